/*
 * Supplies the display text for the SCTP profile as a ListResourceBundle: "name" is the profile
 * title, and each "<field>.name"/"<field>.help" pair labels and explains the DiameterSctpProfile
 * field of the same name. The nested enum holds the heading and tooltip of the host IP address
 * table, which DiameterSctpProfile reads into static arrays when the class is initialised.
 */
package cmg.stdapp.diameter.common.profiles;

import java.util.ListResourceBundle;

public class DiameterSctpProfileRB extends ListResourceBundle {


	   /**
	    * ListResourceBundle calls this to build its key lookup; it returns the shared static array
	    * itself rather than a copy.
	    */
	   protected Object[][] getContents() {
	      return contents;
	   }

	   /**
	    * Each row is a {key, text} pair. The recommended values in the help strings repeat the
	    * initial values in DiameterSctpProfile, for example 8 init attempts and a 60000 ms INIT
	    * timeout, so both must change together.
	    */
	   public static final Object[][] contents = {
	        {"name", "SCTP Settings" },
	                {"sctpNumOutstreams.name", "Number of Outbound Streams (OS)"},
	                {"sctpNumOutstreams.help", "Wanted number of SCTP output streams."},
	                {"sctpMaxInstreams.name", "Number of Inbound Streams (MIS)"},
	                {"sctpMaxInstreams.help", "Max number of SCTP input streams we accept."},
	                {"sctpMaxInitAttempts.name", "Max. Initialization Attempts"},
	                {"sctpMaxInitAttempts.help", "Number of attempts to setup and initialize the socket. Recommended value is 8."},
	                {"sctpMaxInitTimeout.name", "Max. Initialization Timeout"},
	                {"sctpMaxInitTimeout.help", "INIT timeout, must be larger than 1000. Recommended value is 60000."},
	                {"sctpRtoInitial.name", "Retransmission Time-out (RTO) Initial Value"},
	                {"sctpRtoInitial.help", "Initial RTO value. Recommended value is 3000."},
	                {"sctpRtoMax.name", "Retransmission Time-out (RTO) Max. Value"},
	                {"sctpRtoMax.help", "Maximum value for RTO. Recommended value is 60000."},
	                {"sctpRtoMin.name", "Retransmission Time-out (RTO) Min. Value"},
	                {"sctpRtoMin.help", "Minimum value for RTO. Recommended value is 1000."},
	                {"sctpAsocMaxRxt.name", "Max. Retransmission Count for Association"},
	                {"sctpAsocMaxRxt.help", "Maximum retransmission count for the association. Recommended value is 10."},
	                {"sctpValidCookieLife.name", "Cookie Lifetime"},
	                {"sctpValidCookieLife.help", "Association cookie lifetime used when issuing cookies. Recommended value is 60000."},
	                {"sctpHbInterval.name", "Heartbeat Interval"},
	                {"sctpHbInterval.help", "Heartbeat interval in milliseconds. Recommended value is 30000."},
	                {"sctpPathMaxRxt.name", "Max. Retransmissions per Destination Address"},
	                {"sctpPathMaxRxt.help", "Maximum number of retransmissions per destination address. Recommended value is 5."},
	                {"hostIPAddressTable.name", "Additional Host IP Addresses"},
	                {"hostIPAddressTable.help", "Specifies all additional source addresses that a Diameter peer can use with SCTP. May be left blank."}

	   };
	   
	   /**
	    * Column names for the Host IP Address table displayed in the profile.
	    */
	   public static enum HostIPAddressColumnNames {
	       /**
	        * Only constant, so its ordinal is 0, the column index the profile's host IP validator
	        * uses.
	        */
	       DIAMETER_IDENTITY("Host-IP-Address",
	       "Additional source addresses to use via sctp.");

	       private String myText;
	       private String myToolTip;

	       /**
	        * Stores the column heading and tooltip that getText and getToolTip return.
	        */
	       private HostIPAddressColumnNames (String txt, String tip) {
	           myText = txt;
	           myToolTip = tip;
	       }

	       public String getText () {
	           return myText;
	       }

	       public String getToolTip () {
	           return myToolTip;
	       }
	    }
}
