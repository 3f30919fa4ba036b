/*
 * Wraps a caller-supplied DatagramSocket to send raw byte arrays as single datagrams to a given
 * host and port. The socket is never opened, bound or closed here, so its owner controls its
 * binding and lifetime; toString reports that binding.
 */
package cmg.stdapp.gtp.gtpprime.transport;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class Udp Sender Implements the UDP sending part of the UDP agent.
 */

public class UDPSender {

	/**
	 * Constructor.
	 */
	public UDPSender(DatagramSocket sendSocket, Logger myLogger) {

		this.myLogger = myLogger;
		this.sendSocket = sendSocket;
	}

	public final void sendPacket(InetAddress host, int port, byte[] realBytes)
			throws IOException {
		// The whole array, from offset 0 to its length, becomes one datagram; a null array fails
		// here before anything is sent.
		DatagramPacket packet = new DatagramPacket(realBytes, realBytes.length,
				host, port);
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Sending packet to destination : "
					+ host.getHostAddress() + ':' + port);
		}

		// Errors from the socket's send propagate to the caller as IOException.
		sendSocket.send(packet);
	}

	public String toString() {
		// The constructor accepts a null socket, so it is checked before use.
		if (sendSocket != null) {
			if (sendSocket.isBound()) {
				return "UDPSender bound to : "
						+ sendSocket.getLocalAddress().getHostAddress() + ":"
						+ sendSocket.getLocalPort();
			} else {
				return this.getClass().getName() + " unbound socket.";
			}
		}
		return "Not fully initialized.";
	}

	/*
	 * --- Private members ---
	 */

	private final Logger myLogger;

	private final DatagramSocket sendSocket;

}
