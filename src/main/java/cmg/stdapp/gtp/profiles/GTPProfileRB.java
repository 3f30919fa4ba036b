/*
 * Supplies display names and help texts for GTPProfile's settings via ListResourceBundle lookup;
 * keys take the form field.name and field.help, matching the profile fields ownIPAddress, ownPort,
 * className and stackBuffer, while the bare "name" key holds "General".
 */
package cmg.stdapp.gtp.profiles;

import java.util.ListResourceBundle;

/**
 * GTPProfileRB. Resource bundle for GTPProfile.
 * 
 *
 */
public class GTPProfileRB extends ListResourceBundle {

	@Override
	public Object[][] getContents() {
		return contents;
	}

	static final public Object[][] contents = {
		{"name", "General"},
	    {"ownIPAddress.name", "Host IPAddress"},
	    {"ownIPAddress.help", "The IP Address of the own system."},
	    {"ownPort.name", "Port"},
	    {"ownPort.help", "Port of the own system."},
	    {"className.name", "Protocol Class"},
	    {"className.help", "This class extracts the received GTP PayLoad Part"},
	    {"stackBuffer.name", "UDP Buffer"},
	    {"stackBuffer.help", "Specifies the buffer of UDP stack for receivers/senders."}
	};
}
