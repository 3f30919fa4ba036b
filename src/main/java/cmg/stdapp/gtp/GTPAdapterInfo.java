/*
 * Describes this front end to the congestion controller. Its identifier is the string GTPActivity
 * reports, and its five supported request signatures are the same ones GTPActivity lists.
 */
package cmg.stdapp.gtp;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;

public class GTPAdapterInfo implements AdapterInfo {

	public static final String ID = "QMP F-E";

	private static final SignatureMetaData[] supportedRequests = new SignatureMetaData[] {
			GTPTransRequest.REQ_SIGNATURE_GTP_START,
			GTPTransRequest.REQ_SIGNATURE_GTP_INTERIM,
			GTPTransRequest.REQ_SIGNATURE_GTP_UserProfile,
			GTPTransRequest.REQ_SIGNATURE_GTP_QuotaReturn,
			GTPTransRequest.REQ_SIGNATURE_GTP_STOP };

	public SignatureMetaData[] getSupportedTypes() {
		return supportedRequests;
	}

	public String getId() {
		return ID;
	}

}
