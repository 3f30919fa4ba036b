/*
 * English title for JobConstantsProfile, plus the Parameters label and help for its constants
 * matrix, keyed by the field name constants.
 */
package cmg.services.config;

import java.util.ListResourceBundle;

/**
 * ResourceBundle for JobConstantsProfile.
 */
public class JobConstantsProfileRB extends ListResourceBundle {
	final static Object[][] contents = new Object[][] {
			{ "name", "Config data" },
			
			{ "constants.name",   "Parameters"},
			{ "constants.help",   "To access the configuration defined parameters in the businesslogic the Config. prefix must be used. Ex. Config.parameterName"},
	};
	
	public Object[][] getContents() {
		return contents;
	}

}
