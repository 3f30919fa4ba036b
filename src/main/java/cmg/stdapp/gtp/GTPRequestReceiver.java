package cmg.stdapp.gtp;

import cmg.protocols.udp.UDPReceiver;
import cmg.runtime.engine.activity.NamedThreadFactory;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

/**
 * Will listen on the given Port and hand received GTP packets to the request handler.
 * 
 * 
 */
public class GTPRequestReceiver extends Thread {

  /**
   * GTPRequestHandler instance.
   */
  private GTPRequestHandler requestReceiver = null;
  /**
   * Incoming Queue.
   */
  private BlockingQueue<DatagramPacket> incomingQueue;
  /**
   * Cached ThreadPool ExecutorService running the GTPExecutors.
   */
  private ExecutorService myThreadPool;
  /**
   * The Logger.
   */
  private  final Logger myLogger;
  /**
   * The UDPBuffsize.
   */
  private static int UDPBUFFSIZE = 50000;
  /**
   * The Queue Size.
   */
  private static final int UDPQSIZE = 100000;
  /**
   * Socket timeout.
   */
  private static final int SOCKET_TIMEOUT = (10000);
  /**
   * Base Port on which the server will be listening.
   */
  private int port = 3867;
  /**
   * the UDP Receiver .
   */
  private UDPReceiver udpReceiver = null;
  /**
   * boolean to keep alive or not.
   */
  private volatile boolean isalive = true;

  /**
   * Method of the whole Receiver to initiate.
   */
  @Override
  public void run() {
    // The loop only stops once isalive has been cleared by terminate. An interrupt is logged and
    // then ignored.
    while (isalive) {
      try {
        DatagramPacket packet = null;
        // take() blocks until a packet arrives, so after terminate the loop exits only after one
        // more packet or an interrupt.
        packet = incomingQueue.take();
        if (packet != null) {
          InetAddress address = packet.getAddress();
          int thePort = packet.getPort();
          byte[] thePacketData = packet.getData();
          int packetLength = packet.getLength();
          int offset = packet.getOffset();
          // The copy is needed because the packet's backing array can be larger than the datagram:
          // only length bytes from offset belong to it.
          byte[] actualData = new byte[packetLength];
          for (int index = 0; index < packetLength; ++index) {
            actualData[index] = thePacketData[offset];
            offset++;
          }
          GTPRequestMessage currentMessage = new GTPRequestMessage(
              actualData, address, thePort);
          // One task per packet; the cached pool grows without bound under load.
          myThreadPool.submit(new GTPExecutor(currentMessage));
        }
      } catch (InterruptedException e) {
        myLogger.severe("Unable to get the next packet. Reason :" + e);
      }
    }
    // shutdown() lets tasks already submitted run to completion.
    myThreadPool.shutdown();
    myThreadPool = null;
  }

  /**
   * Constructor.
   * Creates a new Thread and also creates a CachedThreadPool.
   * 
   * @param requestReceiverHandler The Request Receiver
   * @param aLogger The Logger
   * @param thePort The Port
   * @param buffSize buffSize 
   */
  public GTPRequestReceiver(GTPRequestHandler requestReceiverHandler,
      Logger aLogger, int thePort, int buffSize) {

    requestReceiver = requestReceiverHandler;

    myThreadPool = Executors.newCachedThreadPool(new NamedThreadFactory(
      this.getName() + "-" + "CachedPool"));

    myLogger = aLogger;
    port = thePort;
    // Static field, so the last receiver constructed sets the buffer size for every later
    // initialize.
    UDPBUFFSIZE = buffSize;
  }

  /**
   * This method will initialise the UDP Receiver and the Thread.
   * @throws Exception Exception
   */
  public void initialize() throws Exception {
    try {

      udpReceiver = new UDPReceiver(port, SOCKET_TIMEOUT, UDPBUFFSIZE,
          UDPQSIZE);
      udpReceiver.initialise();
      udpReceiver.start();

      // The OS socket buffers are sized to match the configured stack buffer.
      udpReceiver.getSocket().setReceiveBufferSize(UDPBUFFSIZE);
      udpReceiver.getSocket().setSendBufferSize(UDPBUFFSIZE);
      
      incomingQueue = udpReceiver.getQueue();

    } catch (SocketException e) {
      throw e;
    }
    // Starts this thread only after incomingQueue is set, so run() never sees a null queue.
    start();
  }

  /**
   * This method will terminate the UDP Receiver.
   */
  public void terminate() {
    isalive = false;
    interrupt();
    // Throws NullPointerException if initialize never succeeded or terminate is called twice.
    udpReceiver.stop();
    udpReceiver = null;

  }

  /**
   * Gets the Receiver socket.
   * @return the receiver socket.
   */
  public DatagramSocket getReceiverSocket() {
    // Only valid between initialize and terminate; the UDP receiver is null otherwise.
    return udpReceiver.getSocket();
  }

  /**
   * The Executor .
   *
   */
  private class GTPExecutor implements Runnable {

    private GTPRequestMessage currentMessage;
    
    /**
     * Constructor.
     * @param aMessage
     *        The Request
     */
    public GTPExecutor(GTPRequestMessage aMessage) {
      currentMessage = aMessage;
    }
    /**
     * Overridden Run method.
     */
    @Override
    public void run() {
      requestReceiver.processRequest(currentMessage);
    }
  }

}
