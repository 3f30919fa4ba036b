/*
 * English title and help text for DiskWatcherProfile; the diskWatcherProperties keys match that
 * profile's field name, and name holds the profile's own title.
 */
package cmg.services.config;

import java.util.ListResourceBundle;

public class DiskWatcherProfileRB extends ListResourceBundle {
		final static Object[][] contents = new Object[][] {
				{ "name", "Disk Watcher" },
			
				{ "diskWatcherProperties.name",   "Disk Watcher Properties"},
				{ "diskWatcherProperties.help",   "Indicates which volume will be checked and what is warning/stop level in percentage. " +
												   	"Choosen volumes will be checked every 15 sec." },
		};
		
		public Object[][] getContents() {
			return contents;
		}

}
