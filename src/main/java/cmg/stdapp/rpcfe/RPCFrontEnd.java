package cmg.stdapp.rpcfe;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.Response;
import cmg.runtime.engine.processing.ResponseHolder;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.Services;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.rpcfe.protocols.RPCMessageHandler;
import cmg.stdapp.rpcfe.protocols.UnknownMessageHandler;
import cmg.stdapp.rpcfe.protocols.oci.OCIMessageHandler;
import cmg.stdapp.rpcfe.protocols.sdp.SDPMessageHandler;
import cmg.stdapp.rpcfe.remotetea.GSAmsgPtr;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.apps.jportmap.OncRpcEmbeddedPortmap;
import org.acplt.oncrpc.apps.jportmap.jportmap;

/**
 * This class acts as an interface between client applications that use ONC RPC
 * mechanism and IN. It creates an RPC server which listens on a port for
 * messages and forwards the request to IN. The request then is picked up by the
 * activity that wants to serve it. When the response is received it is packed
 * into an xdr data structure and sent back to the client. To support different
 * message types, message handlers need to be implemented. Each message handler
 * is capable of processing only one type of message. Hence, multiple message
 * handlers are used, one per operation. A handler may support multiple
 * operations but the HashMap can create only one entry for an operation to
 * message handler mapping
 */
