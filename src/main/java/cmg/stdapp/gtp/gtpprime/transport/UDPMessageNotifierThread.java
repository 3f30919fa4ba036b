/*
 * Delivers one received request to a TransportDataReceiver on its own thread. It resolves the
 * sender's host string and wraps the raw bytes, address and port in a GTPRequestMessage. It then
 * calls messageRecieved. If the host cannot be resolved, it logs the problem and drops the
 * request, so the receiver is never called for it.
 */
package cmg.stdapp.gtp.gtpprime.transport;

import cmg.stdapp.gtp.gtpprime.GTPRequestMessage;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UDPMessageNotifierThread extends Thread {
    
    private TransportDataReceiver transportDataReceiver;
    
    private String host;
    
    private int port;
    
    private byte[] requestMessage;
    
    private final Logger myLogger;
    
    public UDPMessageNotifierThread(final TransportDataReceiver transportDataReceiver, 
            final String host, 
            final int port, 
            final byte [] requestMessage,
            final Logger myLogger)
    {
        this.transportDataReceiver = transportDataReceiver;
        this.host = host;
        this.port = port;
        this.requestMessage = requestMessage;
        this.myLogger = myLogger;
    }
    
    @Override
    public void run()
    {
        try {
            // Name resolution may involve a DNS query, and it runs on this thread rather than on
            // the thread that created the notifier.
            InetAddress address = InetAddress.getByName(this.host);
            final GTPRequestMessage requestGTPMessage = new GTPRequestMessage(requestMessage, address, port);
            transportDataReceiver.messageRecieved(requestGTPMessage);
        } catch (UnknownHostException hostEx) {
            myLogger.log(Level.SEVERE, "Error resolving host name: " + host + " ignoring received request.");                    
        }
    }
}
