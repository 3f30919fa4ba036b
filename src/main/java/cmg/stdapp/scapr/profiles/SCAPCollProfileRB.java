/*
 * Supplies the English names and help texts shown for the collector's general settings, keyed by
 * the property field names with ".name" and ".help" suffixes, plus "name" for the profile title
 * shown to the user.
 */
package cmg.stdapp.scapr.profiles;

import java.util.ListResourceBundle;

public class SCAPCollProfileRB extends ListResourceBundle {
	/**
	 * The defaults and valid ranges quoted in the help texts are plain text and are not read from
	 * the properties, so changing a default or bound in the profile's constructor leaves these
	 * texts unchanged.
	 */
	static final Object[][] contents = {
			{ "name", "General" },
			{"port.name", "Port number"},
			{"port.help", "UDP port used to listen for incoming UDP datagrams."},
			{"udpBufferSize.name", "UDP buffer size"},
			{"udpBufferSize.help", "The maximum buffer size to allocate for each UDP datagram."},
			{"udpQueueSize.name", "UDP datagram queue size"},
			{"udpQueueSize.help", "The maximum size of the queue holding UDP datagrams."},
			{"senderId.name", "Sender id."}, { "senderId.help", "Used to keep track of events produced by this server." },

			{"timeoutValue.name", "Session Supervision"},
			{"timeoutValue.help", "Defines how to calculate the session supervision timer. " +
					"This is a mandatory parameter with default value Protocol"},
			{"sessionTimeout.name", "Session Supervision Timer"},
			{"sessionTimeout.help", "Specifies the time for session supervision. Used as defined in 'Session Supervision' parameter with " +
					"default value 0 ms. Valid values 0 to 10 000 000 ms."},
			{"removeSessionPeriod.name", "Session removement period"},
			{"removeSessionPeriod.help", "Specifies the grace period before removing the session when a stop request has " +
					"been received. This is used to ensure that the stop response is resent in case of packet loss. " +
					"When the stop response is lost, the client resends the stop request within the session removement " +
					"period, which results in that the stop response is resent from the server. This is a mandatory parameter " +
					"with default value 3000 ms. Valid values 3000 to 300 000 ms."},

			{"sessionGrouping.name", "Session grouping by"},
			{"sessionGrouping.help", "When Origin-State-Id is incremented due node restart, all the sessions with " +
					"the same NAS-IP-Adress or Called-Station-Id are removed."},

	};

	/**
	 * Hands the shared static array itself to ListResourceBundle, which reads it to build its key
	 * lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
