/*
 * Receives UDP datagrams on one port in a background thread and offers each non-empty one to a
 * queue supplied by the caller. The control methods only set the int state, and the run loop acts
 * on it. RUNNING receives. SUSPENDING rebinds the socket through reloadConfig and then becomes
 * SUSPENDED. SUSPENDED and PAUSED sleep 50 ms per pass, and STOPPING ends the loop. initialise
 * must bind the socket before start, because run calls receive on it directly.
 */
package cmg.protocols.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AAARequestListener implements ControlInterface, Runnable {
  private final int port;
  private final int timeout;
  private final int bufferSize;
  private static final int REC_BUF_SIZE = 4096;
  private static final String ONLINE_VIP = "online.vip";
  private final BlockingQueue<DatagramPacket> queue;
  private DatagramSocket radSocket;
  private Thread localThread = null;
  private int state = ControlInterface.STOPPED;
  private final Logger myLogger;

  public AAARequestListener(int port, BlockingQueue<DatagramPacket> queue, Logger aLogger) {
    // Uses a 100 ms receive timeout and a 4096-byte receive buffer per packet.
    this(port, queue, 100, REC_BUF_SIZE, 10000, aLogger);
  }

  /**
   *
   * @param port
   * @param queue
   * @param timeout:  receive timeout in socket object
   * @param bufferSize
   * @param queueCapacity
   * @param aLogger
   */
  public AAARequestListener(int port, BlockingQueue<DatagramPacket> queue, int timeout, int bufferSize, int queueCapacity, final Logger aLogger) {
    this.port = port;
    this.timeout = timeout;
    this.bufferSize = bufferSize;
    this.queue = queue;
    this.myLogger = aLogger;
  }

  @Override
  public void initialise() throws Exception {
    reloadConfig();
  }

  public void reloadConfig() throws Exception {
    // Closing the earlier socket first frees the port, so rebinding to the same port number can
    // succeed.
    if (radSocket!=null) radSocket.close();
    // When the online.vip system property is set, the socket binds only to that address. An
    // unresolvable host falls back to the wildcard address.
    String vipIP = System.getProperty(ONLINE_VIP);
    if (vipIP == null) {
      radSocket = new DatagramSocket(port);
    } else {
      try {
        radSocket = new DatagramSocket(port, InetAddress.getByName(vipIP));
      } catch (UnknownHostException ex) {
        myLogger.warning("Failed to bind socket to VIP. Unknown host: '" 
                + vipIP + "' Fallback to IP chosen by OS.");
        radSocket = new DatagramSocket(port);
      }
    }
    // The timeout makes a blocked receive end with an exception, so the run loop sees state
    // changes within about one timeout, for example 100 ms.
    radSocket.setSoTimeout(timeout);
  }

  public void handleState() {
    if (state == ControlInterface.SUSPENDING) {
      try {
        reloadConfig();
      } catch (Exception ex) {
        if (myLogger.isLoggable(Level.FINER)) {
          myLogger.finer("Unable to re-load configuration. Reason: " + ex.getMessage());
        }
      } finally {
        // Setting the state in finally means the listener reaches SUSPENDED even if rebinding
        // failed. It then idles until resume or flush sets RUNNING.
        state = ControlInterface.SUSPENDED;
      }
    }

    if (state == ControlInterface.SUSPENDED || state == ControlInterface.PAUSED) {
      try {
        // The short sleep keeps the idle loop from spinning a CPU while no packets are received.
        Thread.sleep(50);
      } catch (InterruptedException ex) {
        if (myLogger.isLoggable(Level.FINER)) {
          myLogger.finer("Thread in AAARequestListener interrupted. Reason: " + ex.getMessage());
        }
      }
    }
  }

  @Override
  public void run() {
    while ((ControlInterface.STOPPING != state)) {
      if (ControlInterface.RUNNING == state) {
        // A new buffer is needed for each packet, because the queued packet keeps its array.
        // Reusing one array would overwrite packets still waiting in the queue.
        DatagramPacket packet = new DatagramPacket(new byte[bufferSize], bufferSize);
        try {
          radSocket.receive(packet);
          if (packet.getLength() > 0) {
            // offer never blocks, so a full queue drops the packet instead of stalling reception.
            if (queue.offer(packet)) {
              if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Received a datagram from " + packet.getAddress().getHostAddress() + ":" + packet.getPort());
              }
            } else {
              myLogger.finer("UDPReceiver reached the limit of the maximum packets in the queue. One or more packets will be discarded.");
            }
          }
        } catch (IOException ex) {
          // The IOException does not get logged, because the socket is
          // repeatedly polled. The value of the timeout in the listening
          // socket definition needs to be altered in order to stop this
          // exception to be overly repetitive.
        }
      } else {
        handleState();
      }
    }
    // Untaken packets are discarded here. Clearing localThread and resetting the state to STOPPED
    // lets a later start launch a new thread, once initialise has bound a new socket.
    queue.clear();
    if (radSocket!=null) radSocket.close();
    radSocket = null;
    localThread = null;
    state = ControlInterface.STOPPED;
  }

  public BlockingQueue<DatagramPacket> getQueue() {
    return queue;
  }

  /**
   * @return the socket on which the listener receives, or null once stopped.
   */
  public DatagramSocket getSocket() {
    return radSocket;
  }

  @Override
  public void start() {
    // A second start while the thread exists does nothing.
    if (localThread == null) {
      localThread = new Thread(this, "UDPReciever");
      state = ControlInterface.RUNNING;
      localThread.start();
    }
  }

  @Override
  public void stop() {
    state = ControlInterface.STOPPING;
  }

  @Override
  public void suspend() {
    state = ControlInterface.SUSPENDING;
  }

  @Override
  public void pause() {
    state = ControlInterface.PAUSED;
  }

  @Override
  public void resume() {
    state = ControlInterface.RUNNING;
  }

  @Override
  public void flush() {
    // Only returns to RUNNING; nothing is removed from the queue.
    state = ControlInterface.RUNNING;
  }

  @Override
  public void abort() {
    if (localThread != null) {
      state = ControlInterface.STOPPING;
      // The interrupt ends a sleep in handleState at once, so the loop checks STOPPING sooner.
      localThread.interrupt();
    }
  }
}
