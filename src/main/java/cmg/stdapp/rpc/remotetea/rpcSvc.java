package cmg.stdapp.rpc.remotetea;

//
// Constants for ONC-RPC program gsa-gw-rpc
//

public interface rpcSvc {

	/*
	 * Program and version numbers
	 */
	public static final int gsa_gw_rpc_prog = 536871424;
	/**
	 * The client always sends this version, and the server stub dispatches only this one.
	 */
	public static final int gsa_gw_rpc_vers_orig = 1;

	/*
	 * Procedure numbers
	 */
	public static final int send_gsa_msg_1 = 1;
}
// End of rpcSvc.java
