/*
 * Gives the display names and help texts for SnmpCollProfile's community and portNumber
 * properties, keyed by field name plus .name or .help.
 */
package cmg.stdapp.snmp;

import java.util.ListResourceBundle;

public class SnmpCollProfileRB extends ListResourceBundle {

	static final Object[][] contents = {
	      { "name", "General" },
	      { "community.name", "Community" },
	      { "community.help", "Specifies which community to collect." },
	      { "portNumber.name", "Port Number" },
	      { "portNumber.help", "Specifies the port to use to listen for SNMP traps." }
	};

	public Object[][] getContents() {
		return contents;
	}

}
