package cmg.protocols.udp;

import cmg.logging.LoggerFactory;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>Listens on a datagram socket for data packets on the preset port. A blocking
 * queue collects the incoming datagrams. </p><p>When the queue has reached its
 * capacity, further packets are discarded.</p>
 * 
 */
public class UDPReceiver implements ControlInterface, Runnable {

  /**
   * Single-port receiver with its own bounded queue. Packets arriving while the queue is full are
   * dropped.
   */
  private final int port;
  private final int timeout;
  private final int bufferSize;
  private static final int REC_BUF_SIZE = 2096;
  
  private final BlockingQueue<DatagramPacket> queue;
  private DatagramSocket radSocket;
  private Thread localThread = null;
  
  private int state = ControlInterface.STOPPED;

  private static final String LOGGER_NAMESPACE = "module.Communication.UDP";
  private final Logger myLogger;
  private static final String VIP_PROPERTY_KEY = "online.vip";
  
  /**
   * The constructor used for this class allows the caller to specify the
   * port number; the socket itself is created in {@link #initialise()}.
   * 
   * @param port the number of the port value to use.
   */
  public UDPReceiver(int port) {
    // 100 ms receive timeout, 2096-byte buffer and room for 10000 packets.
    this(port, 100, REC_BUF_SIZE, 10000);
  }
  
  /**
   * 
   * @param port
   * @param timeout:  receive timeout in socket object
   * @param bufferSize
   * @param queueCapacity
   */
  public UDPReceiver(int port, int timeout, int bufferSize, int queueCapacity) {
    this.port = port;
    this.timeout = timeout;
    this.bufferSize = bufferSize;
    this.myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
    this.queue = new LinkedBlockingQueue<DatagramPacket>(queueCapacity);
  }

  @Override
  public void initialise() throws SocketException {
    // Creates the datagram socket.
    reloadConfig();
  }
  
  public void cleanup() {
    queue.clear();
  }
  
  public void reloadConfig() throws SocketException {
    
    // Closing first frees the port for the new bind. A bind failure leaves the old socket closed.
    if (radSocket!=null) radSocket.close();
    String vipIP = System.getProperty(VIP_PROPERTY_KEY);
    if (vipIP == null) {
      radSocket = new DatagramSocket(port);
    } else {
      try {
        radSocket = new DatagramSocket(port, InetAddress.getByName(vipIP));
      } catch (UnknownHostException ex) {
        myLogger.log(Level.WARNING, "Failed to bind socket to VIP. Unknown host: '" + vipIP + "' Fallback to IP chosen by OS.", ex);
        radSocket = new DatagramSocket(port);
      }
    }
    // The timeout lets run notice state changes while no packets arrive.
    radSocket.setSoTimeout(timeout);
    
    if (myLogger.isLoggable(Level.FINER)) {
      myLogger.finer("UDPReceiver configured bound to " + radSocket.getLocalAddress());
    }
  }
  
  private void handleState() {
    
    if (state == ControlInterface.SUSPENDING) {
      try {
        reloadConfig();
      } catch (SocketException ex) {
       if (myLogger.isLoggable(Level.FINER)) {
        myLogger.finer (ex.getMessage());
       }
      } finally { 
        // Set in finally, so a failed reload still leaves the receiver SUSPENDED with radSocket
        // closed.
        synchronized (this) {
          if (state == ControlInterface.SUSPENDING) state = ControlInterface.SUSPENDED;
        }
      }
    }
    
    if (state == ControlInterface.SUSPENDED || state == ControlInterface.PAUSED) {
      try {
        Thread.sleep(50);
      } catch (InterruptedException ex) {
        if (myLogger.isLoggable(Level.FINER)) {
          myLogger.finer (ex.getMessage());
        }
      }
    }
  }

  @Override
  public void run() {
    while((ControlInterface.STOPPING != state)) {
      if (ControlInterface.RUNNING == state) {
        DatagramPacket packet = new DatagramPacket(new byte[bufferSize], bufferSize);
        try {
          radSocket.receive(packet);
          if (packet.getLength() > 0) {
            // offer does not block. When the queue is full the packet is dropped and a warning is
            // logged.
            if (queue.offer(packet)) {
              if (myLogger.isLoggable(Level.FINER)) {
                 myLogger.finer("Received a datagram from " + packet.getAddress().getHostAddress() + ":" + packet.getPort());
               }
              } else {
                myLogger.warning("UDPReceiver reached the limit of the maximum packets in the queue. One or more packets will be discarded.");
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
    // Packets not yet taken are lost on stop.
    queue.clear();
    if (radSocket!=null) radSocket.close();
    radSocket = null;
    localThread = null;
    state = ControlInterface.STOPPED;
  }
  
  public DatagramPacket take() {
    try {
      // Blocks until a packet arrives. Returns null if the calling thread is interrupted, and the
      // interrupt flag is then cleared.
      return queue.take();
    } catch (InterruptedException ex) {
      return null;
    }
  }
  
  public long getQueueSize() {
    return queue.size();
  }

  /**
   * This method is useful in tests, to query the port numbers
   * that are in use by the receiver.
   * @return the socket on which the receiver is listening.
   */
  public DatagramSocket getSocket() {
    return radSocket;
  }

  @Override
  public void start() {
    if (localThread == null) {
      localThread = new Thread(this, "UDPReciever");
      state = ControlInterface.RUNNING;
      localThread.start();
    }
  }

  @Override
  public synchronized void stop() {
    state = ControlInterface.STOPPING;
    // The interrupt wakes a sleep in handleState. A blocked receive still ends only at the
    // timeout.
    if (localThread != null) localThread.interrupt();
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
    state = ControlInterface.RUNNING;
  }

  @Override
  public synchronized void abort() {
    state = ControlInterface.STOPPING;
    if (localThread != null) localThread.interrupt();
  }

  public BlockingQueue<DatagramPacket> getQueue() {
    return queue;
  }

  /**
   * True again only once run has finished cleanup after a stop.
   */
  public boolean isStopped() {
    return (ControlInterface.STOPPED == state);
  }
}
