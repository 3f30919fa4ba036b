/*
 * Resource bundle giving the console profile's display strings: its name, and label and help text
 * for myConsoleString under "field.name" and "field.help" keys.
 */
package cmg.stdapp.webservices.common.profile;

import java.util.ListResourceBundle;

public class WebServicesFEConsoleProfileRB extends ListResourceBundle{
	
		static final Object[][] contents = new Object[][] { 

			{ "name", "Console"},
			
			// resources for myConsoleString
			{ "myConsoleString.name", ""},
			{ "myConsoleString.help", "Console output"},
	};
		
	public Object[][] getContents() {
		return contents;
	}
	
	
}
