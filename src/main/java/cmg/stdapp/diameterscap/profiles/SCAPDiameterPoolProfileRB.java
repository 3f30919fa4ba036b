/*
 * Supplies the display names and help texts for SCAPDiameterPoolProfile, keyed as a field name
 * plus .name or .help, with the bare name key giving the profile's title.
 */
package cmg.stdapp.diameterscap.profiles;

import java.util.ListResourceBundle;

public class SCAPDiameterPoolProfileRB extends java.util.ListResourceBundle {
	/**
	 * ListResourceBundle calls this when it builds its lookup table. It is declared public here,
	 * widening the protected method it overrides.
	 */
	public Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Each of the profile's eleven Property fields has a .name and a .help entry here, so a field
	 * added to the profile needs matching keys. The cleanupInterval and maxRequestAge help texts
	 * restate the dependency on duplicateRequestDetection declared on those fields.
	 */
	static final Object[][] contents = {
		{ "name", "SCAP Diameter" },
		
		{ "ownURI.name", "URI" },
		{ "ownURI.help", "URI for the Multi Mediation server in the form aaa://<peer>:<port>;<protocol>." },
		
		{ "ownRealm.name", "Realm" },
		{ "ownRealm.help", "Multi Mediation server realm." },

		{ "acceptUnknownPeer.name", "Allow Unknown Peers" },
		{ "acceptUnknownPeer.help", "Should the server accept requests from unknown peers?" },

		{ "peerTable.name", "Peers To Allow" },
		{ "peerTable.help", "List of peers to allow if unknown peers are not allowed. Given as aaa://<peer>:<port>;<protocol>." },
		
		{ "sendReplyToUnknownPeer.name", "Send Reply To Unknown Peer" },
		{ "sendReplyToUnknownPeer.help", "Should the server send reply to unknown peers?" },
		{ "duplicateRequestDetection.name", "Duplicate Request Detection" },
		{ "duplicateRequestDetection.help", "Should the server detect duplicate requests?" },
		{ "cleanupInterval.name", "Cleanup Interval" },
		{ "cleanupInterval.help", "Applicable only if Duplicate Request Detection is enabled." +
				" This timer indicates how long to wait before cleaning up old messages" +
				" in the request duplication queue." },
		{ "maxRequestAge.name", "Maximum Request Age" },
		{ "maxRequestAge.help", "Applicable only if Duplicate Request Detection is enabled." +
				" This timer indicates for how long a request shall be available" +
				" in the duplication request queue." },
		{ "reconnectTime.name", "Reconnect Time" },
		{ "reconnectTime.help", "Sets the time between reconnect attempts." },
		{ "watchDogTimeout.name", "Watchdog Interval" },
		{ "watchDogTimeout.help", "Sets the interval time for the watchdog." },
		
		{ "messageTimeoutSeconds.name", "Response Timeout" },
		{ "messageTimeoutSeconds.help", "Used by CCN B-E activity. It refers to the maximum allowed time to wait for a response."
			+ " If no response is received within the specified time, the operation is aborted and ReturnCode is set to 5013"
			+ " & ReturnStatus is set to 1." },

	};
}
