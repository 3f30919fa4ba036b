/*
 * Supplies the display strings for SCAPDiameterActivityProfile, keyed as a field name plus .name
 * or .help, with the bare name key giving the profile's title.
 */
package cmg.stdapp.diameterscap.profiles;

import java.util.ListResourceBundle;

public class SCAPDiameterActivityProfileRB extends java.util.ListResourceBundle {
	protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Only the three properties that the activity profile's constructor leaves visible have
	 * entries here; the hidden ones have none.
	 */
	public static final Object[][] contents = {
		{ "name","General" },
		
		{ "sessionTimeout.name", "Session Supervision Timer" },
		{ "sessionTimeout.help", "Value of Session Supervision Timer (Ts). " +
				"Determines when a session is removed if no Accounting-Request (ACR) has been " +
				"received. Timer is restarted at each sending of Accounting-Answer (ACA). Valid values are 1 to 604 800 seconds." },

		{ "hostTable.name", "Hosts Served" },
		{ "hostTable.help", "List of host that will be served by this activity. "+
			"Hosts are identified by their URIs, given as aaa://<hostname>:<port>;<protocol>." },

		{ "containerName.name", "Container" },
		{ "containerName.help", "Container for storing session data."},


	};
}
