/*
 * Abstract server skeleton that serves the rpcSvc program over both UDP and TCP and routes each
 * call to send_gsa_msg_1, which a subclass supplies. The constructors fill the base class's
 * registration info and transport fields. dispatchOncRpcCall then checks the version and procedure
 * number, decodes the argument list, calls the handler and sends its result back.
 */
package cmg.stdapp.rpc.remotetea;

import java.io.IOException;
import java.net.InetAddress;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrVoid;
import org.acplt.oncrpc.server.OncRpcCallInformation;
import org.acplt.oncrpc.server.OncRpcDispatchable;
import org.acplt.oncrpc.server.OncRpcServerStub;
import org.acplt.oncrpc.server.OncRpcServerTransport;
import org.acplt.oncrpc.server.OncRpcServerTransportRegistrationInfo;
import org.acplt.oncrpc.server.OncRpcTcpServerTransport;
import org.acplt.oncrpc.server.OncRpcUdpServerTransport;

//
// Server for ONC-RPC program gsa-gw-rpc, version 1
//

public abstract class rpcSvcServerStub extends OncRpcServerStub implements OncRpcDispatchable {

	public rpcSvcServerStub() throws OncRpcException, IOException {
		// Port 0 and, through the next constructor, a null bind address are passed unchanged to
		// both transports.
		this( 0 );
	}

	public rpcSvcServerStub( final int port ) throws OncRpcException, IOException {
		this( null, port );
	}

	public rpcSvcServerStub( final InetAddress bindAddr, final int port )
					throws OncRpcException,
							IOException {
		// A single registration entry pairs the program number with version 1, and both transports
		// share it.
		this.info = new OncRpcServerTransportRegistrationInfo[] { new OncRpcServerTransportRegistrationInfo(
					rpcSvc.gsa_gw_rpc_prog, rpcSvc.gsa_gw_rpc_vers_orig ) };
		// UDP and TCP transports on the same address and port, each with a 32768-byte buffer and
		// this object as dispatcher.
		this.transports = new OncRpcServerTransport[] {
				new OncRpcUdpServerTransport( this, bindAddr, port, this.info, 32768 ),
				new OncRpcTcpServerTransport( this, bindAddr, port, this.info, 32768 ) };
	}

	@Override
	public void dispatchOncRpcCall(
					final OncRpcCallInformation call_information,
					final int program,
					final int version,
					final int procedure )
					throws OncRpcException,
							IOException {

		switch ( version ) {
			case rpcSvc.gsa_gw_rpc_vers_orig:
				switch ( procedure ) {
					// null procedure
					case 0: {
						// Procedure 0 is the ONC/RPC null call: it reads the empty argument and
						// replies with it, so clients can ping the server.
						final XdrVoid xdr_argument = new XdrVoid();
						call_information.retrieveCall( xdr_argument );
						call_information.reply( xdr_argument );
					}
						break;
					case rpcSvc.send_gsa_msg_1: {
						final GSAmsgPtr xdr_argument = new GSAmsgPtr();
						// Arguments are retrieved before the handler runs and the reply is sent;
						// the reply is whatever list the subclass returns.
						call_information.retrieveCall( xdr_argument );
						final GSAmsgPtr result = this.send_gsa_msg_1( xdr_argument );
						call_information.reply( result );
					}
						break;
					default:
						call_information.failProcedureUnavailable();
						break;
				}
				break;
			default:
				call_information.failProgramUnavailable();
				break;
		}
	}

	public abstract GSAmsgPtr send_gsa_msg_1( final GSAmsgPtr gSAmsgPtr );

}
// End of rpcSvcServerStub.java
