/*
 * Supplies display names and help texts as key-value pairs for the settings of GenericProfile.
 * Each key is a GenericProfile field name followed by ".name" or ".help", plus one top-level
 * "name" entry for the profile itself.
 */
package cmg.stdapp.generic.profiles;

import java.util.ListResourceBundle;

public class GenericProfileRB extends ListResourceBundle {
	private static final Object[][] contents = new Object[][] {
		{"name", "General"},
		{"genericHost.name", "Host"},
		{"genericHost.help", "Hostname or IP address to use for the server"},
		{"genericPort.name", "Port"},
		{"genericPort.help", "Port number to listen on. Range 1-65535."},
		{"genericTimeout.name", "Watchdog"},
		{"genericTimeout.help", "Time defined in seconds. If no data is recieved from a client during the given watchdog value, the connection will be closed between the connected client and the server. Range 1-604800."},
	};

	/**
	 * Returns the content of the resource bundle.
	 * 
	 * @return the content of the resource bundle
	 */
	@Override
	protected Object[][] getContents() { return contents; }
}
