/*
 * English labels for GeneralManagerProfile; only history has entries, and the three
 * performance-tool properties that the profile hides have none.
 */
package cmg.services.config;

import java.util.ListResourceBundle;

/**
 * ResourceBundle for GeneralManagerProfile
 */
public class GeneralManagerProfileRB extends ListResourceBundle {
	final static Object[][] contents = new Object[][] {
			{ "name", "General" },
			{ "history.name",   "User Event History"},
			{ "history.help",   "Number of days to keep the user events."}
	};
	
	public Object[][] getContents() {
		return contents;
	}

}
