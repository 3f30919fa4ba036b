/*
 * Implements AdapterInfo with a fixed id, the same string the activity's Dispatcher returns, and
 * the one Invoke request signature the activity accepts.
 */
package cmg.stdapp.airnable;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;

public class AirnableAdapterInfo implements AdapterInfo {

	public static final String ID = "AirNAble Pre-Paid F-E";

	private static final SignatureMetaData[] supportedRequests = { Airnable_Prepaid_FE_Request.REQ_SIGNATURE_INVOKE };

	public AirnableAdapterInfo() {

	}

	public SignatureMetaData[] getSupportedTypes() {
		// Returns the shared array itself, not a copy.
		return supportedRequests;
	}

	public String getId() {
		return ID;
	}

}
