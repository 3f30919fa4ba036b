/*
 * Describes the front end to the congestion controller: its id, which is the same text
 * WebServicesFE.getIdentifier returns, and the single request signature it accepts.
 */
package cmg.stdapp.webservices.frontend;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.stdapp.webservices.frontend.request.WebServiceRequest;

public class WebServicesFEAdapterInfo implements AdapterInfo {
	/**
	 * Name of this frontend type
	 */
	public static final String ID = "Web Services F-E";

	private static final SignatureMetaData[] supportedRequests = { WebServiceRequest.REQ_SIGNATURE_WEBSERVICES };

	@Override
	public SignatureMetaData[] getSupportedTypes() {
		return supportedRequests;
	}

	@Override
	public String getId() {
		return ID;
	}
}
