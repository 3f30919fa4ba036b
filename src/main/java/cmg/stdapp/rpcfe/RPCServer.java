/*
 * Receives ONC RPC calls through the stub and hands each incoming message to the owning front
 * end's processRequest. That method's reply becomes the RPC result.
 */
package cmg.stdapp.rpcfe;

import cmg.stdapp.rpcfe.remotetea.GSAmsgPtr;
import cmg.stdapp.rpcfe.remotetea.rpcSvcServerStub;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.acplt.oncrpc.OncRpcException;

public class RPCServer extends rpcSvcServerStub {

	private RPCFrontEnd theActivity;
	private Logger myLogger;
	
	
	public RPCServer(RPCFrontEnd theActivity, int port, Logger myLogger) throws OncRpcException,IOException {
		super(port, myLogger);
		this.theActivity = theActivity;
		this.myLogger = myLogger;
	}

	@Override
	public GSAmsgPtr send_gsa_msg_1(GSAmsgPtr buf) {
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("Calling processRequest Method");
		// Whatever the front end returns is sent back to the caller unchanged.
		return this.theActivity.processRequest(buf);
	}

}
