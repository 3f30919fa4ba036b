package cmg.stdapp.gtp.gtpprime.transport;

import cmg.logging.LoggerFactory;
import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.udp.ControlInterface;
import cmg.stdapp.gtp.gtpprime.GTPRequestMessage;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents the communication end point to the UDP
 * Protocol stack (javas known interface). It is an independent thread which get
 * the request packet of UDP and passes the payload part of UDP
 * 
 */

public class UDPReceiver implements ControlInterface, Runnable {

	/**
	 * Lifecycle code read by run and readUDPData: 0 stopped or never started, 1 running, 2 paused,
	 * 7 stop requested, 8 suspended, 9 re-configured after a suspend.
	 */
	private int state;
	private static final int REC_BUF_SIZE = 2096;
	private final BlockingQueue<byte[]> queue;
	private DatagramSocket dataSocket;
	private final int port;
	private final int timeout;
	private final int bufferSize;
	private Thread localThread = null;
	private static final String LOGGER_NAMESPACE = "module.Communication.UDP";
	private Logger myLogger;
	private boolean isServerSocketThread = false;
	private boolean isAbortCalled;
	private TransportDataReceiver udpDataReciever;
	public static final String VIP_PROPERTY_KEY = "online.vip";

	/*
	 * Note that the associate buffer must "capture" the default UDP buffer. If
	 * this is set to smaller, then some data will be discarded.
	 */

	/**
	 * Constructor
	 */
	public UDPReceiver(int port) {
		// Defaults: 100 ms socket timeout, REC_BUF_SIZE-byte receive buffer and room for 10000
		// queued payloads.
		this(port, 100, REC_BUF_SIZE, 10000);
	}
	
	public UDPReceiver(int port, Logger myLogger)
	{
		this(port, 100, REC_BUF_SIZE, 10000, myLogger);
	}

	/**
	 * Constructor
	 */
	public UDPReceiver(int port, int timeout, int bufferSize, int queueCapacity) {
		this.state = 0;
		this.port = port;
		this.timeout = timeout;
		this.bufferSize = bufferSize;
		myLogger = LoggerFactory
				.createLogger(LOGGER_NAMESPACE);
		queue = new LinkedBlockingQueue<byte[]>(queueCapacity);
	}
	
	/**
	 * Callers of this constructor get a UDPMessageNotifierThread per queued datagram; with
	 * isServerSocketThread false the receiver stops after its first datagram.
	 */
	public UDPReceiver(int port, int timeout, int bufferSize, int queueCapacity, TransportDataReceiver udpDataReciever, Logger myLogger, boolean isServerSocketThread)
	{
		this(port, timeout, bufferSize, queueCapacity);
		this.udpDataReciever = udpDataReciever;
		this.myLogger = myLogger;		
		this.isServerSocketThread = isServerSocketThread;
	}

	/**
	 * Unlike the four-argument constructor this one creates no logger, so a null myLogger fails at
	 * the first log call.
	 */
	public UDPReceiver(int port, int timeout, int bufferSize, int queueCapacity, Logger myLogger)
	{
		this.state = 0;
		this.port = port;
		this.timeout = timeout;
		this.bufferSize = bufferSize;
		this.myLogger = myLogger;		
		queue = new LinkedBlockingQueue<byte[]>(queueCapacity);
	}
	
	/* --- Initialise socket --- */

	@Override
	public void initialise() throws SocketException {
		reloadConfig();
	}

	public void cleanup() {
		queue.clear();
	}

	/*
	 * --- Reloads configuration information ---
	 */

