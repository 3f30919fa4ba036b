package cmg.stdapp.netflow;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.ActivityProfile;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.EventFactory;
import cmg.services.mapevent.MapEvent;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Activity for a NetFlow Collector The NetFlow collector listens to UDP packets
 * send from NetFlow enabled Cisco Routers. These packets contain data flows
 * between network nodes. For each data flow Transaction is created and sent to
 * the downstream activities.
 * 
 */

public final class NetflowCollector extends AbstractInitialActivity implements
		MapOutput, ServiceInitiator {

	/**
	 * Maximum length of a received DatagramPacket.
	 */
	private static final int DATAGRAM_PACKET_LENGTH = 5000;

	private static final String sourceHost = "sourceHostName";

	/**
	 * The socket which this adapter will listen to.
	 */
	private DatagramSocket netSocket;

	/**
	 * UDP port.
	 */
	private int udpPort;

	/**
	 * Receive timeout for the socket in milliseconds. A timed out receive
	 * surfaces as an InterruptedIOException in the collector thread.
	 */
	private static final int TIMEOUTTIME = 1000;

	/**
	 * Instance of the logger to use.
	 */
	private Logger myLogger;

	/**
	 * Thread which listens to UDP messages.
	 */
	private CollectorThread collectorThread;

	/**
	 * Profile instance of this adapter.
	 */
	private NetflowCollProfile config;

	/**
	 * Thread which keeps track of all the templates based on config values and
	 * clears them from the appropriate set at proper time intervals
	 */
	private TemplateExpiryThread templateExpiryThread;

	/**
	 * This data structure holds the available template descriptors for each netflow source.
	 *      
	 */
	private Map<String, Map<Long, Records>> activeTemplateRecords;

	private Map<String, Set<Long>> discardedTemplateRecords;

	private Map<String, Map<Long, List<byte[]>>> storedDataRecords;

	private LinkedHashMap<TemplatePacketCounter, Long> templateExpiryCounters;
	
	/**
	 * Volatile because it is read and written from different threads.
	 */
	public volatile int lastPacketReceived = 0;

	/**
	 * Read the profile, create the version 9 structures if enabled, open the
	 * socket and start the threads.
	 */
	@Override
	protected void localInitialize() throws ActivitySetupException {

		myLogger = getLogger();
		config = (NetflowCollProfile) getSystem()
				.getProfile(ActivityProfile.class);
		udpPort = config.port.getIntValue();
		lastPacketReceived = 0;

		/*
		 * version9 data structure creation if version 9 enabled
		 */
		if (config.isNetflowV9LicenseAvailable
				&& config.version9.getBooleanValue()) {
			// These maps exist only when version 9 is licensed and enabled; otherwise their
			// getters return null.
			activeTemplateRecords = new HashMap<String, Map<Long, Records>>();
			discardedTemplateRecords = new HashMap<String, Set<Long>>();
			storedDataRecords = new HashMap<String, Map<Long, List<byte[]>>>();
			templateExpiryCounters = new LinkedHashMap<TemplatePacketCounter, Long>();
		}

		try {
			netSocket = new DatagramSocket(udpPort);
			// A one-second timeout lets the collector thread wake up and see termination even when
			// no packets arrive.
			netSocket.setSoTimeout(TIMEOUTTIME);
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("NetFlow Collector listening on port " + udpPort);
			}
		} catch (SocketException sockExc) {
			throw new ActivitySetupException("Failed to listen on port "
					+ udpPort + " : " + sockExc);
		}

		// The expiry thread starts only if at least one of the packet counter and the timer is not
		// -1.
		if (config.isNetflowV9LicenseAvailable
				&& config.version9.getBooleanValue()
				&& (!(config.refreshPacket.getIntValue() == -1) || !(config.refreshTimer
						.getIntValue() == -1))) {
			templateExpiryThread = new TemplateExpiryThread(
					this);
			templateExpiryThread.start();

		}
		// The listening thread is started last, once the socket and version 9 structures exist.
		collectorThread = new CollectorThread(this);
		collectorThread.start();

	}

	/**
	 * Close the socket conncetion.
	 */
	@Override
	protected void localCleanup() {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("NetFlow Collector has stopped");
		}
		// Closing the socket makes a blocked receive fail, which ends the receive loop.
		if (netSocket != null) {
			netSocket.close();
		}

		/*
		 * Check if the thread for expiring templates is running before cleaning
		 * up and terminate it first.
		 */
		if (config.isNetflowV9LicenseAvailable
				&& config.version9.getBooleanValue()) {
			if (templateExpiryThread != null
					&& templateExpiryThread.isAlive()) {
				templateExpiryThread.end();
			}
		}

			// The version 9 maps are dropped after the expiry thread has been told to end.
			if (activeTemplateRecords != null) {
				activeTemplateRecords = null;
			}
			if (discardedTemplateRecords != null) {
				discardedTemplateRecords = null;
			}
			if (storedDataRecords != null) {
				storedDataRecords = null;
			}

			if (templateExpiryCounters != null) {
				templateExpiryCounters = null;
			}
					
	}

	@Override
	protected ProcessingResults localProcess(Transaction transaction) {
		return ProcessingResults.SUCCESS;
	}

	/**
	 * @param event the event to send downstream
	 */
	public void executeTransaction(MapEvent event) {

		try {

			// One transaction per flow; when congested the flow is logged and dropped, not
			// retried.
			createTransaction(new NetflowRequest(this, getShortName()))
					.begin(event);

		} catch (CongestionException e) {
			myLogger.severe("Discarding packet - cause - Congestion "
					+ e.getMessage());
		}

	}

	public int getLastPacketReceived() {
		return lastPacketReceived;
	}

	public void setLastPacketReceived(int lastPacketReceived) {

		this.lastPacketReceived = lastPacketReceived;
	}

	/**
	 * @return the activeTemplateRecords
	 */
	public Map<String, Map<Long, Records>> getActiveTemplateRecords() {
		return activeTemplateRecords;
	}

	
	/**
	 * @return the discardedTemplateRecords
	 */
	public Map<String, Set<Long>> getDiscardedTemplateRecords() {
		return discardedTemplateRecords;
	}

	/**
	 * @return the storedDataRecords
	 */
	public Map<String, Map<Long, List<byte[]>>> getStoredDataRecords() {
		return storedDataRecords;
	}

	@Override
	public String getIdentifier() {
		return "NetFlow";
	}

	@Override
	public void activate() throws ActivitySetupException {

		// Starts a thread when none exists or the existing one was terminated.
		if (collectorThread == null || !collectorThread.isAlive) {
			collectorThread = new CollectorThread(this);
			collectorThread.start();
		}

	}

	@Override
	public void deactivate() {
		if (collectorThread != null) {
			collectorThread.terminate();
		}
	}

	@Override
	public void transactionFinished(Transaction tx) {
	}

	@Override
	public void transactionTimeout(Transaction tx) {
	}

	@Override
	public void transactionFailed(Transaction tx) {
	}

	@Override
	public Collection<SignatureMetaData> listSupportedSignatures() {
		return Arrays.asList(new SignatureMetaData[] {NetflowRequest.REQ_SIGNATURE_NETFLOW});
	}

	@ActivityInfo(name = "NetFlow", category = "PROXY", activity = "cmg.stdapp.netflow.NetflowCollector", settings = "cmg.stdapp.netflow.NetFlowConnection", profiles = {
			"cmg.stdapp.netflow.NetflowCollProfile",
			"cmg.util.editor.NoteBookProfile" }

	, displaytype = "", licInfo = @LicenseInfo(lkeyser = "CXC4010200/4", name = "")
	)
	public void getInfo() {
	}

	public NetflowCollProfile getConfig() {
		return config;
	}

	public TemplateExpiryThread getTemplateRefreshThread() {
		return templateExpiryThread;
	}

	
	/**
	 * This map contains the template counters which are to be validated for
	 * expiry.
	 */
		public LinkedHashMap<TemplatePacketCounter, Long> getTemplateExpiryCounters() {
		return templateExpiryCounters;
	}

	/**
	 * <b>A thread that listens to the UDP port which NetFlow sends info to.</b>
	 * 
	 * A thread that listens to the UDP port which NetFlow sends info to. It
	 * waits for UDP messages with a receive timeout. When the byte stream has
	 * been read the message is decoded into map events.
	 * 
	 */
	class CollectorThread extends Thread {

		/**
		 * Used to indicate that a terminate() call has been done.
		 */
		private boolean isAlive = true;

		/**
		 * Instance of the eventfactory used by this adapter.
		 */
		private final EventFactory currentEventFactory = getEventFactory();

		/**
		 * Reference to the outer class.
		 */
		NetflowCollector collector;

		/**
		 * Create a new named collector thread.
		 */
		CollectorThread(NetflowCollector collector) {
			super("Netflow Collector");
			this.collector = collector;
		}

		/**
		 * Listens to the UDP port. Decodes every incoming UDP message into
		 * mapevents and sends them to the next activy.
		 */
		@Override
		public void run() {
			try {
				while (isAlive && !netSocket.isClosed()) {
					NetflowRemoteData netflowRemoteData;
					AbstractNetFlowPacket messageData = null;
					try {
						// Read message from collector
						netflowRemoteData = getMessageBytes(netSocket);
						messageData = NetflowMessageFactory.getInstance()
								.getMessage(netflowRemoteData, collector,
										myLogger);
						// A null message means the factory did not produce a packet; the datagram
						// is skipped.
						if (messageData == null) {
							continue;
						}
					} catch (InterruptedIOException interruptE) {
						// This will happen regularly when we are in
						// the blocking receive and no data to receive.
						// Do nothing.
						continue;
					} catch (IOException ioE) {
						myLogger.severe("Error while listening on port "
								+ udpPort + " " + ioE);
						continue;
					} catch (Exception e) {
						// to catch any other exception
						e.printStackTrace();
						continue;
					}

					/*
					 * Decode the packet and send one transaction per flow.
					 */
					synchronized (this) {
						// Every event from this datagram is tagged with the router address.
						String sourceHostAddress = messageData.routerAddr
								.getHostAddress();
						Enumeration mapEvents = messageData.decode(myLogger,
								currentEventFactory);
						while (mapEvents.hasMoreElements()) {

							MapEvent mapEvent = (MapEvent) mapEvents
									.nextElement();
							mapEvent.addParameter(sourceHost,
									sourceHostAddress);

							executeTransaction(mapEvent);
							if (myLogger.isLoggable(Level.FINER)) {
								myLogger.finer("Creating Mapevent : "
										+ mapEvent.toString());
							}
						}
					}
				}
			} catch (IOException ioE) {
				// Reached when decoding throws an IOException; this ends the thread.
				myLogger.severe("Error while listening on port " + udpPort
						+ " " + ioE);
			}
		}

		/**
		 * Get the UDP message bytes. Returns the data of one flow datagram, or
		 * null if the socket was closed before anything was received.
		 * 
		 * @param netSocket the socket to receive from
		 * @return the bytes read.
		 */
		private NetflowRemoteData getMessageBytes(DatagramSocket netSocket)
				throws IOException {

			NetflowRemoteData netflowRemoteData = null;
			byte[] msg = null;
			DatagramPacket packet = null;

			packet = new DatagramPacket(
					new byte[DATAGRAM_PACKET_LENGTH], DATAGRAM_PACKET_LENGTH);

			// Blocks until packet recieved.
			int msgSz = 0;
			// Zero-length datagrams are ignored and receive is repeated until data arrives or the
			// socket is closed.
			while (!netSocket.isClosed() && msgSz == 0) {
				netSocket.receive((packet));
				msgSz = packet.getLength();
				msg = packet.getData();
			}
			// msg stays null only if the socket was already closed, so null is returned then.
			if (msg != null) {
				netflowRemoteData = new NetflowRemoteData(msg,
						packet.getAddress(), msgSz);
			}
			return netflowRemoteData;

		}

		/**
		 * Terminates this thread.
		 */
		public void terminate() {
			// Takes effect on the next loop pass, at most about one receive timeout later.
			isAlive = false;
		}

	}

}