public class RPCFrontEnd extends AbstractInitialActivity implements
		ServiceInitiator, MapInput, MapOutput {

	/* *******************************************************************************************
	 * VARIABLES SECTION
	 *******************************************************************************************/

	private static final String OPERATION = "operation";

	private static final String EQUAL = "=";

	private static final String CUST_TEL_NO = "CUST_TEL_NO";

	private RPCServer server;

	private RequestListener requestListener;

	/**
	 * Holds the requestID of every transaction started by createTransaction until it finishes,
	 * fails or times out. localProcess only builds a reply for ids still in this set.
	 */
	private final Set<String> pendingTransactions = new HashSet<String>();

	/**
	 * Static, so ids keep rising across every instance of this activity in the JVM. Because
	 * incrementAndGet is used, the first id handed out is 1.
	 */
	private static final AtomicLong requestIdCounter = new AtomicLong(0);

	/**
	 * Static and shared by all instances, so at most one PortMapperRunner is started from here at
	 * a time. The runner clears it again when jportmap.main returns or throws.
	 */
	public static boolean portMapperStarted = false;

	private PortMapperRunner portMapper;

	private Logger myLogger;

	/**
	 * Maps each operation name to the handler that serves it. A handler registered later for the
	 * same name replaces the earlier one.
	 */
	private final Map<String, RPCMessageHandler> messageHandlers = new HashMap<String, RPCMessageHandler>();

	/**
	 * Activity setup
	 */
	@Override
	public final synchronized void localInitialize() throws ActivitySetupException {
		myLogger = getLogger();

		// Load config settings here
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Initializing RPC Front End Activity");
		}

		final RPCFrontendProfile profile = (RPCFrontendProfile) getProfile();

		// Populate messageHandlers with different message handlers
		// Add new handlers in following lines
		putMessageHandlers(new OCIMessageHandler(myLogger));
		// Registration order matters when two handlers claim the same operation name, because the
		// handler put last wins.
		putMessageHandlers(new SDPMessageHandler(myLogger));
		putMessageHandlers(new UnknownMessageHandler(myLogger));

		// This is outside the try block, so a non-numeric port escapes as a NumberFormatException
		// rather than an ActivitySetupException.
		int port = Integer.parseInt(profile.port.getValueAsString());

		try {
			// RPC server requires its services to be registered with a port
			// map for clients to be able to find them. This merely asks the
			// port map if it is running, and if it isn't, then it attempts
			// to start PortMapper from jportmap.main().

			if (OncRpcEmbeddedPortmap.isPortmapRunning()) {

				if (myLogger.isLoggable(Level.INFO)) {
					myLogger.info("PortMapper Running");
				}

			} else {
				if (myLogger.isLoggable(Level.INFO)) {
					myLogger.info("PortMapper Running");
				}
				if (!portMapperStarted) {
					portMapper = new PortMapperRunner();
					portMapper.start();
					portMapperStarted = true;
					// Gives the runner 1.5 s to fail. portMapperStarted is already true at this
					// point; if the runner has died, its run method resets the flag.
					PortMapperRunner.sleep(1500);
					if (!portMapper.isAlive()) {
						throw new ActivitySetupException(
								"Not able to run portMapper due to insufficient priveleges, Run it as super user.");
					}
				}
			}

			// Start the thread which listens to the requests coming at specified
			// port.

			requestListener = new RequestListener(this, port);
			// The listener thread ends as soon as creating or running the RPCServer fails. A dead
			// thread after the 4.5 s wait therefore means the server never came up. A failure
			// later than that is not seen here.
			requestListener.start();
			// wait for 4.5 secs to check if requestListener is up and running
			Thread.sleep(4500);
			if (!requestListener.isAlive()) {
				myLogger.severe("Either port mapper/rpcbind is not running or "
						+ port + " port is not free, "
						+ "Choose another free port number above 1024");
				throw new ActivitySetupException(
						"Either port mapper/rpcbind is not running or " + port
								+ " port is not free, Choose another free port number above 1024");
			}

			if (myLogger.isLoggable(Level.FINER)) {
				myLogger
						.finer("Initialization of RPC front end activity completed");
			}
		} catch (Exception exp) {
			// Every failure in the block, including the ActivitySetupExceptions thrown above and
			// an InterruptedException from either sleep, is rewrapped with its message only. The
			// cause and stack trace are not carried over.
			throw new ActivitySetupException(exp.getMessage());
		}

	}

	/**
	 * Populates the messageHandlers map with handlers for each operation they
	 * can support.
	 * 
	 * @param mesgHandler
	 *            the handler to be inserted into the map
	 */
	private void putMessageHandlers(final RPCMessageHandler mesgHandler) {
		final Set<String> supportedOxns = mesgHandler.getSupportedOperations();
		for (String element : supportedOxns) {
			messageHandlers.put(element, mesgHandler);
		}

	}

	/**
	 * Stops the currently running request listener.
	 */
	@Override
	protected void localCleanup() {
		// Only the RPC server is stopped here. A port mapper started by this activity keeps
		// running.
		requestListener.stopThread();
	}

	/**
	 * Provides a unique number for new incoming requests
	 * 
	 * @return requestID that uniquely identifies each request
	 */
	private long getRequestId() {
		return requestIdCounter.incrementAndGet();
	}

	/**
	 * This method is called by the listener thread to pass the request coming
	 * from the client. It then calls the appropriate message handler based on
	 * the operation defined in the message and passes it the message. The
	 * message handler parses the message and converts it into a MapEvent. Then
	 * a transaction id is assigned to the event and it is passed on to the
	 * createTransaction method.
	 * 
	 * @param msgPtr
	 *            A pointer to the list of parameters in the message parsed by
	 *            the RPC protocol layer
	 * @return A pointer to the list of parameters parsed and put into the
	 *         MapEvent
	 */
	public GSAmsgPtr processRequest(final GSAmsgPtr msgPtr) {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Processing RPC request message");
		}

		final String operation = getOperation(msgPtr);
		// getOperation returns a fixed unknown-operation name when the operation is missing or has
		// no handler, so that name is the key looked up in that case.
		final RPCMessageHandler messageHandler = messageHandlers.get(operation);

		final MapEvent event = getEventFactory().createEvent();

		// When parsing fails, the request is not turned into a transaction. OCIMessageHandler
		// rewrites msgPtr's list into a parameter-fault reply before returning false, so msgPtr
		// itself goes back to the client.
		if (messageHandler.parseRequest(msgPtr, event)) {
			return createTransaction(event, new RPCRequest(this,
					getShortName(), event));
		} else {
			return msgPtr;
		}
	}

	/**
	 * Assigns a unique transaction id to the event passed to it. This
	 * transaction id is used to link transactions with the clients requesting
	 * it. Transaction is created for the request and the thread is held until
	 * the data base operation is complete and a response GSAmsgPtr is created
	 * 
	 * @param event
	 *            MapEvent containing the message parameters in it.
	 * @param request
	 *            provides the service that is required to be performed for the
	 *            request
	 * @return A pointer to the list of parameters parsed and put into the
	 *         MapEvent
	 */
	private GSAmsgPtr createTransaction(final MapEvent event,
			final Request request) {

		if (myLogger.isLoggable(Level.FINER)) {
			myLogger
					.finer("Going to create transaction and assign an unique transaction id to the request");
		}

		try {
			final MasterTransaction trans = this.createTransaction(request);
			final String requestID = String.valueOf(getRequestId());
			event.addParameter("requestID", requestID);
			// The id must be in the set before beginAndHold. Otherwise localProcess, which checks
			// the set, would return CRITICAL without resuming the held master.
			pendingTransactions.add(requestID);
			event.addParameter("requestID", requestID);
			// This listener thread waits here until resumeAfterProcessing is called from
			// localProcess or transactionTimeout.
			trans.beginAndHold(event);

			// This is the GSAmsgPtr that localProcess wrapped in a ResponseHolder, or the
			// handler's timeout reply.
			return (GSAmsgPtr) trans.getResponse().getResponseObject();
		} catch (CongestionException congestinExp) {
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger
						.finer("RPC Front End is facing a congestion problem and is rejecting the request.");
			}
		}
		// Under congestion no transaction runs, and the caller gets null instead of a reply list.
		return null;

	}

	/**
	 * Once the database operation is complete, the response object is created.
	 * This object is passed to the message handler to create an xdr data
	 * structure that can be returned to the client
	 * 
	 * @param transaction
	 *            the tranaction object created for the completed request
	 * @return the status of processing (success or fail)
	 */
	@Override
	protected ProcessingResults localProcess(final Transaction transaction) {
		final MapEvent event = transaction.getEvent();

		// Only an event whose requestID is still pending gets a reply. Any other event is not
		// resumed and is reported as CRITICAL.
		if (pendingTransactions.contains(event.getParameter("requestID"))) {
			final String operation = getOperation(event);
			final RPCMessageHandler messageHandler = messageHandlers
					.get(operation);

			// The handler fills ptr.value, and this same pointer becomes the held master's
			// response.
			final GSAmsgPtr ptr = new GSAmsgPtr();
			final ProcessingResults status = messageHandler.createRPCResponse(
					event, ptr);

			final ResponseHolder holder = new ResponseHolder<GSAmsgPtr>(ptr);
			transaction.getMaster().resumeAfterProcessing(holder);
			return status;
		}

		return ProcessingResults.CRITICAL;
	}

	@Override
	public void transactionFinished(final Transaction trans) {
		removePendingTransaction(trans);
	}

	/**
	 * Time out the current transaction and remove it from the list of pending
	 * transactions.
	 * 
	 * @param trans
	 *            the transaction object that is timed out
	 */
	@Override
	public void transactionTimeout(final Transaction trans) {
		final MapEvent event = trans.getEvent();
		// This reads with get, not getParameter. When there is no operation or no handler for it,
		// the master is resumed with a null response.
		final String operation = (String) event.get(OPERATION);
		Response response = null;
		if (operation != null) {
			final RPCMessageHandler messageHandler = messageHandlers
					.get(operation);
			if (messageHandler != null) {
				response = messageHandler.getTimeoutResponse(event);
			}
		}

		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Transaction with cust telephone number "
					+ event.getParameter(CUST_TEL_NO) + " is timed out.");
		}

		// The id is removed before the master resumes. A localProcess call that arrives later for
		// this event then returns CRITICAL instead of resuming it a second time.
		removePendingTransaction(trans);

		trans.getMaster().resumeAfterProcessing(response);
	}

	@Override
	public void transactionFailed(final Transaction transaction) {
		removePendingTransaction(transaction);
	}

	@Override
	public void activate() throws ActivitySetupException {
	}

	@Override
	public void deactivate() {
	}

	/**
	 * Removes a transaction from the pendingTransactions set after it is
	 * completed.
	 * 
	 * @param trans
	 *            the completed transaction
	 * @return true if the transaction is successfully removed from
	 *         pendingTransactions set.
	 */
	private boolean removePendingTransaction(final Transaction trans) {
		final MapEvent event = trans.getEvent();
		// An event that never went through createTransaction carries no requestID. It is logged
		// and reported as not removed.
		if (event.getParameter("requestID") != null) {
			return pendingTransactions.remove(event.getParameter("requestID"));
		} else {
			myLogger
					.severe("Could not get requestID from mapevent. Check your configuration.");
			return false;
		}
	}

	/**
	 * Reads the current list of parameters in the request message and extracts
	 * the operation value from the list
	 * 
	 * @param msgPtr
	 *            a pointer to the list of parameters in the message
	 * @return the operation string from the list
	 */
	private String getOperation(GSAmsgPtr msgPtr) {
		// Returned when no node has the form operation=value. An operation that no handler
		// registered yields the same name.
		String operation = "this_is_an_unknown_operation_name";
		// the list ends with a pointer whose value is null
		while (msgPtr != null && msgPtr.value != null) {
			// With a limit of 2, any further "=" stays in the value. A node with no "=" gives a
			// single element and is skipped.
			final String[] opParam = msgPtr.value.msg_item.value.split(EQUAL,
					2);
			// Only the first node whose key is operation is considered, even if its value is
			// unsupported. The value is trimmed, so "operation= GET_BALANCE " still resolves to
			// GET_BALANCE.
			if (opParam[0].equals(OPERATION) && opParam.length == 2) {
				operation = opParam[1].trim();
				if (messageHandlers.keySet().contains(operation)) {
					return operation;
				} else {
					return "this_is_an_unknown_operation_name";
				}
			} else {
				msgPtr = msgPtr.value.next;
			}
		}

		return operation;
	}

	/**
	 * Obtains the operation value from the MapEvent
	 * 
	 * @param event
	 *            the completed transaction event
	 * @return the operation value from the MapEvent
	 */
	private String getOperation(final MapEvent event) {
		// Unlike the list version, this value is not trimmed before the lookup.
		final String operation = (String) event.getParameter(OPERATION);
		if (operation != null && messageHandlers.keySet().contains(operation)) {
			return operation;
		} else {
			return "this_is_an_unknown_operation_name";
		}
	}

	/**
	 * Adapters call this method to see which requests they can process
	 * 
	 * @return a collection of supported signatures of this adapter
	 */
	@Override
	public Collection<SignatureMetaData> listSupportedSignatures() {
		// Arrays.asList returns a fixed-size list, so callers cannot add or remove signatures.
		return Arrays.asList(new SignatureMetaData[] { RPCRequest.REQ_SIGNATURE_RPC_FE });
	}

	/**
	 * Provides the name of the adapter
	 * 
	 * @return name of the adapter/response
	 */
	@Override
	public String getIdentifier() {
		return RPCFrontAdapterInfo.ID;
	}

	/**
	 * getInfo has no body. The annotation carries the activity's registration data.
	 */
	@ActivityInfo(
			name = RPCFrontAdapterInfo.ID,
			category = "PROXY",
			activity = "cmg.stdapp.rpcfe.RPCFrontEnd",
			settings = "cmg.stdapp.rpcfe.connection.RPCConnection",
			profiles = { "cmg.stdapp.rpcfe.RPCFrontendProfile",
					"cmg.util.editor.NoteBookProfile" },
			displaytype = "RPC",
			licInfo = @LicenseInfo(lkeyser = "CXC4010200/13", name = ""))
	public void getInfo() {
	}

	/* *******************************************************************************************
	 * INNER CLASS SECTION === > To Run Port Mapper in thread
	 *******************************************************************************************/

	class PortMapperRunner extends Thread {
		public PortMapperRunner() {
			super("RPCFrontEnd.PortMapperRunner");
		}

		@Override
		public void run() {
			try {
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("PortMapper is starting");
				}

				// localInitialize treats this thread still being alive after 1.5 s as a running
				// port mapper. That relies on jportmap.main not returning while it serves.
				jportmap.main(new String[] { "", "" });

				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("RPC portMapper has shut down smoothly");
				}

			} catch (Exception exp) {
				Services.notify(30006);
				myLogger.severe("PortMapper is down. Please make it up"
						+ " by restarting the activity again");
			}
			// Reset on every exit, so a later localInitialize can start a new runner.
			portMapperStarted = false;
		}
	}

	/* *******************************************************************************************
	 * INNER CLASS SECTION === > To Run RPC SERVER in thread
	 *******************************************************************************************/
	// a thread which listens to the clients requesting connection

	class RequestListener extends Thread {
		private final RPCFrontEnd theActivity;

		private final int port;

		public RequestListener(final RPCFrontEnd activity, final int thePort) {
			super("RPCFERequestListener");
			this.theActivity = activity;
			this.port = thePort;
		}

		@Override
		public void run() {
			try {
				// Create a RPC server object using activity, server
				// port number and logger as parameters
				// and get it to run to listen to the request.

				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("RPC server running");
				}

				// server is assigned on this thread but read by stopThread on the caller's thread.
				// stopThread does nothing while it is still null.
				server = new RPCServer(theActivity, port, myLogger);
				// Blocks until stopRpcProcessing ends it or an exception does. The thread's
				// liveness while it blocks is what localInitialize checks.
				server.run();

				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("RPC server has shut down successfully");
				}

			} catch (OncRpcException e) {
				Services
						.notify(30007);
				myLogger
						.severe("RPC server got ONC RPC exception and has stopped running.");
			} catch (IOException e) {
				Services
						.notify(30007);
				myLogger
						.severe("RPC server got I/O exception and has stopped running.");
			}
		}

		// A method to stop the currently running server

		public void stopThread() {
			try {
				if (server != null) {
					server.stopRpcProcessing();
					if (myLogger.isLoggable(Level.FINER)) {
						myLogger.finer(theActivity.getName() + " is stopped.");
					}
				}
			} catch (Exception exp) {
				myLogger
						.severe("Exception raised while stopping the RPC interface daemon");
				exp.printStackTrace();
			}
		}
	}
}
