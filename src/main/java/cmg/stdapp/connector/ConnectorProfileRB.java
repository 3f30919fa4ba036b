/*
 * Display names and help texts for the connector profile's editor, served through the standard
 * ListResourceBundle lookup. Keys follow the pattern property.name and property.help, where the
 * property part matches a Property field of ConnectorProfile such as connectToPeer or peerPort.
 * The plain key name gives the group title.
 */
package cmg.stdapp.connector;

import java.util.ListResourceBundle;

public class ConnectorProfileRB extends ListResourceBundle {

	/**
	 * Each row pairs a key with its text; a key missing here makes ResourceBundle.getString throw
	 * MissingResourceException unless a parent bundle supplies it.
	 */
	public static final Object[][] contents = {

		{ "name", "General" },
		{"connectToPeer.name", "Connect to Peer"},
		{"connectToPeer.help", "By specifying a connection to a peer the activity " +
				"will try to initiate a connection to that activity if it is not already connected."},
		{"activityName.name", "Destination Activity"},
		{"activityName.help", "Name of the remote activity."},
		{"configName.name", "Destination Configuration"},
		{"configName.help", "Name of the remote configuration."},
		{"reconnectInterval.name", "Reconnect Interval"},
		{"reconnectInterval.help", "Interval between connection checks and reconnection attempts."},
		{"connectTimeout.name", "Connect Timeout"},
		{"connectTimeout.help", "Timeout for connection attempts."},
		{"isExternal.name", "External Peer"},
		{"isExternal.help", "If enabled, the connection to the peer will be using TCP/IP. " +
				"Use this when the peer is located on another SERVER instance"},

		{"messageTimeOut.name", "Message Timeout"},
		{"messageTimeOut.help", "The number of seconds to wait for a reply to a request. " +
		"This setting should be slightly less than a equivalent value in the front-end of " +
		"the configuration." +
		"This is only applicable for Connectors that are external and connecting. "},

		{"listenerInterface.name", "Listener Interface"},
		{"listenerInterface.help", "The ethernet interface to bind the connector listener " +
		"socket to. This should be identical to the value of Peer Adress in the remote " +
		"Connector Peer activity."},

		{"listenerPort.name", "Listener Port"},
		{"listenerPort.help", "The port the connector listerner socket should use."},

		{"peerInterface.name", "Peer Adress"},
		{"peerInterface.help", "The hostname/IP adress of the remote connector peer. This " +
		"should be identical to the value of Listener Interface in the remote Connector Peer activity."},

		{"peerPort.name", "Peer Port"},
		{"peerPort.help", "The port of the remote connector peer."},

	};

    /**
     * {@inheritDoc}
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared array itself, which ListResourceBundle reads once to build its lookup
        // table.
        return contents;
    }

}
