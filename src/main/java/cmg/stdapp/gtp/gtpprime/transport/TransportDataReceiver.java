/*
 * Callbacks a transport uses to deliver received GTP requests and report protocol errors.
 */
package cmg.stdapp.gtp.gtpprime.transport;

import cmg.stdapp.gtp.gtpprime.GTPRequestMessage;

public interface TransportDataReceiver {
	
	public void messageRecieved(GTPRequestMessage msg);
	
	
	public abstract byte[] processRequest(GTPRequestMessage msg);
	
	public void handleException( final ProtocolType mesgType,String errorMesg);

	
}
