/*
 * Represents one charging gateway node, identified by its DestinationKey, with a UDP or TCP
 * connection manager chosen from the configured transport. It tracks an active flag and a current
 * priority used for ordering. initialize creates the transport, and sendMessage routes requests
 * through it. startEcho registers an EchoScheduler. Each run sends a normal echo, or, when the
 * last echo is unanswered while the node is active, it runs the N3 retry procedure. When the
 * retries are used up, setCGFStatus marks the node OUT_OF_ORDER and tells the status listener. TCP
 * connection events arrive through notifyStatus and also change the status. The
 * echoResponseRecieved flag is shared between external callers and the scheduler.
 */
package cmg.stdapp.gtp.gtpprime.backend.cgf;

import cmg.services.SchedulableTask;
import cmg.services.Scheduler;
import cmg.stdapp.gtp.gtpprime.backend.GTPBackendAlarms;
import cmg.stdapp.gtp.gtpprime.backend.SequenceNumberGenerator;
import cmg.stdapp.gtp.gtpprime.backend.tcpconnectionpool.TCPSocketPoolObjectFactory;
import cmg.stdapp.gtp.gtpprime.transport.ConnectException;
import cmg.stdapp.gtp.gtpprime.transport.ConnectionStatusListener;
import cmg.stdapp.gtp.gtpprime.transport.DestinationKey;
import cmg.stdapp.gtp.gtpprime.transport.MessageReceiverException;
import cmg.stdapp.gtp.gtpprime.transport.ProtocolType;
import cmg.stdapp.gtp.gtpprime.transport.TCPConnectionManager;
import cmg.stdapp.gtp.gtpprime.transport.TCPModeException;
import cmg.stdapp.gtp.gtpprime.transport.TCPReceiverException;
import cmg.stdapp.gtp.gtpprime.transport.UDPConnectionManager;
import cmg.stdapp.gtp.gtpprime.transport.UDPConnectionManagerException;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CGF implements Comparable<CGF>, ConnectionStatusListener {

	/**
	 * Receive buffer size in bytes, handed to the UDP connection manager.
	 */
	private static final int RECEIVE_BUFFER_SIZE = 2048;

	private DestinationKey destinationKey;

	private int priority;

	/**
	 * Starts equal to priority and may be changed later; compareTo orders only by this value.
	 */
	private int currentPriority;

	private EchoScheduler echoScheduler;

	private boolean isEchoRunning;

	private boolean isActive = true;

	private Logger myLogger;

	/**
	 * Starts true so the first scheduler run sends a normal echo. It is cleared whenever an echo
	 * is sent and set back by setEchoResponseRecieved or by a scheduler reset.
	 */
	public boolean echoResponseRecieved = true;

	/**
	 * Wait in milliseconds after the last N3 request before the node is declared OUT_OF_ORDER.
	 */
	private static final int LAST_N3_ECHO_REQUEST_TIMEOUT = 3 * 1000;

	private final GTPPCGFManagerProperty property;

	private UDPConnectionManager udpConnectionManager;

	private final int noOfconnection;

	private TCPConnectionManager tcpConnectionManager;

	private CGFStatusListener cgfStatusListener;

	private GTPBackendAlarms gtpBackendAlarms;

	public CGF(CGFProperty cgfProperty, GTPPCGFManagerProperty property,
			GTPBackendAlarms gtpBackendAlarms, Logger myLogger) {
		this.gtpBackendAlarms = gtpBackendAlarms;
		destinationKey = cgfProperty.getDestinationKey();
		priority = cgfProperty.getPriority();
		currentPriority = priority;
		noOfconnection = cgfProperty.getNoOfConnection();
		this.property = property;
		this.myLogger = myLogger;
	}

	/**
	 * A UDP manager is created once and reused on later calls. Under TCP, every call discards the
	 * old manager and builds a new pool. A null or unknown transport only logs and leaves no
	 * manager.
	 */
	public void initialize() throws CGFInitializationException  {
		if (property.getTransportProtocol() != null
				&& property.getTransportProtocol().equals(ProtocolType.UDP)) {
			// It means Transport Protocol is UDP.
			if (udpConnectionManager == null) {
				udpConnectionManager = new UDPConnectionManager(0,
						RECEIVE_BUFFER_SIZE, property.getSocketTimeout(),
						10000, myLogger);
			}
		} else if (property.getTransportProtocol() != null
				&& property.getTransportProtocol().equals(ProtocolType.TCP)) {
			try {

				if (tcpConnectionManager != null) {
					// The old manager is cleaned up before it is replaced, so its pool is not left
					// open.
					tcpConnectionManager.cleanUp();
				}

				TCPSocketPoolObjectFactory objectFactory = new TCPSocketPoolObjectFactory(
						destinationKey.getIpAddress(), destinationKey.getPort(),
						property.getSocketTimeout(), myLogger);

				// Passing this as the ConnectionStatusListener is what routes connection events
				// into notifyStatus.
				tcpConnectionManager = new TCPConnectionManager(this,
						destinationKey.getIpAddress(), 0, myLogger,
						noOfconnection, property.getTcpRetryTime(),
						objectFactory);
				tcpConnectionManager.initializePool();
			} catch (TCPModeException tme) {
				logSevere("Unable to initialize CGF " + toString() + "Reason:"
						+ tme.getMessage());
				throw new CGFInitializationException(tme.getMessage());
			} catch (TCPReceiverException tre) {
				logSevere("Unable to initialize CGF " + toString() + "Reason:"
						+ tre.getMessage());
				throw new CGFInitializationException(tre.getMessage());

			}
		} else {
			logSevere("No transport selected for communication to "
					+ toString());
		}
	}

	public DestinationKey getDestinationKey() {
		return destinationKey;
	}

	public String getNodeAddress() {
		return getDestinationKey().getIpAddress();
	}

	public int getPriority() {
		return priority;
	}

	public boolean isActive() {
		return isActive;
	}

	/**
	 * @return Returns the gtpBackendAlarms.
	 */
	public GTPBackendAlarms getGtpBackendAlarms() {
		return gtpBackendAlarms;
	}

	public String getSource() {
		return property.getActivityName() + toString();
	}

	public int getVersionChosen() {
		return property.getVersion();
	}

	/**
	 * Unlike setCGFStatus, this does not notify the status listener.
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
		// a running N3 procedure is abandoned and normal echo polling resumes
		if (echoScheduler != null && echoScheduler.isN3Running) {
			logfiner("Resetting N3 Echo Procedure, Normal Echo polling will continue.");
			echoScheduler.resetEchoScheduler();
		}
	}

	/**
	 * @param currentPriority
	 *            The currentPriority to set.
	 */
	public void setCurrentPriority(int currentPriority) {
		this.currentPriority = currentPriority;
	}

	/**
	 * @return Returns the currentPriority.
	 */
	public int getCurrentPriority() {
		return currentPriority;
	}

	public byte getHighestSupportedVersion() {
		return property.getHighestSupportedVersion();
	}

	/**
	 * @return Returns the udpConnectionManager.
	 */
	public UDPConnectionManager getUdpConnectionManager() {
		return udpConnectionManager;
	}

	public void setEchoResponseRecieved(boolean echoResponseRecieved) {
		this.echoResponseRecieved = echoResponseRecieved;
	}

	public void addListener(CGFStatusListener cgfStatusListener) {
		this.cgfStatusListener = cgfStatusListener;
	}

	/**
	 * Orders CGFs by current priority.
	 */
	public int compareTo(CGF o) {
		// For example, current priorities 1 and 3 give -2, so the lower value sorts first; null
		// gives -1.
		if (o != null && o instanceof CGF) {
			return currentPriority - o.currentPriority;
		} else {
			return -1;
		}
	}

	/**
	 * The isEchoRunning guard makes repeated calls harmless; each real start builds a fresh
	 * scheduler with the N3 counter at 1.
	 */
	public void startEcho() {
		if (!isEchoRunning) {
			echoScheduler = new EchoScheduler(property, this);
			Scheduler.add(echoScheduler);
			isEchoRunning = true;
			logfiner("Starting Echo for " + toString() + "at " + new Date());
		}
	}

	public void stopEcho() {
		if (isEchoRunning) {
			// The scheduler is removed from Scheduler before its reference is dropped.
			Scheduler.remove(echoScheduler);
			echoScheduler = null;
			isEchoRunning = false;
			logfiner("Stopping Echo for " + toString() + "at " + new Date());
		}
	}

	/**
	 * Only the TCP manager is released; if cleanUp throws, the field keeps the old manager.
	 */
	public void cleanUp() {
		if (tcpConnectionManager != null) { // cleaning up the resource here.
			try {
				tcpConnectionManager.cleanUp();
				tcpConnectionManager = null;
			} catch (TCPReceiverException e) {
				logSevere("Got exception while stopping TCP Receiver for:"
						+ toString(), e);
			}
		}
	}

	/**
	 * A non-static inner class, so it reads and writes the outer CGF's echoResponseRecieved and
	 * isActive directly. t3, the resend factor and the n3 count come from the manager property.
	 */
	class EchoScheduler extends SchedulableTask {

		private long execTime;

		private long interval;

		private CGF cgf;

		private int n3CounterValue;

		private int t3;

		private int resendFactor;

		private int lastSeqNumber;

		/**
		 * A 1-based index of the current N3 step, reset to 1 by resetEchoScheduler.
		 */
		private int counter = 1;

		private long n3StartTime = 0;

		private boolean isN3Running = false;

		public EchoScheduler(GTPPCGFManagerProperty gtppCGFManagerProperty,
				CGF cgf) {
			super();
			this.cgf = cgf;
			this.t3 = gtppCGFManagerProperty.getT3Time();
			this.interval = gtppCGFManagerProperty.getEchoInterval();
			this.n3CounterValue = gtppCGFManagerProperty.getN3Requests();
			this.resendFactor = gtppCGFManagerProperty.getResendFactor();
		}

		/*
		 * Sends a normal echo request when the previous one was answered or
		 * the node is inactive. Otherwise runs the N3 procedure: resends the
		 * echo request up to n3 times with growing intervals and marks the
		 * node OUT_OF_ORDER once all retries went unanswered.
		 */
		public void execute() {
			try {
				// While the node is inactive, echoes keep going at the normal interval and N3
				// never starts, so an OUT_OF_ORDER node is not marked down a second time.
				if (echoResponseRecieved || !isActive) {
					logfiner("Executing normal Echo request for "
							+ cgf.toString() + " at " + new Date());
					// A fresh number is drawn only for a normal echo; it is kept so that N3
					// resends reuse it.
					lastSeqNumber = SequenceNumberGenerator.getInstance()
							.getSequenceNumber();
					// The reset sets the flag to true, so the next line must come after it to
					// leave the new echo pending.
					resetEchoScheduler();
					echoResponseRecieved = false;
					new EchoSenderThread(cgf, lastSeqNumber, myLogger).start();
					execTime = System.currentTimeMillis() + interval;
					logfiner("Next normal Echo request for " + cgf.toString()
							+ " is scheduled at:" + new Date(execTime));

				} else {
					if (!echoResponseRecieved && isActive) {

						logfiner("IN N3 PROCEDURE as value of echoResponseRecieved:"
								+ echoResponseRecieved
								+ " , ans isActive:"
								+ isActive);
						logfiner("!echoResponseRecieved && isActive:"
								+ (!echoResponseRecieved && isActive));
						isN3Running = true;
						if (counter == 1) {
							n3StartTime = System.currentTimeMillis();
							logfiner("Entered in Echo N3 Procedure for the first time for "
									+ cgf.toString()
									+ " -- INITIALIZING "
									+ new Date(n3StartTime));
						}

						if (counter <= n3CounterValue) {
							// At counter 1 the unanswered request is the normal echo itself, so
							// nothing is resent; resends start at counter 2.
							if (counter != 1) {
								logfiner("Sending Echo N3 Request to "
										+ cgf.toString() + " for counter:"
										+ counter);
								echoResponseRecieved = false;

								new EchoSenderThread(cgf, lastSeqNumber,
										myLogger).start();
							}
							long waitTime;
							// once last request has been sent, now we need to
							// wait for time period , before declaring node
							// as OUT_OF_ORDER.
							if (counter == n3CounterValue) {
								waitTime = LAST_N3_ECHO_REQUEST_TIMEOUT;
							} else {
								waitTime = getN3nextIntervalTime(counter);
							}

							execTime = System.currentTimeMillis() + waitTime;
							logfiner("Next N3 for CGF " + cgf.toString()
									+ " request to be sent  at "
									+ new Date(execTime));

							counter++;
						} else {

							// setCGFStatus also clears isActive, so later runs fall back to normal
							// echoes.
							if (isActive)
								setCGFStatus(CGFStatus.OUT_OF_ORDER,
										CGFStatusChangeReason.ECHO_REQUEST);

							// The reset marks the echo answered and schedules the next normal echo
							// one interval later.
							resetEchoScheduler();
							logfiner("N3 procedure is over for CGF "
									+ cgf.toString()
									+ " : Next normal requst will be executed at:"
									+ new Date(execTime));
						}
					}

				}
			} catch (Exception en) {
				// Exceptions are logged here and not rethrown from execute.
				logSevere("Exception in Echo Scheduler for CGF "
						+ cgf.toString() + " " + en.getMessage(), en);

			}

		}

		public void resetEchoScheduler() {
			isN3Running = false;
			counter = 1; // resetting it.
			echoResponseRecieved = true;
			n3StartTime = 0; // RESETTING its value.
			execTime = System.currentTimeMillis() + interval;
		}
		
		/**
		 * Computes t3 times resendFactor to the power of exponent, then multiplies by 1000; for
		 * example t3=2, factor 2 and exponent 2 give 8000.
		 */
		private long getN3nextIntervalTime(int exponent) {
			long n3Timer = (long) (t3 * Math.pow(resendFactor, exponent));
			return n3Timer * 1000;
		}

		public long getNextPlannedExecTime() {

			// Set by every execute branch that finishes without error and by resetEchoScheduler.
			return execTime;
		}

	}

	/*
	 * updates the active flag and notifies the status listener.
	 */
	void setCGFStatus(CGFStatus status, CGFStatusChangeReason reason) {
		// Any status other than ACTIVE clears the active flag.
		if (status.equals(CGFStatus.ACTIVE))
			isActive = true;
		else
			isActive = false;
		try {
			// Only one listener is kept, because addListener replaces the previous one; with none
			// set, only the flag changes.
			if (cgfStatusListener != null)
				cgfStatusListener.cgfStatusChanged(
						destinationKey.getIpAddress(), status, reason);
		} catch (CGFNotFoundException cgfNotFoundException) {
			logSevere("Not able to change the status of " + toString() + " to "
					+ status.getStatus() + ". Reason for change:"
					+ reason.getValue(), cgfNotFoundException);
		}
	}

	// respective cgfStatus is shown upon connection failure or success.
	public void notifyStatus(String cgfName, int status) {
		if (tcpConnectionManager != null) {
			// Status 1 marks the node active only when node-alive is disabled, and 0 marks it out
			// of order. Other values are ignored, and so is every call while no TCP manager
			// exists.
			if (status == 1) { // TCP connection
								// successful
								// mode
				if (!property.isNodeAliveEnabled())
					setCGFStatus(CGFStatus.ACTIVE,
							CGFStatusChangeReason.TCP_CONNECTION_SUCCESSFUL);
			} else if (status == 0) {
				// TCP connection lost, mark the node out of order.
				setCGFStatus(CGFStatus.OUT_OF_ORDER,
						CGFStatusChangeReason.TCP_CONNECTION_LOST);
			}
		}
	}

	public byte[] sendMessage(byte[] message) throws MessageReceiverException,
			ConnectException {
		// Any transport other than TCP takes the UDP path; UDP manager failures are rethrown as
		// ConnectException.
		if (property.getTransportProtocol().equals(ProtocolType.TCP)) {
			return tcpConnectionManager.sendMessage(message);
		} else {
			try {
				return udpConnectionManager.sendRequestMessage(destinationKey,
						message);
			} catch (UDPConnectionManagerException udpCme) {
				throw new ConnectException(udpCme);
			}
		}
	}

	private void logfiner(String message) {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer(message);
		}
	}

	private void logSevere(String message) {
		myLogger.log(Level.SEVERE, message);
	}

	private void logSevere(String message, Exception eox) {
		myLogger.log(Level.SEVERE, message, eox);
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		// Only the IP address feeds the hash, so nodes that differ only by port collide, matching
		// equals.
		result = PRIME
				* result
				+ ((destinationKey == null) ? 0 : destinationKey.getIpAddress().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof CGF))
			return false;
		// Two nodes with the same IP and different ports are equal.
		final CGF other = (CGF) obj;
		// Equality uses only the IP address, and hashCode uses the same IP address.
		if (destinationKey == null) {
			if (other.destinationKey != null)
				return false;
		} else if (!destinationKey.getIpAddress().equals(
				other.destinationKey.getIpAddress()))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// This text is used in log messages and as the suffix of getSource.
		return "CGF [destinationKey=" + destinationKey + "]";
	}

}
