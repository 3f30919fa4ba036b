package cmg.stdapp.gtp;

import cmg.protocols.udp.UDPSender;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Response sender acting as a wrapper for the sending the message to the Point .
 * 
 * 
 */
public class GTPRequestResponder {

    /**
     * The UDPSender .
     */
    private final UDPSender responder;

    
    /**
     * The Send method.
     * 
     * @param message Response Message
     * @throws IOException IOException
     */
    public void send(GTPResponseMessage message)
    throws IOException {
        InetAddress inetHost = message.getPacketAddress();
        int port = message.getPacketPort();

        try {
            // Goes out through the receiver's socket, so the reply's source port is the listening
            // port.
            responder.sendPacket(inetHost, port, message.getData());
        } catch (IOException exc) {
            // IOException is rethrown unchanged so that callers can raise the connection-lost
            // notification.
            throw exc;
        }
    }


    /**
     * Constructor for the GTPRequestResponder class.
     * @param sock The Socket.
     */
    public GTPRequestResponder(DatagramSocket sock) {
        responder = new UDPSender(sock);
    }

    /**
     * The Terminate Method.
     */
    public void terminate() {

    }

}
