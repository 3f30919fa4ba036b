/*
 * Labels and help texts for DiameterSessionProfile, keyed as "<field>.name" and "<field>.help".
 * The help texts cite Result-Code 1 for a response timeout and 4 for a link failure, matching the
 * RESULT_CODE values listed in DiameterProfile.
 */
package cmg.stdapp.diameter.backend.profiles;

import java.util.ListResourceBundle;

public class DiameterSessionProfileRB extends ListResourceBundle {

    /**
     * The Result-Code numbers in these help texts must stay in line with the RESULT_CODE
     * description in DiameterProfile.
     */
    public static final Object[][] contents = new Object[][]{
    	{"name", "Transaction/Session Management"},
    	{"dccEnabled.name", "Enable Diameter Credit-Control"},
		{"dccEnabled.help", "If checked the activity will use the Diameter Credit-Control specifications."},
		{"duplicateRequestDetection.name", "Duplicate Request Detection"},
		{"interimTimeout.name", "Default Interim Time"},
		{"interimTimeout.help" ,"Specifies the default accounting interim interval to use, if no such value is specified in the request."},
		{"messageTimeoutSeconds.name", "Response Timeout"},
		{"messageTimeoutSeconds.help","Specifies the maximum allowed time to wait for a response. If no response is received within the specified time, the operation is aborted and Result-Code is set to 1."},
		{"linkFailureEnabled.name", "Reject Request on Link Failure"},
		{"linkFailureEnabled.help","If checked, the incoming diameter request will be rejected and responded back with result-code 4 in case of destination link failure. " +
				"Otherwise, the request will be attempted to be sent, " +
				"and be timed out if link failure persists."}
    };

    /**
     * Returns the public static array directly, so any change to its entries alters what every
     * lookup sees.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
