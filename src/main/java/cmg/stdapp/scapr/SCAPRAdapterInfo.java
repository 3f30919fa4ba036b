/*
 * Describes the adapter to the congestion controller: a fixed id and the three accounting request
 * signatures it accepts, all taken from SCAPRRequest.
 */
package cmg.stdapp.scapr;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;

public class SCAPRAdapterInfo implements AdapterInfo{
	public static final String ID = "SCAP Radius";

	public SignatureMetaData[] getSupportedTypes() {
		return supportedRequests;
	}

	/**
	 * The order start, stop, interim matches signature identifiers 1, 2 and 3.
	 */
	private static final SignatureMetaData[] supportedRequests = {
		SCAPRRequest.REQ_SIGNATURE_ACCOUNTING_START,
		SCAPRRequest.REQ_SIGNATURE_ACCOUNTING_STOP,
		SCAPRRequest.REQ_SIGNATURE_ACCOUNTING_INTERIM
	};

	public String getId() {
		return ID;
	}
}
