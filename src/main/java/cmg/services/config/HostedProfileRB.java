/*
 * English title for HostedProfile plus the name and help text of its host property, looked up by
 * key through ListResourceBundle.
 */
package cmg.services.config;

import java.util.ListResourceBundle;

/**
 * ResourceBundle for HostedProfile
 */
public class HostedProfileRB extends ListResourceBundle {
	final static Object[][] contents = new Object[][] {
			{ "name", "Host Info" },
			{ "host.name",   "Host"},
			{ "host.help",   "Host name or IP address"},
	};
	
	public Object[][] getContents() {
		return contents;
	}

}
