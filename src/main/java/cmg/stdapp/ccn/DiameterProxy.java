/*
 * Sends a transaction's MapEvent to a Diameter server as an asynchronous SCAP accounting request,
 * and resumes the transaction when the answer or a timeout comes back. localProcess first fills in
 * and checks the destination realm, then builds the request with RequestHandler. Before
 * submitting, it parks the transaction in a session-id map. processAnswer takes the transaction
 * back out of that map and fills the event from the answer with ResponseHandler, or fills in
 * timeout codes. Peer state changes and the two com-error methods raise and cease connection
 * notifications. localInitialize must run before any processing, because it creates the handlers,
 * the route and the pool subscription that localCleanup later undoes.
 */
package cmg.stdapp.ccn;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.connectionpool.ConnectionPoolManager;
import cmg.connectionpool.PoolActivity;
import cmg.mgmt.notification.NotificationId;
import cmg.runtime.engine.activity.AbstractAsynchronousActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.Services;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.diameterscap.SCAPDiameterAdapterInfo;
import cmg.stdapp.diameterscap.SCAPDiameterPool;
import cmg.util.SCAPDiameterMultiProxy;

import com.ericsson.pps.diameter.api.base.NoRouteException;
import com.ericsson.pps.diameter.api.base.StateChangeListener;
import com.ericsson.pps.diameter.api.base.URISyntaxException;
import com.ericsson.pps.diameter.api.base.UnknownServiceException;
import com.ericsson.pps.diameter.api.scap.SCAPAca;
import com.ericsson.pps.diameter.api.scap.SCAPAcr;
import com.ericsson.pps.diameter.api.scap.SCAPAsynchronousAnswerListener;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * DiameterProxy is used in CCN environment for Diameter communication.
 */
