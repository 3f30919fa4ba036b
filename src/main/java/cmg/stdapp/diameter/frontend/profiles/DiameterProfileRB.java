/*
 * Supplies the display strings for DiameterProfile through the standard ListResourceBundle lookup.
 * Three enums carry the heading and tooltip text of the matrix table columns, and their
 * declaration order also fixes the column indices that DiameterProfile uses for its headings,
 * validators and cell reads. The contents table maps a "name" key and
 * "<field>.name"/"<field>.help" keys to labels and help text for the profile's properties.
 * getContents hands that table to the bundle.
 */
package cmg.stdapp.diameter.frontend.profiles;

import java.util.ListResourceBundle;

public class DiameterProfileRB
   extends ListResourceBundle
{
   /**
    * Column layout of the routing table: each constant's ordinal is its column index, so
    * reordering or inserting a constant moves the headings, the tooltips and the validator targets
    * in DiameterProfile together, while the width and option arrays there stay where they are.
    */
   public enum RealmBasedColumnNames {
      REALM("Realm", "Peer Realm."),
      VENDOR_ID("Vendor-Id", "Peer Vendor-Id."),
      APP_ID_TYPE("AppId-Type", "Application-Id type."),
      APP_ID_VALUE("AppId-Value", "Value of the Application-Id."),
      ACTION("Action", "Specifies in which way to route the message; relay or redirect."),
      ROUTE_DEST("Route Destination", "URI that specifies where the message should be routed to. Diameter URI string format is aaa|aaas://<peer>:<port>;<protocol>.");
   
      /**
       * Set once by the constructor and only read afterwards through the getters.
       */
      private String myText;
      private String myToolTip;
   
      private RealmBasedColumnNames(String text, String toolTip) {
         myText    = text;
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
    * Column layout of the locally supported applications table; DiameterProfile's default row
    * holds its five values in this same order.
    */
   public enum LocallySupportedColumnNames {
      REALM("Realm", "Own Realm."),
      VENDOR_ID("Vendor-Id", "Own Vendor-Id."),
      APP_ID_TYPE("AppId-Type", "Application-Id type."),
      APP_ID_VALUE("AppId-Value", "Value of the Application-Id."),
      PROTOCOL_DEF("Request/Response Definition", "Protocol definition to use for the entry.");
   
      private String myText;
      private String myToolTip;
   
      private LocallySupportedColumnNames(String text, String toolTip) {
         myText    = text;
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
    * Column layout of the peers table: DIAMETER_IDENTITY is column 0 and PORT is column 1, and
    * checkPeersToAllowTable reads the cells by these ordinals.
    */
   public enum PeersToAllowColumnNames {
      DIAMETER_IDENTITY("Diameter Identity", "Fully Qualified Domain Name (FQDN) of the peer. FQDN examples are \'127.0.0.1\' and \'realm.example\'."),
      PORT("Port", "Peer port number.");
   
      private String myText;
      private String myToolTip;
   
      private PeersToAllowColumnNames(String text, String toolTip) {
         myText    = text;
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
    * Each key is a DiameterProfile field name with a ".name" or ".help" suffix, plus a bare "name"
    * entry. The numbered markers only count the rows.
    */
   public static final Object[][] contents = {
      /*000*/ {"name",                            "Definition of Peers"},
      /*001*/ {"ownVendorId.name",                "Vendor Id"},
      /*002*/ {"ownVendorId.help",                "Own Vendor-Id."},
      /*003*/ {"ownProductID.name",               "Product Name"},
      /*004*/ {"ownProductID.help",               "Own Product ID for the application."},
      /*005*/ {"firmwareRevision.name",           "Firmware Revision"},
      /*006*/ {"firmwareRevision.help",           "Firmware Revision for the application."},
      /*007*/ {"ownHost.name",                    "Origin Host"},
      /*008*/ {"ownHost.help",                    "Own Origin-Host."},
      /*009*/ {"ownRealm.name",                   "Origin Realm"},
      /*010*/ {"ownRealm.help",                   "Own Origin-Realm."},      
      /*011*/ {"ownListenerPort.name",            "Listener Port"},
      /*012*/ {"ownListenerPort.help",            "Specifies the Diameter server port."},
      /*013*/ {"transportProtocol.name",          "Transport Protocol"},
      /*014*/ {"transportProtocol.help",          "Specifies which transport protocol to use."},
      /*015*/ {"isTLSRequired.name",              "Enable TLS Usage"},
      /*016*/ {"isTLSRequired.help",              
         "Specifies if Transport Layer Security (TLS) should be enabled. Can only be used with TCP as transport protocol."},
      /*017*/ {"watchDogTimeout.name",            "Watchdog Interval"},
      /*018*/ {"watchDogTimeout.help",            
         "Specifies the time to wait before sending a Device-Watchdog-Request (DWR). The time is measured from the last received message."},
      /*019*/ {"reconnectTime.name",              "Reconnect Time"},
      /*020*/ {"reconnectTime.help",              
         "Specifies the time to wait between reconnection attempts. Reconnection attempts are made until the connection has been established again."},
      /*021*/ {"localAppTable.name",              "Locally Supported Applications"}, 
      /*022*/ {"localAppTable.help",              
         "Specifies which application(s) this peer support(s). Enter Vendor-Id and AppId-Value in integer format. " +
         "AppId-Type is used to specify if the Application-Id is for Accounting or Authentication. "+
         "Protocol Definition is used to specify which applications the server is supporting."},
      /*023*/ {"acceptUnknownPeer.name",          "Allow Unknown Peers"}, 
      /*024*/ {"acceptUnknownPeer.help",          "Specifies if the server should accept requests from unknown peers."},
      /*025*/ {"peersToAllowTable.name",          "Peers to Allow"}, 
      /*026*/ {"peersToAllowTable.help",          
         "If Allow Unknown Peers is deselected, this table specifies which peers that are permitted to connect. "+
         "The Diameter Identity is used to validate connecting peers. "+
         "The Port number is only used if Connect to Peers at Startup is selected."},
      /*027*/ {"sendReplyToUnknownPeer.name",     "Send Reply to Unknown Peer"}, 
      /*028*/ {"sendReplyToUnknownPeer.help",     "Specifies if the server should send replies to unknown peers."},
      /*029*/ {"connectToPeers.name",             "Connect to Peers at Startup"}, 
      /*030*/ {"connectToPeers.help",             "Specifies if the activity should try to connect to the known peers at startup."},
      /*031*/ {"routingTable.name",               "Realm-based Routing"},       
      /*032*/ {"routingTable.help",
         "Specifies realm-based routing. " +
         "Realm, Vendor-Id and Application-Id are checked to determine where to route a message for a certain realm. " +
         "Enter Vendor-Id and AppId-Value in integer format. " +
         "AppId-Type is used to specify if the Application-Id is for Accounting or Authentication. " +
         "Action is used to specify if a message should be relayed or redirected. "+
         "Route Destination indicates the servers the message is to be routed to. Each Diameter Identity needs to be unique. "+
         "Diameter URI string is aaa|aaas://<peer>:<port>;<protocol>."},
      /*033*/ {"previewCerButton.name",           "Preview CER"},
      /*034*/ {"previewCerButton.help",           "Gives a preview of the AVPs and values in the CER (Capabilities Exchange Request)."}
   };


   /**
    * Returns the shared static array itself rather than a copy; ListResourceBundle builds its key
    * lookup from these pairs, so every key has to be a distinct string.
    */
   @Override
   protected Object[][] getContents () {
      return contents;
   }
}
