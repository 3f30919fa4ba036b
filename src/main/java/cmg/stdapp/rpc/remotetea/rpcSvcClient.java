/*
 * Client-side stub for the program and version numbers in rpcSvc. The constructors open a
 * connection through the Remote Tea base class, and send_gsa_msg_1 sends one GSAmsgPtr list and
 * returns the decoded reply list.
 */
package cmg.stdapp.rpc.remotetea;

import java.io.IOException;
import java.net.InetAddress;

import org.acplt.oncrpc.OncRpcClient;
import org.acplt.oncrpc.OncRpcClientStub;
import org.acplt.oncrpc.OncRpcException;

//
// Client stub for ONC-RPC program gsa-gw-rpc, version 1
//

public class rpcSvcClient extends OncRpcClientStub {

	public rpcSvcClient( final InetAddress host, final int protocol )
					throws OncRpcException,
							IOException {
		// Port 0 leaves finding the server's port to the portmapper on the host.
		super( host, rpcSvc.gsa_gw_rpc_prog, rpcSvc.gsa_gw_rpc_vers_orig, 0, protocol );
	}

	public rpcSvcClient( final InetAddress host, final int port, final int protocol )
					throws OncRpcException,
							IOException {
		super( host, rpcSvc.gsa_gw_rpc_prog, rpcSvc.gsa_gw_rpc_vers_orig, port, protocol );
	}

	public rpcSvcClient( final OncRpcClient client )
					throws OncRpcException,
							IOException {
		// Reuses an existing client connection instead of opening a new one.
		super( client );
	}

	public rpcSvcClient( final InetAddress host, final int program, final int version, final int protocol )
					throws OncRpcException,
							IOException {
		super( host, program, version, 0, protocol );
	}

	public rpcSvcClient( final InetAddress host, final int program, final int version, final int port,
					final int protocol )
					throws OncRpcException,
							IOException {
		super( host, program, version, port, protocol );
	}

	public GSAmsgPtr send_gsa_msg_1( final GSAmsgPtr gSAmsgPtr ) throws OncRpcException {
		// Empty list that client.call fills by XDR-decoding the server's reply; it is returned as
		// it is.
		final GSAmsgPtr result_1 = new GSAmsgPtr();
		this.client.call( rpcSvc.send_gsa_msg_1, // procedure number
				rpcSvc.gsa_gw_rpc_vers_orig, // program version
				gSAmsgPtr, // XDR arguments
				result_1 // XDR result
			);
		return result_1;
	}

}
// End of rpcSvcClient.java
