/*
 * Resource bundle of display labels and help texts for the session management profile. The key
 * "name" titles the profile, and each other key joins a DiameterSessionProfile field name with
 * ".name" or ".help", so the keys must be kept in step with those fields.
 */
package cmg.stdapp.diameter.frontend.profiles;

import java.util.ListResourceBundle;

public class DiameterSessionProfileRB extends ListResourceBundle {

	/**
	 * Help texts restate limits coded in DiameterSessionProfile, such as the 1 to 604 800 second
	 * session timer range, so changing a bound there means updating the matching text here.
	 */
	public static final Object[][] contents = {
		{"name", "Transaction/Session Management"},
		{"allowParallelInterims.name", "Allow Parallel Interims"},
		{"allowParallelInterims.help", "Specifies if concurrent ongoing interims in the same session should be allowed. If this feature is enabled, Record Number Sequence Check will be disabled."},
		{"statelessModeEnabled.name", "Stateless Diameter"},		
		{"statelessModeEnabled.help", "Stateless or Statefull diameter."},
		{"containerName.name", "Container"},
		{"containerName.help", "Container for storing session data."},
		{"duplicateRequestDetection.name", "Duplicate Request Detection"},
		{"duplicateRequestDetection.help", "Specifies if the server should detect duplicate requests, based on End-To-End-Id and Origin-Host."},
		{"cleanupInterval.name", "Cleanup Interval"},
		{"cleanupInterval.help", "This timer is applicable only if Duplicate Request Detection is enabled. It specifies how long to wait between each cleanup of the request duplication queue."},
		{"maxRequestAge.name", "Maximum Request Age"},
		{"maxRequestAge.help", "This timer is applicable only if Duplicate Request Detection is enabled. It specifies for how long a request shall be available in the duplication request queue."},
		{"recordNumberSequenceCheck.name", "Record Number Sequence Check"},
		{"recordNumberSequenceCheck.help", "Specifies how the server should check request's record numbers with regard to start number and stepping. This feature will be disabled if Allow Parallel Interims is enabled."},
		{"sessionTimeout.name", "Session Supervision Timer"},
		{"sessionTimeout.help", "Specifies how long a session stays alive if no request is received. The timer is restarted at each sending of an answer. Valid values are 1 to 604 800 seconds."},
		{"responseTimeout.name", "Response Timeout"},
		{"responseTimeout.help", "Specifies the maximum allowed time to wait for a response on outgoing requests such as RAR and ASR."},
	};

	/**
	 * ListResourceBundle calls this to build its key lookup; it is protected here but public in
	 * the protocol definition bundle.
	 */
	protected Object[][] getContents() {
		return contents;
	}
}
