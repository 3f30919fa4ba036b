package cmg.protocols.udp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Logger;

/**
 * Receives AAA radius packets via UDP on sockets bound to the ports given in 
 * the constructor. If the same port value is used, only the accounting socket
 * is initialised. The received packets are placed in the BlockingQueue, common
 * to both listeners.
 * 
 */
public class AAAUDPReceiver {

  /**
   * Both listeners are built through the short constructor, so this buffer size, the timeout and
   * the capacity given here never reach them. Only queueCapacity is used.
   */
  private static final int REC_BUF_SIZE = 2096;
  private final int accountingPort;
  private final int accessPort;
  private final BlockingQueue<DatagramPacket> queue;
  private AAARequestListener access;
  private AAARequestListener accounting;
  private final Logger myLogger;

  /**
   * @param authPort the port number for listening to authentication AAA requests.
   * @param accPort the port number for listening to accounting AAA requests.
   *
   */
  public AAAUDPReceiver(int authPort, int accPort, Logger aLogger) {
    this(authPort, accPort, 100, REC_BUF_SIZE, 10000, aLogger);
  }

  public AAAUDPReceiver(int authPort, int accPort, int timeout, int bufferSize, int queueCapacity, final Logger aLogger) {
    super();
    myLogger = aLogger;
    accessPort = authPort;
    accountingPort = accPort;
    queue = new LinkedBlockingQueue<DatagramPacket>(queueCapacity);
  }

  /**
   * A test for equal values in the access and accounting ports is performed.
   * Otherwise two users can attempt to use the same port.
   * @throws Exception if any of the ports is already in use.
   */
  public void initialise() throws Exception {    
    // With equal ports only the accounting listener is created, so two sockets never bind the same
    // port. A port of 0 disables that listener.
    if (!(accessPort == accountingPort) && (accessPort != 0)) {
      access = new AAARequestListener(accessPort, queue, myLogger);
      try {
        access.initialise();
        access.start();
      } catch (Exception e) {
        // Any failure is reported as port in use, and the cause is discarded.
        throw new Exception("Port number " + accessPort + " is already in use");
      }
    }

    if (accountingPort != 0) {
      accounting = new AAARequestListener(accountingPort, queue, myLogger);
      try {
        accounting.initialise();
        accounting.start();
      } catch (Exception e) {
        if (access != null) {
          // Stops the started access listener, so a failed initialise leaves no thread running.
          access.stop();
        }
        throw new Exception("Port number " + accountingPort + " is already in use");
      }
    }
  }

  public BlockingQueue<DatagramPacket> getQueue() {
    return queue;
  }

  public long getQueueSize() {
    return queue.size();
  }

  public void stop() {
    // access is null whenever the ports are equal, so the port test adds nothing beyond the null
    // test.
    if (!(accessPort == accountingPort) && access != null) {
      access.stop();
    }
    if (accounting != null) {
      accounting.stop();
    }
  }

  public DatagramSocket getAccessSocket() {
    // Throws NullPointerException if the access listener was never created, that is with equal
    // ports or port 0.
    return access.getSocket();
  }

  public DatagramSocket getAccountingSocket() {
    return accounting.getSocket();
  }
}
