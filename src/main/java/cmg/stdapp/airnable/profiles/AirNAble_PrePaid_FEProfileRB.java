/*
 * Supplies the English display names and help texts for the pre-paid front-end profile as a list
 * resource bundle. Keys are a property field name followed by ".name" or ".help", plus a bare
 * "name" key for the profile's title. A field renamed in the profile therefore needs its keys
 * renamed here as well.
 */
package cmg.stdapp.airnable.profiles;

import java.util.ListResourceBundle;

public class AirNAble_PrePaid_FEProfileRB extends ListResourceBundle {

	/**
	 * Public and static, so this one array backs every instance of the bundle; each row is a key
	 * followed by its text.
	 */
	public static final Object contents[][] = new Object[][] {

		//Profile
		{"name",                  "General"},
        
		{"localAddress.name",     "Local IP Address"},
		{"localAddress.help",     "Local IP address used for incoming requests over Air'n'Able Pre-Pay Protocol."},
				
		{"port.name",             "Local Port Number"},
		{"port.help",             "Local TCP Port used to communicate over Air'n'Able Pre-Pay Protocol."},

        {"setRequestRate.name",   "Set Request Rate"},
        {"setRequestRate.help",   "If checked, enables the possiblity to configure the Request Rate. If unchecked, " +
                                  "Requests will be sent without delay."},
		
		{"maxRequestRate.name",   "Max. Request Rate"},
		{"maxRequestRate.help",   "Maximum request rate at any time. This value should be significantly higher than " +
								  "the Maximum Busy-Hour rate with is an average for one hour. See also Peak Buffer Size."},

		{"maxPeakBuffer.name",    "Peak Buffer Size"},
		{"maxPeakBuffer.help",    "Peak buffer size, limits the number of requests that may be buffered inside the activity."},
		
		{"hostList.name",         "Allowed Hosts"},
		{"hostList.help",         "List of hosts allowed to connect over Air'n'Able Pre-Pay Protocol."},

		{"allowAnyHost.name",     "Allow Any Host"},
		{"allowAnyHost.help",     "Allow any host to connect over Air'n'Able Pre-Pay Protocol. " +
				                  "If not checked, only hosts listed as Allowed Clients are allowed to connect."},

		{"retransmissionPeriod.name",   "Re-trans. Period"},
		{"retransmissionPeriod.help",   "Time period to keep requests and their results in memory to support Re-transmission Request Detection. " +
				                        "Only valid if Re-trans. Detection is checked."},
		{"retransmissionDetection.name", "Re-trans. Detection"},
		{"retransmissionDetection.help", "Enable Re-transmission Request Detection. " +
				                         "If a result has been sent for the original request, that result will be sent again immediately. " +
				                         "The MapEvent parameter AirNAble-RequestId will have the same value as for the original request."},
	};

	/**
	 * Hands ListResourceBundle the shared array itself rather than a copy; the base class builds
	 * its key lookup from these pairs.
	 */
	protected Object[][] getContents() {
		return contents;
	}
}
