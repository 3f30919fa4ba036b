/*
 * Reports to congestion control a fixed adapter id and the single request signature that connector
 * activities accept.
 */
package cmg.stdapp.connector;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;

public class ConnectorAdapterInfo implements AdapterInfo {

	public static final String ID="MAP_RMI";

	private static final SignatureMetaData[] supportedRequests = {ConnectorRequest.REQUEST_SIGNATURE};

	@Override
	public SignatureMetaData[] getSupportedTypes() {
		return supportedRequests;
	}

	@Override
	public String getId() {
		return ID;
	}

}
