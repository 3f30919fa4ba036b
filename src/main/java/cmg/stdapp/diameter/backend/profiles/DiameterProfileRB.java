/*
 * Labels and help texts for DiameterProfile, keyed as "<field>.name" and "<field>.help", plus two
 * enums that give column headers and tooltips for the destination node and application-id tables.
 * DiameterProfile builds its matrix validators from those enums' ordinals, so the order of
 * constants here decides which columns get validated.
 */
package cmg.stdapp.diameter.backend.profiles;

import java.util.ListResourceBundle;

public class DiameterProfileRB extends ListResourceBundle {

	/**
	 * ownRealm.name and ownRealm.help each appear twice. ListResourceBundle keeps the later entry,
	 * so the label shown is "Own Realm" with help "Realm for the client.".
	 */
	public static final Object[][] CONTENTS = new Object[][]{
		{"name", "Definition of Peers"},		
		{"ownRealm.name", "Realm"},
		{"ownRealm.help", "Own Origin-Realm."},
		{"ownVendorId.name", "Vendor-Id"},
		{"ownVendorId.help", "Own Vendor-Id."},
		{"ownDiameterIdentity.name", "Diameter Identity"},
		{"ownDiameterIdentity.help","Own Origin-Host. Fully Qualified Domain Name (FQDN) of the peer." +" FQDN examples are '127.0.0.1' and 'realm.example'."},
		{"ownProductID.name", "Product Name"},
		{"ownProductID.help", "Own Product ID for the application."},
		{"firmwareRevision.name", "Firmware Revision"},		
		{"firmwareRevision.help", "Firmware Revision for the application."},		
		{"ownListenerPort.name", "Listener Port"},				
		{"ownListenerPort.help", "Specifies the Diameter client port."},
		{"transportProtocol.name", "Transport Protocol"},
		{"transportProtocol.help", "Specifies which transport protocol to use."},
		{"isTLSRequired.name", "Enable TLS Usage"},
		{"isTLSRequired.help", "If checked Transport Layer Security (TLS) is enabled. Can only be used with TCP as transport protocol."},	
		{"watchDogTimeout.name", "Watchdog Interval"},
		{"watchDogTimeout.help", "Specifies the time to wait before sending a Device-Watchdog-Request (DWR)." +" The time is measured from the last received message."},
		{"reconnectTime.name", "Reconnect Time"},
		{"reconnectTime.help" , "Specifies the time to wait between reconnection attempts." +" Reconnection attempts are made until the connection has been established again."},
		{"ownURI.name", "Own Diameter URI"},
		{"ownURI.help", "Diameter URI for the client." +" Diameter URI string is aaa|aaas://<peer>:<port>;<protocol>."},
		{"ownRealm.name", "Own Realm"},
		{"ownRealm.help", "Realm for the client."},
		{"ownVendorID.name", "Own Vendor ID" },
		{"ownVendorID.help", "Own vendor ID for the application protocol."},		
		{"ownAuthAppId.name", "Auth-AppId for RAR/ASR"},
		{"ownAuthAppId.help", "Auth-Application-Id used for sending RAR/ASR requests. As per RFC 3588, the default value is 1"},
		{"realmRoutingTree.name", "Destination Node Description"},
		{"realmRoutingTree.help", "Specifies realm based routing table. Online mediation sends the incoming diameter requests to one of the specified peer group."},
		{"primaryReconnectTime.name", "Primary Reconnect Time"},
		{"primaryReconnectTime.help", "This timer indicates the time to wait after primary reactivation before sending back requests to it."}
	};

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	protected Object[][] getContents() {
		return CONTENTS;
	}
	
	/**
	 * Constant order defines the column positions REALM=0, DIAMETER_IDENTITY=1, PORT=2 that
	 * DiameterProfile.destNodeValidators index by.
	 */
	public enum DestNodeColumnNames {
		REALM("Realm","Peer Realm."),
		DIAMETER_IDENTITY("Diameter Identity", "Peer Identity. Fully Qualified Domain Name (FQDN) of the peer." +" FQDN examples are '127.0.0.1' and 'realm.example'."), 		
		PORT("Port", "Peer port number.");

		/**
		 * myText is the column header and myToolTip the hover text; both are fixed at
		 * construction.
		 */
		private String myText;
		private String myToolTip;

		private DestNodeColumnNames(String text, String toolTip) {
			myText = text;
			myToolTip = toolTip;
		}

		public String getText() {
			return myText;
		}

		public String getToolTip() {
			return myToolTip;
		}
	}

	/**
	 * Ordinals AUTH_ID_VALUE=0, ACCT_ID_VALUE=1, VENDOR_ID=2 serve as the column indices of
	 * DiameterProfile.routingTableValidators.
	 */
	public enum DestApplIdColumnNames {
		AUTH_ID_VALUE("Auth AppId-Value","Value of the Authentication Application-Id."), 
		ACCT_ID_VALUE("Acct AppId-Value", "Value of the Accounting Application-Id."), 
		VENDOR_ID("Vendor-Id", "Peer Vendor-Id.");

		private String myText;
		private String myToolTip;

		private DestApplIdColumnNames(String text, String toolTip) {
			myText = text;
			myToolTip = toolTip;
		}

		public String getText() {
			return myText;
		}

		public String getToolTip() {
			return myToolTip;
		}
	}
}
