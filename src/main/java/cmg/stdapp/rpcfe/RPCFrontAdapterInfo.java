/*
 * Reports the RPC front end's fixed identifier and the one request signature it accepts, which it
 * shares with RPCRequest.
 */
package cmg.stdapp.rpcfe;

import cmg.runtime.congestion.controller.AdapterInfo;
import cmg.runtime.engine.processing.SignatureMetaData;

/**
 * Adapter information for the RPC front end.
 */
public class RPCFrontAdapterInfo implements AdapterInfo {

	public static final String ID = "RPC F-E";

	private static final SignatureMetaData[] supportedRequests = { RPCRequest.REQ_SIGNATURE_RPC_FE };

	@Override
	public SignatureMetaData[] getSupportedTypes() {
		return supportedRequests;
	}

	@Override
	public String getId() {
		return ID;
	}
}