public final class DiameterProxy extends AbstractAsynchronousActivity
		implements StateChangeListener, SCAPAsynchronousAnswerListener,
		MapInput, MapOutput, PoolActivity {
	/**
	 * Server URI read from the profile; the value "Passive" (any case) skips static route
	 * registration, and the URI also appears in timeout log lines.
	 */
	private String serverURI = "";

	/**
	 * Realm written into events that lack DestinationRealm, and the only realm that isValidRealm
	 * accepts.
	 */
	private String serverRealm = "";

	/**
	 * Lock that keeps the two notification latches below consistent with each other.
	 */
	private final Object sync = new Object();

	/**
	 * Text of the connection-lost alarm currently raised, or null when none is outstanding; the
	 * cease method resets it to null.
	 */
	private String communicationError;

	/**
	 * Text of the last cease sent, or null; the alarm method resets it to null, so alarms and
	 * ceases alternate.
	 */
	private String communicationErrorCease;

	private Logger myLogger;

	private RequestHandler requestHandler;

	private ResponseHandler responseHandler;

	/**
	 * Pending transactions keyed by request session id, shared by localProcess and the answer
	 * callback; entries leave on answer, on a failed submit, or all at cleanup.
	 */
	private final Map<String, Transaction> myCorrelationMap = new ConcurrentHashMap<String, Transaction>();

	/**
	 * Milliseconds to wait after a peer drops from Open to Closed before asking for a reconnect;
	 * nothing in this class changes it.
	 */
	private int reconnectTimer = 10000;

	private SCAPDiameterPool myConnectionPool;

	private SCAPDiameterMultiProxy multiProxy;

	/**
	 * Accounting signatures keyed by their own identifier, so getSignature can look one up by the
	 * event's AccountingRecordType; filled once in the static block and only read afterwards.
	 */
	private static final Map<Integer, SignatureMetaData> SIGNATURES = new HashMap<Integer, SignatureMetaData>();
	static {
		SIGNATURES.put(
				SCAPDiameterAdapterInfo.REQ_SIGNATURE_ACCOUNTING_EVENT
						.getIdentifier(),
				SCAPDiameterAdapterInfo.REQ_SIGNATURE_ACCOUNTING_EVENT);
		SIGNATURES.put(
				SCAPDiameterAdapterInfo.REQ_SIGNATURE_ACCOUNTING_START
						.getIdentifier(),
				SCAPDiameterAdapterInfo.REQ_SIGNATURE_ACCOUNTING_START);
		SIGNATURES.put(
				SCAPDiameterAdapterInfo.REQ_SIGNATURE_ACCOUNTING_INTERIM
						.getIdentifier(),
				SCAPDiameterAdapterInfo.REQ_SIGNATURE_ACCOUNTING_INTERIM);
		SIGNATURES.put(
				SCAPDiameterAdapterInfo.REQ_SIGNATURE_ACCOUNTING_STOP
						.getIdentifier(),
				SCAPDiameterAdapterInfo.REQ_SIGNATURE_ACCOUNTING_STOP);
	}

	/**
	 * Reads the profile first so serverURI and serverRealm are known before the route is
	 * registered; subscribing to the pool comes last, once the handlers exist.
	 */
	@Override
	protected void localInitialize() throws ActivitySetupException {
		myLogger = getLogger();

		DiameterMapEventProfile profile = getSystem()
				.getProfile(DiameterMapEventProfile.class);

		serverURI = profile.serverURI.getValueAsString();
		serverRealm = profile.serverRealm.getValueAsString();

		myConnectionPool = ConnectionPoolManager
				.getInstance().getPool(SCAPDiameterPool.class);

		multiProxy = SCAPDiameterMultiProxy.getInstance();
		try {
			// A passive configuration registers no destination host, so the activity only handles
			// peers that are set up elsewhere.
			if (!"Passive".equalsIgnoreCase(serverURI)) {
				multiProxy.addDestinationHost(this, serverRealm, serverURI,
						myLogger);
			}
		} catch (URISyntaxException use) {
			myLogger.severe("An URISyntaxException occurred while "
					+ "Setting up a Static Route: " + use);
			throw new ActivitySetupException(
					"An URISyntaxException occurred while "
							+ "Setting up a Static Route: " + use, use);
		} catch (UnknownServiceException use) {
			myLogger.severe("An UnknownServiceException occurred while "
					+ "Setting up a Static Route: " + use);
			throw new ActivitySetupException(
					"An UnknownServiceException occurred while "
							+ "Setting up a Static Route: " + use, use);
		} catch (ActivitySetupException ase) {
			myLogger.severe(ase.toString());
			throw ase;
		} catch (Exception e) {
			myLogger.severe("An Exception occurred while "
					+ "Setting up a Static Route: " + e);
			throw new ActivitySetupException("A ServiceException occurred "
					+ "while Setting up a Static Route: " + e, e);
		}

		// Only the first column of each parameterInfo row is used, cast to String, giving the
		// parameter name list for RequestHandler.
		Object[][] matrixValue = profile.parameterInfo.getMatrixValue();
		List<String> list = new Vector<String>();
		Object[][] rowArray = matrixValue;

		for (Object[] row : rowArray) {
			list.add((String) row[0]);
		}

		requestHandler = new RequestHandler(list, myLogger);
		responseHandler = new ResponseHandler(myLogger);

		myConnectionPool.subscribe(this);
	}

	/**
	 * A null multiProxy means localInitialize stopped before it set up the route, so there is
	 * nothing to undo.
	 */
	@Override
	protected void localCleanup() {
		if (null == multiProxy) {
			return;
		}
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Unloading Diameter CCN activity.");
		}

		myConnectionPool.unsubscribe(this);
		multiProxy.removeDestinationHost(this, myLogger);
		// Transactions still waiting for an answer are dropped from the map here and are not
		// resumed.
		myCorrelationMap.clear();
		// Both cease notifications are sent on every stop so that no connection alarm stays raised
		// after unloading.
		Services.notify(getName(), NotificationId
				.getNotificationId("DIAM_BACK_CONN_ESTAB_ERROR_CEASE"),
				"Cease due stop.");
		Services.notify(getName(), NotificationId
				.getNotificationId("DIAM_BACK_CONN_LOST_CEASE"), "Cease due stop.");
	}

	/**
	 * Creates a Diameter request from the MapEvent and submits it to the
	 * server. The transaction is resumed later when the answer arrives or the
	 * request times out.
	 */
	@Override
	protected ProcessingResults localProcess(Transaction transaction) {
		MapEvent event = transaction.getEvent();
		// Filling in the realm before validating means that an event with no realm always gets
		// serverRealm and passes; only an explicit mismatch fails, e.g. event realm "a" against
		// server realm "b" gives ReturnCode 3003.
		checkAndSetDestinationRealm(event);

		if (!isValidRealm(event)) {
			return ProcessingResults.FAIL;
		}

		String sessionId = null;
		try {
			SCAPAcr acr = requestHandler.createRequest(event);
			sessionId = acr.getSessionId();
			// The transaction is stored before submit so that an answer arriving while submit is
			// still running can find it.
			myCorrelationMap.put(sessionId, transaction);
			acr.submit(this);
			return ProcessingResults.SUCCESS;
		} catch (NoRouteException nre) {
			myLogger.severe("No route defined for the destination realm");
			event.addParameter("ReturnStatus",
					ReturnResult.INTERNAL_FAILURE);
			// sessionId is still null when createRequest or getSessionId threw before anything was
			// stored in the map.
			if (sessionId != null) {
				myCorrelationMap.remove(sessionId);
			}
		} catch (IOException e) {
			event.addParameter("ReturnCode",
					Integer.valueOf(3002));
			event.addParameter("ReturnStatus",
					ReturnResult.CONNECTION_FAILURE);
			myLogger.severe("An I/O Problem Occurred while submitting"
					+ " the Request. " + e.getMessage());
			if (sessionId != null) {
				myCorrelationMap.remove(sessionId);
			}
		} catch (Exception e) {
			// Unable to create request on behalf of what ever.
			myLogger.severe("Unable to create request: " + e.getMessage());
			event.addParameter("ReturnStatus",
					ReturnResult.INTERNAL_FAILURE);
		}
		return ProcessingResults.FAIL;
	}

	/**
	 * Removing the entry ensures each transaction is resumed at most once; a second answer for the
	 * same session finds nothing and only logs a warning, or for a timeout nothing.
	 */
	public void processAnswer(SCAPAca aca, SCAPAcr acr) {
		Transaction transaction = null;
		String sessionId = null;
		try {
			sessionId = acr.getSessionId();
			transaction = myCorrelationMap.remove(sessionId);
		} catch (Exception sidExc) {
			myLogger
					.severe("The message is missing session id. Cannot resume transaction.");
		}

		// If the message is null then we should have some sort of transmission
		// error and hence we should resume the trx with such info
		// answer == null is equivalent to timeout for MapEvents
		if (aca == null) {
			if (sessionId != null) {
				myLogger.severe("Message response timed out from : "
						+ serverURI + " : SessionId=" + sessionId);
			} else {
				myLogger.severe("Message response timed out from : "
						+ serverURI + " : Session unknown");
			}
			if (null != transaction) {
				MapEvent event = transaction.getEvent();
				event.addParameter("ReturnCode",
						Integer.valueOf(5013));
				event.addParameter("ReturnStatus",
						ReturnResult.TIMEOUT);
				resumeTransaction(transaction);
			}
		} else {
			// For a real answer, ResponseHandler copies the answer's data into the waiting event
			// before ReturnStatus OK is added and the transaction resumes.
			if (null != transaction) {
				MapEvent event = transaction.getEvent();
				responseHandler.createEvent(aca, event);
				event.addParameter("ReturnStatus", ReturnResult.OK);
				resumeTransaction(transaction);
			} else {
				myLogger.warning("Recieved diameter answer to "
						+ "request with sessionId=" + sessionId
						+ " no transaction available to resume");
			}
		}
		return;
	}

	/**
	 * Peer state codes: 0 Closed, 1 Open, 2 Suspect, 3 Terminating, 4 Setup,
	 * 5 Reconnect, 6 Terminated.
	 */
	public void stateChanged(int oldState, int newState, String peer) {
		String message = "Diameter Peer : [" + peer + "] [Old State="
				+ peerState2String(oldState) + " New State="
				+ peerState2String(newState) + "].";

		// Closed after Open raises connection lost and schedules a reconnect. Open clears the lost
		// alarm, and also the establish-error alarm when coming from Setup. States 2 to 5 raise
		// alarms depending on the old state. Terminated and unknown codes do nothing.
		switch (newState) {

		case 0:
			if (oldState == 1) {
				myLogger.severe(message
						+ " has closed the connection. We "
						+ "need to talk to this node therefore "
						+ "would try and re-establish connection"
						+ " after waiting " + reconnectTimer
						+ " milli-seconds");

				Services.notify(getName(),
						NotificationId.getNotificationId("DIAM_BACK_CONN_LOST"),
						message);

				try {
					// Blocks the thread delivering the state change for reconnectTimer
					// milliseconds (10000 unless changed) before the reconnect request.
					Thread.sleep(reconnectTimer);

					if (myLogger.isLoggable(Level.FINER)) {
						myLogger.finer("Waited for the node to come up."
								+ " Would now try and re-establish "
								+ "connection at regular interval till we successed. ["
								+ message + "]");
					}
					multiProxy.reinitiateConnection(peer);
				} catch (Exception e) {
					String alarmMessage = "Failed in adding the " + message
							+ " to STACK for establishing link again." + " Reason:" + e.getMessage();
					myLogger.severe(alarmMessage);
					Services
							.notify(
									getName(),
									NotificationId
											.getNotificationId("DIAM_BACK_CONN_LOST"),
									message);
				}

			}

			break;

		case 1:
			if (oldState == 4) {

				myLogger.finer("Connection established with the node. "
						+ message);

				Services
						.notify(
								getName(),
								NotificationId
										.getNotificationId("DIAM_BACK_CONN_ESTAB_ERROR_CEASE"),
								message + " Connection established.");
				Services.notify(getName(), NotificationId
						.getNotificationId("DIAM_BACK_CONN_LOST_CEASE"), message
						+ " Connection restored.");
			} else {
				myLogger.finer(" Connection established with the node. "
						+ message);
				Services.notify(getName(), NotificationId
						.getNotificationId("DIAM_BACK_CONN_LOST_CEASE"), message
						+ " Connection restored.");
			}
			break;

		case 2:
		case 3:
		case 4:
		case 5:
			if (oldState == 1) {

				String alarmMessage = message
						+ " Connection is suddenly lost would continue to try and establish connection. [Old State was OPEN]";

				myLogger.severe(alarmMessage);
				Services.notify(getName(), NotificationId
						.getNotificationId("DIAM_BACK_CONN_LOST"), message);
			}

			// Closed to Setup is a normal connection attempt and raises nothing, whereas Closed to
			// Reconnect (0 to 5) raises DIAM_BACK_CONN_ESTAB_ERROR.
			if (oldState == 0 && newState != 4) {

				String alarmMessage = message
						+ "Failed in establishing connection. Would continue to try. [Old State was CLOSED]";

				myLogger.severe(alarmMessage);
				Services.notify(getName(), NotificationId
						.getNotificationId("DIAM_BACK_CONN_ESTAB_ERROR"),
						message);
			}
			if (oldState == 6 && newState != 4) {

				String alarmMessage = message
						+ "Failed in establishing connection. Would continue to try. [Old State was TERMINATED]";

				myLogger.severe(alarmMessage);
				Services.notify(getName(), NotificationId
						.getNotificationId("DIAM_BACK_CONN_ESTAB_ERROR"),
						message);
			}
			break;

		default:
			break;

		}// end switch
	}

	/**
	 * Acts as a latch: the first message raises the alarm and clears the cease latch. Later
	 * messages notify again only when alwaysNotify is set and the text differs, e.g. "X" then "X"
	 * notifies once, "X" then "Y" twice.
	 */
	public void sendComErrorNotification(String message, boolean alwaysNotify) {
		synchronized (sync) {
			if (communicationError == null) {
				// No com failure is currently reported, so alarm.
				communicationErrorCease = null;
				communicationError = message;
				Services
						.notify(
								getName(),
								NotificationId
										.getNotificationId("DIAM_BACK_CONN_LOST"),
								message);
			} else if (alwaysNotify && !communicationError.equals(message)) {
				// If the notification should always be sent if the message is
				// not equal to the previous notified message.
				Services
						.notify(
								getName(),
								NotificationId
										.getNotificationId("DIAM_BACK_CONN_LOST"),
								message);
			}
		}
	}

	/**
	 * Mirror of sendComErrorNotification for the cease: the first cease notifies and clears the
	 * alarm latch, so the next error message raises an alarm again.
	 */
	public void sendComErrorCeaseNotification(String message,
			boolean alwaysNotify) {
		synchronized (sync) {
			if (communicationErrorCease == null) {
				// No cease is currently reported, so send the cease.
				communicationError = null;
				communicationErrorCease = message;
				Services.notify(getName(), NotificationId
						.getNotificationId("DIAM_BACK_CONN_LOST_CEASE"), message);
			} else if (alwaysNotify
					&& !communicationErrorCease.equals(message)) {
				// If the notification should always be sent if the message is
				// not equal to the previous notified message.
				Services.notify(getName(), NotificationId
						.getNotificationId("DIAM_BACK_CONN_LOST_CEASE"), message);
			}
		}
	}

	@Override
	public boolean isInterested(String destinationHost) {
		// CCN Diameter is not interested in any other destination host.
		return false;
	}

	/**
	 * Whether the given host resolves to the same address as the local host.
	 */
	public boolean localHostExist(String originStateId) {
		// Compares the hash codes of the two resolved addresses; any lookup or resolution failure
		// gives false rather than an exception.
		try {
			int originHost = InetAddress.getByName(originStateId).hashCode();
			int localHost = InetAddress.getLocalHost().hashCode();

			if (originHost == localHost) {
				return true;
			} else {
				return false;
			}
		} catch (Exception exc) {
			return false;
		}
	}

	/**
	 * Only fills a missing realm; a realm already on the event is left as is for isValidRealm to
	 * judge.
	 */
	private void checkAndSetDestinationRealm(MapEvent event) {
		if (event.getParameter("DestinationRealm") == null) {
			event.addParameter("DestinationRealm", serverRealm);
		}
	}

	/**
	 * The realm is compared through toString, so any non-String value is matched by its text; each
	 * rejection sets ReturnStatus on the event before false is returned.
	 */
	private boolean isValidRealm(MapEvent event) {
		Object realm = event.getParameter("DestinationRealm");
		if (null == realm) {
			event.addParameter("ReturnStatus",
					ReturnResult.INTERNAL_FAILURE);
			myLogger.severe("No parameter DestinationRealm specified.");
			return false;
		} else if (!serverRealm.equals(realm.toString())) {
			// Requested realm does not match the server realm as
			// configured in the activity.
			event.addParameter("ReturnCode",
					Integer.valueOf(3003));
			event.addParameter("ReturnStatus",
					ReturnResult.INTERNAL_FAILURE);
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger
						.finer("Value of parameter DestinationRealm (\""
								+ realm.toString()
								+ "\") does not match server realm (\""
								+ serverRealm
								+ "\") as configured in activity.");
			}
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Any code outside 0 to 6 maps to "Unknown", which keeps log messages well-formed for
	 * unexpected states.
	 */
	private static String peerState2String(int peerState) {
		switch (peerState) {
		case 0:
			return "Closed";
		case 1:
			return "Open";
		case 2:
			return "Suspect";
		case 3:
			return "Terminating";
		case 4:
			return "Setup";
		case 5:
			return "Reconnect";
		case 6:
			return "Terminated";
		}

		return "Unknown";
	}

	/**
	 * Empty body; the annotation carries the activity's registration data, naming
	 * DiameterProxyConnection as its connection settings and the two profiles it uses.
	 */
	@ActivityInfo(name = "CCN Diameter", category = "PROXY", activity = "cmg.stdapp.ccn.DiameterProxy", settings = "cmg.stdapp.ccn.DiameterProxyConnection", profiles = {
			"cmg.stdapp.ccn.DiameterMapEventProfile",
			"cmg.util.editor.NoteBookProfile" }, displaytype = "RPC", licInfo = @LicenseInfo(lkeyser = "CXC4010200/51", name = ""))
	public void getInfo() {

	}

	/**
	 * String.valueOf then Integer.valueOf accepts both numeric and text values, e.g. Integer 2 or
	 * "2" both look up key 2. A type with no entry gives null, and a missing parameter becomes
	 * "null", which Integer.valueOf rejects with NumberFormatException.
	 */
	@Override
	public SignatureMetaData getSignature(Transaction transaction) {
		String recType = String.valueOf(transaction.getEvent().getParameter(
				"AccountingRecordType"));

		return SIGNATURES.get(Integer.valueOf(recType));
	}

	@Override
	public Collection<SignatureMetaData> listSupportedSignatures() {
		// Returns the map's values view, holding the four accounting signatures.
		return SIGNATURES.values();
	}
}