	public void reloadConfig() throws SocketException { 

		// Closing the old socket first frees the port so the new bind on the same port does not
		// fail.
		if (dataSocket != null) {
			dataSocket.close();
		}
		// With the property set the socket binds to that address only; otherwise it listens on all
		// local addresses.
		String vip = System.getProperty(VIP_PROPERTY_KEY);
		if (vip == null) {
			this.dataSocket = new DatagramSocket(this.port);
		} else {
			try {
				this.dataSocket = new DatagramSocket(this.port,
						InetAddress.getByName(vip));
			} catch (UnknownHostException e) {
				myLogger
						.log(
								Level.WARNING,
								"Failed to bind socket to VIP. Unknown host: '"
										+ vip
										+ "' Fallback to IP chosen by OS.", e);
				this.dataSocket = new DatagramSocket(this.port);
			}
		}
		// Without a timeout receive would block forever and the loop could never notice a state
		// change.
		dataSocket.setSoTimeout(this.timeout);
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("UDPReceiver configured bound to "
					+ this.dataSocket.getLocalAddress());
		}
	}

	/**
	 * --- Handles state changes due to INIT and SUSPEND ---
	 */

	private void handleState() {
		// 8: suspended
		if (8 == state) {
			// Execute re-configuration
			try {
				// A failed reload still moves the state to 9, so the thread pauses rather than
				// retrying every pass.
				reloadConfig();
			} catch (SocketException e) {
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer(e.getMessage());
				}
			} finally {
				synchronized (this) {
					if (8 == state) state = 9;
				}
			}
		}

		/*
		 * Take some break, if re-configured (9) or paused (2)
		 */
		if (9 == state || 2 == state) {
			try {
				// Short sleep keeps the loop in run from spinning while nothing is being received.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer(e.getMessage());
				}
			}
		}

	}

	/*
	 * --- Main Processing ---
	 */
	public void run() { 
		// 7: stop requested
		while (7 != state) {
			try {
				GTPRequestMessage gtpMessage = readUDPData(); 				
				// A full queue drops the payload silently; empty payloads from non-running states
				// are queued too when there is no data callback.
				if ((udpDataReciever == null || gtpMessage.getPacketAddress() != null)
						&& queue.offer(gtpMessage.getRequestData())) {
					if (udpDataReciever != null) {
						 // take() pulls the head of the queue, which may not be the payload just
						 // offered if others are pending.
						 new UDPMessageNotifierThread(udpDataReciever,
								gtpMessage.getPacketAddress().getHostAddress(),
								gtpMessage.getPacketPort(), take(), myLogger).start();
					}
				}
			} catch (SocketTimeoutException e) {
				if (!isServerSocketThread) {
					myLogger.log(Level.SEVERE,
							"SocketTimeoutException got in the UDP Receiver Thread.",
							e);
				}
			} catch (IOException e) {
				myLogger.log(Level.SEVERE,
						"IOException got in the UDP Receiver Thread.", e);
			}
		}

		// After the loop the instance can be started again, since localThread is cleared and state
		// reads 0.
		closeDatagramSocket();
		localThread = null;
		state = 0;
	}

	/**
	 * Tries to read GTPv1 message from Datagram socket and returns the payload part of packet.
	 */
	private GTPRequestMessage readUDPData() throws SocketTimeoutException,
			IOException {
		// 1: running
		if (1 == state) { 
			InetAddress localInetAddress = null;
			int recievedPort;
			int offset = 0;
			// Create a Datagram packet
			byte[] packetBuffer = new byte[bufferSize];
			DatagramPacket packet = new DatagramPacket(packetBuffer,
					bufferSize);
			try {				
				// Blocks for at most the socket timeout; a datagram longer than bufferSize is cut
				// to bufferSize bytes.
				dataSocket.receive(packet); 

				if (0 < packet.getLength()) {
					if (myLogger.isLoggable(Level.FINER)) {
						myLogger.finer("Received a datagram from "
								+ packet.getAddress().getHostAddress() + ":"
								+ packet.getPort());
					}
					localInetAddress = packet.getAddress();
					recievedPort = packet.getPort();
					packetBuffer = new byte[bufferSize];
					packetBuffer = packet.getData();

					// Remove the - remaining - bytes from the Datagram packet
					byte containerArray[] = new byte[packet.getLength()];
					// Copies only the received bytes, e.g. a 120-byte datagram into a 2096-byte
					// buffer gives a 120-byte array.
					GTPUtil.moveBytestoArray(packetBuffer, containerArray,
							offset, offset, packet.getLength()); 
					
					if (isServerSocketThread) {
						// Do nothing
					} else { 
						// Return request message to client
						// Set UDP state machine to stopped to stop further receiving udp data over UDP socket
						state = 7;
						closeDatagramSocket();
					}													
					return new GTPRequestMessage(containerArray, localInetAddress,
							recievedPort);
				}
			} catch (SocketException e) {
				state = 7;
				closeDatagramSocket();
				throw e;

			} catch (SocketTimeoutException e) {
				// A timeout ends receiving for a client receiver; a server receiver keeps polling.
				if (!isServerSocketThread) {
					state = 7;
					closeDatagramSocket();
				}
				throw e;

			} catch (IOException e) {
				state = 7;
				closeDatagramSocket();
				throw e;

			}
		} else {
			// Process other UDP receiver states
			handleState();
		}
		// definitely no data has been read if coming here 
		GTPRequestMessage gtpRequestMessage = new GTPRequestMessage();
		gtpRequestMessage.setRequestData(new byte[0]);
		return gtpRequestMessage;
	}

	/**
	 * Reads a single GTP message and returns its data.
	 */
	public byte[] readGTPMessage() throws SocketTimeoutException, IOException {

		// Forces the running state so one read happens on the caller's thread without start.
		state = 1;
		GTPRequestMessage gtpRequestMessage = readUDPData();
		if(gtpRequestMessage!=null)
		{
		return gtpRequestMessage.getRequestData();
		}
		return null;
	}

	/*
	 * --- Returns and removes the first message ---
	 */
	public byte[] take() {
		try {
			// Blocks until a payload is queued; an interrupt returns null.
			return queue.take();
		} catch (InterruptedException e) {
			return null;
		}
	}

	public void closeDatagramSocket() {
		// Pending payloads are discarded together with the socket.
		queue.clear();
		if (dataSocket != null) {
			dataSocket.close();
		}
		dataSocket = null;
	}

	public long getQueueSize() {
		return queue.size();
	}

	public DatagramSocket getSocket() {
		return dataSocket;
	}

	/*
	 * --- Server control ---
	 */
	public void start() {
		// A second start while a thread exists does nothing.
		if (null == this.localThread) {
			this.localThread = new Thread(this, "UDPReciever");
			this.state = 1;
			this.localThread.start();
		}
	}

	public synchronized void stop() {
		this.isAbortCalled = true;
		state = 7;

		closeDatagramSocket();

		if (null != localThread) {
			// Interrupt wakes a take or sleep; the closed socket ends a blocking receive.
			localThread.interrupt();
		}
	}

	public void suspend() {
		// The next pass of the loop rebinds the socket, then pauses in state 9 until resume.
		state = 8;
	}

	public void pause() {
		state = 2;
	}

	public void resume() {
		state = 1;
	}

	/**
	 * Only sets the running state; the queue is left as is.
	 */
	public void flush() {
		state = 1;
	}

	public synchronized void abort() {
		this.isAbortCalled = true;
		state = 7;

		closeDatagramSocket();

		if (null != localThread) {
			localThread.interrupt();
		}
	}

	/*
	 * --- Return message queue ---
	 */
	public BlockingQueue<byte[]> getQueue() {
		return queue;
	}

	/*
	 * --- Status ---
	 */
	public boolean isStopped() {
		// True only once the run loop has finished or before start, not right after stop is
		// called.
		return (0 == state);
	}

	/**
	 * A socket set here is closed and replaced by the next reloadConfig.
	 */
	public void setdataSocket(DatagramSocket dataSocket) {
		this.dataSocket = dataSocket;
	}

}
