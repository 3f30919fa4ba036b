/*
 * Abstract server side of the RPC program. The constructor registers the program and version and
 * opens a UDP and a TCP transport on the same address and port. dispatchOncRpcCall routes each
 * incoming call: procedure 0 gets an empty reply, and send_gsa_msg_1 decodes a GSAmsgPtr list,
 * passes it to the subclass's send_gsa_msg_1 and replies with its result. Any other procedure or
 * version is logged and rejected.
 */
package cmg.stdapp.rpcfe.remotetea;

import java.io.IOException;
import java.net.InetAddress;
import java.util.logging.Logger;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrVoid;
import org.acplt.oncrpc.server.OncRpcCallInformation;
import org.acplt.oncrpc.server.OncRpcDispatchable;
import org.acplt.oncrpc.server.OncRpcServerStub;
import org.acplt.oncrpc.server.OncRpcServerTransport;
import org.acplt.oncrpc.server.OncRpcServerTransportRegistrationInfo;
import org.acplt.oncrpc.server.OncRpcTcpServerTransport;
import org.acplt.oncrpc.server.OncRpcUdpServerTransport;

public abstract class rpcSvcServerStub
    extends OncRpcServerStub
    implements OncRpcDispatchable
{
    Logger myLogger;

    public rpcSvcServerStub(Logger logger) throws OncRpcException, IOException {
	this(0, logger); // Use default port...
    }

    public rpcSvcServerStub(int port, Logger logger) throws OncRpcException, IOException {
	this(null, port, logger);
    }

	public rpcSvcServerStub(InetAddress bindAddr, int port,
							Logger logger) throws OncRpcException, IOException {
	    myLogger = logger;
		info = new OncRpcServerTransportRegistrationInfo[] {
			new OncRpcServerTransportRegistrationInfo(rpcSvc.gsa_gw_rpc_prog,
													  rpcSvc.gsa_gw_rpc_vers_orig)
		};
	// Both transports share the one registration entry and use a buffer size of 32768 bytes.
	transports = new OncRpcServerTransport[] {
	    new OncRpcUdpServerTransport(this, bindAddr, port, info, 32768),
	    new OncRpcTcpServerTransport(this, bindAddr, port, info, 32768)
	};
    }

	public void dispatchOncRpcCall(OncRpcCallInformation call, int program,
								   int version,
								   int procedure) throws OncRpcException, IOException {
	    
		if (version == rpcSvc.gsa_gw_rpc_vers_orig) {
			switch (procedure) {
			// Procedure 0 is the ONC RPC null procedure, which clients use as a ping; it reads and
			// returns no data.
			case 0:
				call.retrieveCall(new XdrVoid());
				call.reply(new XdrVoid());
				break;
		    
			case rpcSvc.send_gsa_msg_1:
				{
					GSAmsgPtr args = new GSAmsgPtr();
					// retrieveCall decodes the arguments from the call before the handler runs,
					// and reply encodes the returned list back to the caller.
					call.retrieveCall(args);
					GSAmsgPtr result = send_gsa_msg_1(args);
					call.reply(result);
				}
				break;
		    
			default:
	            myLogger.severe("Unsupported RPC procedure: " + procedure);
				// The caller gets an RPC error reply in place of a result.
				call.failProcedureUnavailable();
				break;
			}
		} else {
	        myLogger.severe("Unsupported RPC version: " + version);
			call.failProgramUnavailable();
		}
    }

	/**
	 * Implemented by subclasses; the list it returns is encoded as the reply to the caller.
	 */
	public abstract
		GSAmsgPtr send_gsa_msg_1(GSAmsgPtr arg1);

}
