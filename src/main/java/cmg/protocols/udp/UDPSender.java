package cmg.protocols.udp;

import cmg.logging.LoggerFactory;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sends UDP packets to the specified destination.
 * 
 */
public class UDPSender {

  /**
   * The socket is supplied by the caller and is never closed here.
   */
  private final DatagramSocket sendSocket;
  private static final String LOGGER_NAMESPACE = "module.Communication.UDP";
  private final Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);

  /**
   * Constructs a {@link UDPSender} on a specified socket. The constructor does
   * not necessarily bind the local address and port on the socket to perform
   * sends.
   *
   * @param aSendSocket the socket used to send packets.
   */
  public UDPSender(DatagramSocket aSendSocket) {
    this.sendSocket = aSendSocket;
  }

  /**
   * An implementing method to send packets of data over UDP to the 
   * specified server.
   * @param server the server to which the packet will need to be sent to.
   * @param port the destination port.
   * @param data the data to send.
   * @throws IOException the IOException thrown by {@link DatagramSocket} Send
   * method.
   */
  public final void sendPacket(InetAddress server, int port, byte[] data) throws IOException {
    // The whole array is sent. A null data array throws NullPointerException before anything is
    // sent.
    DatagramPacket packet = new DatagramPacket(data, data.length, server, port);
    if (myLogger.isLoggable(Level.FINER)) {
      myLogger.finer("Sending packet to destination : " + server.getHostAddress() + ':' + port);
    }
    sendSocket.send(packet);
  }
  
  @Override
  public String toString() {
    // A null socket is reported here, but sendPacket would throw NullPointerException with it.
    if (sendSocket != null) {
      if (sendSocket.isBound()) {
        StringBuilder buf = new StringBuilder();
        buf.append("UDPSender bound to : ");
        buf.append(sendSocket.getLocalAddress().getHostAddress());
        buf.append(":");
        buf.append(sendSocket.getLocalPort());
        return buf.toString();
      } else {
        return getClass().getName() + " unbound socket.";
      }
    } else {
      return "Not fully initialized.";
    }
  }
}
