/*
 * Display strings for TraceDatabaseProfile: a title plus a .name and .help pair for each of its
 * seven properties, including the driver that the profile hides.
 */
package cmg.logging.profiles;

import java.util.ListResourceBundle;

public class TraceDatabaseProfileRB extends ListResourceBundle {
	
	/**
	 * Entries can appear in any order, because ListResourceBundle looks keys up by name rather
	 * than by position.
	 */
	static final Object[][] contents = {		//	LOCALIZE THIS
			{"name", "Database Settings"},
			{"dbHostName.name", "Host Name"},
			{"dbHostName.help", "IP or name of the database server"},
			{"dbPort.name", "Port"},
			{"dbPort.help", "Port of the database server"},
			{"dbdriver.name", "Driver"},
			{"dbdriver.help", "Database driver to be used."},
			{"dbName.name", "Database Name"},
			{"dbName.help", "Database Name"},
			{"dbUser.name", "User"},
			{"dbUser.help", "Database User Name"},
			{"dbPassword.name", "Password"},
			{"dbPassword.help", "Database Password"},
			{"dbUrl.name", "Connection URL"},
			{"dbUrl.help", "Database URL for connectio to the database"}
	};
	
	
	protected Object[][] getContents(){
		return contents;
	}
}
