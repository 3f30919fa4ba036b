/*
 * Client stub for the message-sending RPC program. Its constructors bind an ONC RPC client either
 * to this program's number and version or to ones the caller passes. send_gsa_msg_1 performs one
 * remote call that sends a GSAmsgPtr list and returns the list decoded from the reply.
 */
package cmg.stdapp.rpcfe.remotetea;

import java.io.IOException;
import java.net.InetAddress;

import org.acplt.oncrpc.OncRpcClient;
import org.acplt.oncrpc.OncRpcClientStub;
import org.acplt.oncrpc.OncRpcException;

public class rpcSvcClient extends OncRpcClientStub {
    public rpcSvcClient(InetAddress host, int protocol)throws OncRpcException, java.io.IOException{
        // With port 0, the Remote Tea stub looks up the server's port through the portmapper.
        super(host, rpcSvc.gsa_gw_rpc_prog, rpcSvc.gsa_gw_rpc_vers_orig, 0, protocol);
    }
    public rpcSvcClient(InetAddress host, int port, int protocol)throws OncRpcException, java.io.IOException{
        super(host, rpcSvc.gsa_gw_rpc_prog, rpcSvc.gsa_gw_rpc_vers_orig, port, protocol);
    }

    public rpcSvcClient(OncRpcClient client) throws OncRpcException, java.io.IOException{
        super(client);
    }

    public rpcSvcClient(InetAddress host, int program, int version, int protocol)throws OncRpcException, java.io.IOException{
        super(host, program, version, 0, protocol);
    }

    public rpcSvcClient(InetAddress host, int program, int version, int port, int protocol)throws OncRpcException, java.io.IOException{
        super(host, program, version, port, protocol);
    }

    public GSAmsgPtr send_gsa_msg_1(GSAmsgPtr args) throws OncRpcException {
        // An empty holder that the reply is decoded into; if the reply's flag is false, the
        // returned wrapper's value stays null.
        GSAmsgPtr result = new GSAmsgPtr();
        // The version argument is always the program's fixed version, whatever version was passed
        // to a constructor.
        client.call(rpcSvc.send_gsa_msg_1, rpcSvc.gsa_gw_rpc_vers_orig, args, result);
        return result;
    }
}
