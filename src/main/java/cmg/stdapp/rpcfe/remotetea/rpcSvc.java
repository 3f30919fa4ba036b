/*
 * Shared constants naming the ONC RPC program number, its version and its message-sending
 * procedure, used by both the client and the server stubs.
 */
package cmg.stdapp.rpcfe.remotetea;

public interface rpcSvc {
    public static final int gsa_gw_rpc_vers_orig = 1;
    public static final int send_gsa_msg_1        = 1;
    public static final int gsa_gw_rpc_prog        = 0x20000200;
}
