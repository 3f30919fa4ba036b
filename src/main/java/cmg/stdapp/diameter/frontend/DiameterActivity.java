/*
 * Connects a Diameter protocol stack to the transaction engine. Incoming requests become
 * transactions with session state, and the answers built by the business logic are sent back to
 * the peer. localInitialize builds one MessageHandler per local application row, configures the
 * stack's peers, routes and timers, and picks a session validator; activate then attaches the
 * session container and starts the stack. A request reaches processRequest through its handler and
 * is checked against its session; its answer is sent either in localProcess or in one of the
 * transaction failure callbacks. RAR and ASR events are suspended in process, recorded in
 * requestsWatcher by session id and sent on a worker pool; processAnswer resumes them, or expires
 * does when no answer comes in time.
 */
package cmg.stdapp.diameter.frontend;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.mgmt.notification.NotificationId;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.RequestTypes;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.processing.SubSessionEnabledRequest;
import cmg.runtime.engine.session.IllegalRecordNumber;
import cmg.runtime.engine.session.IllegalSessionStateException;
import cmg.runtime.engine.session.InvalidSessionDataException;
import cmg.runtime.engine.session.SessionBasedActivity;
import cmg.runtime.engine.session.SessionBusyException;
import cmg.runtime.engine.session.SessionData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionHandler;
import cmg.runtime.engine.session.SessionNotFoundException;
import cmg.runtime.engine.session.SessionOperationException;
import cmg.runtime.engine.session.SessionOperationType;
import cmg.runtime.engine.session.SessionValidator;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.config.MatrixUtil;
import cmg.services.config.runtimeprofile.RuntimeProfileChangedException;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.diameter.common.CommonDiameterInitializationHelper;
import cmg.stdapp.diameter.common.DiameterRequestSignatures;
import cmg.stdapp.diameter.common.DiameterVariant;
import cmg.stdapp.diameter.common.MessageValidationException;
import cmg.stdapp.diameter.common.RarAsrUtil;
import cmg.stdapp.diameter.common.StatelessSessionValidator;
import cmg.stdapp.diameter.common.TracingUtil;
import cmg.stdapp.diameter.common.profiles.DiameterSctpProfile;
import cmg.stdapp.diameter.common.profiles.DiameterTLSProfile;
import cmg.stdapp.diameter.common.sequencecheck.SequenceChecker;
import cmg.stdapp.diameter.common.sequencecheck.SequenceCheckerDifferentPolicy;
import cmg.stdapp.diameter.common.sequencecheck.SequenceCheckerIncOnePolicy;
import cmg.stdapp.diameter.common.sequencecheck.SequenceCheckerIncPolicy;
import cmg.stdapp.diameter.common.sequencecheck.SequenceCheckerNonePolicy;
import cmg.stdapp.diameter.frontend.profiles.DiameterProfile;
import cmg.stdapp.diameter.frontend.profiles.DiameterProtocolDefinitionProfile;
import cmg.stdapp.diameter.frontend.profiles.DiameterSessionProfile;
import cmg.stdapp.diameter.frontend.realmHandlers.RedirectRequestHandler;
import cmg.stdapp.diameter.frontend.routingTable.EntryFactory;
import cmg.stdapp.diameter.frontend.routingTable.InvalidRow;
import cmg.stdapp.diameter.frontend.routingTable.LocalEntry;
import cmg.stdapp.diameter.frontend.routingTable.RecordDefinition;
import cmg.stdapp.diameter.frontend.routingTable.RoutingEntry;
import cmg.stdapp.diameter.frontend.routingTable.TableHelper;
import cmg.stdapp.diameter.model.ModelException;
import cmg.stdapp.diameter.model.ParseException;
import cmg.stdapp.diameter.model.ParseExceptionWithFailedAvp;
import cmg.stdapp.diameter.model.Parser;
import cmg.stdapp.diameter.model.ParserImpl;
import cmg.stdapp.diameter.protocols.DiameterProtocolDefinitionParser;
import cmg.stdapp.diameterscap.OriginStateId;
import cmg.util.RuntimeIniValues;
import cmg.util.expirywatcher.Expirable;
import cmg.util.expirywatcher.ExpiryListener;
import cmg.util.expirywatcher.ExtendedExpirable;
import cmg.util.expirywatcher.ExtendedExpiryWatcher;
import cmg.util.expirywatcher.TimeStamp;

import com.ericsson.pps.diameter.rfcapi.base.ApplicationAlreadyInUseException;
import com.ericsson.pps.diameter.rfcapi.base.DiameterConfig;
import com.ericsson.pps.diameter.rfcapi.base.DiameterStack;
import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.ApplicationId;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.DiameterUri;
import com.ericsson.pps.diameter.rfcapi.base.impl.peer.PeerInfo;
import com.ericsson.pps.diameter.rfcapi.base.impl.peer.RoutingInfoHolder;
import com.ericsson.pps.diameter.rfcapi.base.message.ApplicationRequestListener;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswerListener;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterMessage;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;
import com.ericsson.pps.diameter.rfcapi.base.message.RealmMessageListener;
import com.ericsson.pps.diameter.rfcapi.util.DiameterLoggerFactory;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.catalina.tribes.util.Arrays;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import sun.net.util.IPAddressUtil;

/**
 * This activity is used for handling Diameter Request / Response messages.
 * 
 * It uses the Diameter Stack to encode/decode the messages and to manage the
 * connections to the peers.
 * 
 * The protocol is defined in an XML definition read in by this activity. It
 * maps the Diameter Requests/Answers to map events and vice-versa, and also
 * defines the vendor specific AVP's.
 * 
 * RAR and ASR requests coming from the business logic are sent by a pool of
 * worker threads, and their answers are routed back into the suspended
 * transaction.
 */

public class DiameterActivity extends AbstractInitialActivity implements MapInput, MapOutput, ServiceInitiator, SessionBasedActivity, ExpiryListener {

	/**
	 * Prefix of the map-event key that holds a per-subsession supervision time in seconds. The
	 * subsession's correlation id is appended to the prefix, and determineSubsessionInterimValue
	 * reads the resulting key.
	 */
	public static final String SUBSESSION_SUPERVISION_TIMER_KEY_PREFIX = "subsessionSupervisionTimer_";
	/**
	 * Prefix of the map-event key whose value "1" marks a subsession as ended by the business
	 * logic. The correlation id is appended, and subsessionTerminatedFromLogic reads the key.
	 */
	public static final String SUBSESSION_ACTION_KEY_PREFIX = "actionSubsession_";

	public static final int DCC = 4;
	public static final int BASE = 3;
	
	/**
	 * Reference to the Diameter Stack object.
	 */
	private DiameterStack myStack;

	private Logger myLogger;

	/**
	 * A flag indicating Stateless mode of Diameter F-E executing
	 */
	private boolean isStateLess = false;

	/**
	 * In stateless mode the session locking and supervision are skipped,
	 * unless the system property EnableStatelessWithSessionLock is set.
	 */
	private boolean disableStatelessSupervision;

	/**
	 * Set of entries listing origin-host & origin state id of all client peers
	 * connecting and sending requests.
	 */
	private OriginStateIdList clientOriginStateIdList;

	/**
	 * Outstanding RAR/ASR requests sent to the client, keyed by session id.
	 * An entry that gets no answer before its expiry time is resumed with
	 * Result-Code=1.
	 */
	private ExtendedExpiryWatcher<OutstandingServerRequest> requestsWatcher;

	/**
	 * Instance of the thread pool service that will be used by the Activity to
	 * execute worker threads carrying out various activities
	 */
	private ExecutorService myThreadPool;

	/**
	 * Session handler
	 */
	private SessionHandler mySessionHandler;

	/**
	 * Stateless or stateful session validator
	 */
	private SessionValidator myValidator;

	/**
	 * The profile Session Supervision Time in seconds
	 */
	private int profileSessionSupervisionTime = 0;

	/**
	 * Activity's read write lock used to control when runtime changes should be applied.
	 */
	private ReentrantReadWriteLock readWriteLock;
	
	/**
	 * Number of worker threads used to send RAR/ASR requests.
	 */
	private static final int THREAD_POOL_SIZE = 5;

	/**
	 * Helper handler to listen to the peer connections & send out
	 * notifications about the condition of the peers
	 */
	private PeerConnectionHandler peerHandler;

	/**
	 * Separates host and port in a peer URI.
	 */
	private static final String COLON = ":";
	
	/**
	 * One handler for each non-empty row of the local application table, built in localInitialize.
	 * The stack calls back into this activity through these handlers, and getHandler searches them
	 * to answer or to originate messages. Each handler's parsers are destroyed and the list is
	 * emptied on deactivate and on cleanup.
	 */
	private List<MessageHandler> handlers;

	/**
	 * The default value reserved for Diameter Charging Default Port Number. If
	 * no number is found the Diameter Stack starts with this port.
	 */
	private static final int DEFAULT_PORT = 3868;

	/**
	 * Time in milliseconds that an outgoing RAR/ASR stays pending in requestsWatcher. It is added
	 * to System.currentTimeMillis() in process, and when it passes, expires resumes the
	 * transaction with Result-Code 1.
	 */
	private int responseTimeout = 5000;

	/**
	 * Sets up the stack's logging factory with the named handler class before localInitialize
	 * creates any DiameterStack.
	 */
	public DiameterActivity() throws Exception {
		DiameterLoggerFactory.instance("cmg.stdapp.diameter.DiameterLogHandler");
	}

	/**
	 * Builds everything except the session handler, which activate adds later. The order is
	 * handlers first, then the stack, then the session mode and validator, the RAR/ASR worker pool
	 * and finally the expiry watcher. Stateless mode uses StatelessSessionValidator. Otherwise,
	 * parallel interims select ParallelSessionValidator, and without them a
	 * StatefullSessionValidator is used with the configured record-number sequence policy.
	 */
	@Override
	protected void localInitialize() throws ActivitySetupException {

		myLogger = getLogger();
		boolean traceOn = myLogger.isLoggable( Level.FINER );
		
		peerHandler = new PeerConnectionHandler(getName(), NotificationId.getNotificationId( "DIAM_CHARGING_FRONT_CONN_ERROR" ), 
					NotificationId.getNotificationId( "DIAM_CHARGING_FRONT_CONN_CEASE" ), myLogger);

		DiameterProfile profile = getSystem().getProfile(DiameterProfile.class);

		DiameterSessionProfile sessionProfile = getSystem().getProfile(DiameterSessionProfile.class);
		
		if (traceOn)
			myLogger.finer("Loaded the Diameter F-E profiles successfully. Trying to read Own Node Description table.");

		// Must run before stackInit, because addLocalAppInformation registers each handler's
		// application, request listener and vendors in the stack config.
		handlers = MessageHandler.createHandlers(this, myLogger);
		

		if (traceOn)
			myLogger.finer("Initialized the Request/Response XML Editor Profile. Trying to initialize the Diameter Stack.");

		stackInit(profile, sessionProfile);

		if (traceOn)
			myLogger.finer("Initialized the Diameter Stack.");

		// Records the origin-state-id last seen from each client host. In stateless mode
		// validateMessageOrigin compares new values against it to decide whether that host's
		// sessions are dropped.
		clientOriginStateIdList = new OriginStateIdList(myLogger);

		// Held in seconds. Every place that uses it as a commit, lifetime or
		// Authorization-Lifetime value multiplies it by 1000 where milliseconds are needed.
		profileSessionSupervisionTime = sessionProfile.sessionTimeout.getIntValue();

		isStateLess = sessionProfile.statelessModeEnabled.getBooleanValue();
		if (isStateLess){
			// Boolean.getBoolean reads a JVM system property, so stateless supervision is disabled
			// unless -DEnableStatelessWithSessionLock=true is set. In stateful mode this branch is
			// skipped and the flag keeps its default of false.
			disableStatelessSupervision = !Boolean.getBoolean("EnableStatelessWithSessionLock");
			if (traceOn){
				myLogger.finer("Diameter Front End will start in State-less mode.");
			}
		} else if (traceOn) {
			myLogger.finer("Diameter Front End will start in State-full mode.");
		}

		if (traceOn) {
			myLogger.finer("Initialization of the Diameter F-E Activity Completed.");
		}

		SessionValidator validator;
		if (isStateLess) {
			validator = new StatelessSessionValidator();
		} else if (sessionProfile.allowParallelInterims.getBooleanValue()) {
			validator = new ParallelSessionValidator();
		} else {
			validator = new StatefullSessionValidator(
					createSequenceChecker(sessionProfile.recordNumberSequenceCheck.getValueAsString()));
		}
		myValidator = validator;

		// Fixed pool of THREAD_POOL_SIZE threads. Each ExecutorCommand that process creates for a
		// RAR or ASR runs here, off the engine thread.
		myThreadPool = Executors.newFixedThreadPool(THREAD_POOL_SIZE, Executors.defaultThreadFactory());

		// A fair lock: waiting threads acquire it in arrival order, so a writer applying a runtime
		// change is not starved by a steady stream of ExecutorCommand readers.
		readWriteLock = new ReentrantReadWriteLock(true);
		requestsWatcher = new ExtendedExpiryWatcher<OutstandingServerRequest>();
		// The activity itself is the listener, so expires is called for each
		// OutstandingServerRequest whose deadline passes without a matching answer.
		requestsWatcher.addListener(this);
		requestsWatcher.start();

	}

	/**
	 * Stops the expiry watcher first, so no pending RAR/ASR is resumed once teardown has started.
	 * It then destroys the handler parsers, removes sessions from the config and shuts the pool
	 * down; ExecutorService.shutdown lets queued sends finish but accepts no new ones. The stack
	 * is only dereferenced here; stopping it belongs to deactivate.
	 */
	@Override
	protected void localCleanup() {

		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Diameter Front End Activity releasing all resources allocated to the activity.");

		requestsWatcher.terminate();
		
		if (handlers != null) {
			for (MessageHandler handler : handlers) {
				handler.destroy();
			}
			handlers.clear();
		}

		if (mySessionHandler != null) {
			mySessionHandler.removeSessionsFromConfig();
		}
		if (myThreadPool != null) {
			myThreadPool.shutdown();
		}
		myStack = null;
	}

	/**
	 * Attaches the session container and starts the stack. A stateful front end needs a container
	 * name other than "None" or empty. An IOException from start stops a partly started stack
	 * before it is rethrown. Any other failure, including the missing-container
	 * ActivitySetupException thrown just below, is caught by the generic catch and wrapped again
	 * as a configuration error.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void activate() throws ActivitySetupException {
		try {
			DiameterSessionProfile sessionProfile = getSystem().getProfile(
					DiameterSessionProfile.class);

			String containerName = sessionProfile.containerName.getValueAsString();
			if ((containerName.equals("None") || containerName.equals("")) && !isStateLess) {
				throw new ActivitySetupException("No container connected for " + getName());
			}

			mySessionHandler = CommonDiameterInitializationHelper.getSessionHandler(this, containerName, isStateLess,
					myLogger);

			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Starting DiameterStack");
			myStack.start();

		} catch (IOException e) {

			// Only a stack that has reached the started state needs its peer listener removed and
			// a stop call before the failure is reported.
			if (myStack.isStarted()) {
				myStack.removePeerConnectionListener(peerHandler);
				myStack.stop(0);
			}

			throw new ActivitySetupException("Unable to start DiameterStack.\n" + e.getMessage(), e);
		} catch (Exception e) {
			throw new ActivitySetupException(
					"Unable to start DiameterStack due to configuration error : " + e.toString(), e);
		}
	}

	/**
	 * Undoes activation in order: the handler parsers first, then the peer listener, duplicate
	 * request detection and the per-application request listeners, and finally the stack itself if
	 * it is running.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void deactivate() {
		if (handlers != null) {
			for (MessageHandler handler : handlers) {
				handler.destroy();
			}
			handlers.clear();
		}

		if (myStack != null) {
			myStack.removePeerConnectionListener(peerHandler);
			myStack.diameterConfig.setValue("DuplicateRequestDetectionActive", false);
			removeRequestListeners(myStack.diameterConfig);

			if (myStack.isStarted())
				myStack.stop(0);
		}
	}

	/**
	 * 
	 * @throws ActivitySetupException
	 */
	private void stackInit(DiameterProfile profile,
						   DiameterSessionProfile sessionProfile) throws ActivitySetupException {

		// Builds a fresh stack and fills its DiameterConfig from the profiles. Profile times are
		// given in seconds and converted to milliseconds; for example, a reconnectTime of 30
		// becomes a TCTimer of 30000.
		myStack = new DiameterStack();
		// Registered here and removed again in deactivate, or in activate when starting the stack
		// fails.
		myStack.addPeerConnectionListener(peerHandler);
		DiameterConfig config = myStack.getDiameterConfig();		
		config.setValue("TCTimer", profile.reconnectTime.getIntValue() * 1000L);
		config.setValue("OwnProductName", profile.ownProductID.getValueAsString());
		config.setValue("OwnVendorID", profile.ownVendorId.getValueAsString());
		config.setValue("OwnRealm", profile.ownRealm.getValueAsString());

		// A bare IPv6 literal is wrapped in brackets so it can serve as a host name; for example,
		// ::1 becomes [::1]. Host names and IPv4 addresses pass through unchanged.
		if (IPAddressUtil.isIPv6LiteralAddress(profile.ownHost.getValueAsString())) {
			config.setValue("OwnFQDN", "[" + profile.ownHost.getValueAsString() + "]");
		} else {
			config.setValue("OwnFQDN", profile.ownHost.getValueAsString());
		}

		// A firmware revision that is not an integer is only logged, and OwnFirmwareRevision is
		// not set by this method.
		try {
			config.setValue("OwnFirmwareRevision", Integer.parseInt(profile.firmwareRevision.getValueAsString()));
		} catch (NumberFormatException e) {
			myLogger.warning("During Stack initialization failed to read Firmware Revision number therefore "
							+ "will not use it in CER/CEA exchange.");
		}

		config.setValue("AcceptUnknownPeers", profile.acceptUnknownPeer.getBooleanValue());

		config.setValue("SendReplyToUnknownPeers", profile.sendReplyToUnknownPeer.getBooleanValue());

		int port = DEFAULT_PORT;

		// Only the listener port for the chosen transport is set: TCP, or SCTP, which also checks
		// that SCTP can be used and loads the SCTP profile into the config. A non-numeric port
		// makes parseInt throw NumberFormatException, which is not caught here.
		if (profile.transportProtocol.getValueAsString().equals(DiameterProfile.TransportOption.TCP.name())) {
			config.setValue("OwnTCPPort", Integer.parseInt(profile.ownListenerPort.getValueAsString()));
		} else if (profile.transportProtocol.getValueAsString().equals(DiameterProfile.TransportOption.SCTP.name())) {
			CommonDiameterInitializationHelper.validateSCTPUsage();
			config.setValue("OwnSCTPPort", Integer.parseInt(profile.ownListenerPort.getValueAsString()));
			CommonDiameterInitializationHelper.setSctpSupportInStack(config,
							getSystem().getProfile(DiameterSctpProfile.class),
							profile.ownHost.getValueAsString());
			if (myLogger.isLoggable(Level.FINER)){
				myLogger.finer("SCTP support enabled, related SCTP configurations loaded in Stack.");
			}
		}

		boolean isDupReqDetection = sessionProfile.duplicateRequestDetection.getBooleanValue();
		config.setValue("DuplicateRequestDetectionActive", isDupReqDetection);
		// The duplication queue settings are applied only when detection is on, and both are
		// converted from seconds; for example, a maxRequestAge of 10 becomes 10000 ms.
		if (isDupReqDetection) {
			long cleanupIntervalMillis = sessionProfile.cleanupInterval.getIntValue() * 1000L;
			config.setValue("MaxTimeInDuplicationQueue", sessionProfile.maxRequestAge.getIntValue() * 1000L);
			config.setValue("TimeBetweenWalksInDuplicationQueue", cleanupIntervalMillis);
		}

		// watchdog timer
		config.setValue("TITimer", profile.watchDogTimeout.getIntValue() * 1000);

		CommonDiameterInitializationHelper.setupTLSSettingProfile(config,
						getSystem().getProfile(DiameterTLSProfile.class), profile);

		// Peers must already be in the peer table before addRouteInformation looks them up to
		// decide between active and passive startup. Local applications are registered before the
		// routing rows are added.
		handlePeerTableDefinition(profile, config);

		addLocalAppInformation(config);

		addRouteInformation(profile.routingTable.getMatrixValue(), config, profile.connectToPeers.getBooleanValue());
	}

	private void handlePeerTableDefinition(DiameterProfile profile , DiameterConfig config ){
		String peerAddress = null;
		final String scheme = CommonDiameterInitializationHelper.getProtocolScheme(profile);

		// Last part of URI parameters. Match the transport protocol chosen by user.
		String params;
		// Any transport value other than the exact string "TCP" is treated as SCTP in the URI
		// parameter.
		if ("TCP".equals(profile.transportProtocol.getValueAsString())) {
			params = ";transport=tcp";
		} else { // SCTP
			params = ";transport=sctp";
		}

		Object[][] peertable = profile.peersToAllowTable.getMatrixValue();
		// An empty table is only traced; the loop below then adds no peers.
		if (peertable.length == 0 ){
			if (myLogger.isLoggable( Level.FINER ) )
				myLogger.finer( "No Peers are defined in Peer Table." );
		}
			
		for (Object[] row : peertable) {
			if ((null != row[0]) && (null != row[1])) {
				// An IPv6 literal host gets brackets, so the colon that separates the port cannot
				// be confused with the address.
				try { 
					// if the 'host' portion of the URI is a ipv6 literal
					if(IPAddressUtil.isIPv6LiteralAddress(row[0].toString())){
						// format it correctly
						row[0] = "[" + row[0].toString() + "]";
					}					
					
					peerAddress = scheme + row[0].toString();
						
					// row[1] is already known to be non-null here; an empty port string leaves out
					// the :port part entirely.
					if (row[1] != null && !"".equals( row[1].toString() ))
						peerAddress += COLON + row[1].toString();
					peerAddress += params;
					config.addPeer(peerAddress);
				} catch (UnknownServiceException e) {
					myLogger.log(Level.SEVERE, "Failed in Adding Peer [" + peerAddress
								+ "] to Diameter Stack. (the supplied URI is faulty therefore skipping this address and continuing). Reason:"
								+ e.getMessage(), e);
					continue;
				} catch (URISyntaxException e) {
					myLogger.log(Level.SEVERE, "Failed in Adding Peer [" + peerAddress
							+ "] to Diameter Stack. (the supplied URI is faulty therefore skipping this address and continuing). Reason:"
							+ e.getMessage(), e);
					continue;
				}

				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("Added peer " + peerAddress + " to list of allowed peers.");
			}
		}
		
		// With connect-at-startup off, every peer now in the table is set not to connect at
		// startup. addRouteInformation later switches startup connection back on for any of these
		// peers that also appear as a route server.
		if (! profile.connectToPeers.getBooleanValue() ){ 
			//If "Connect to peers at startup" is unchecked then all defined peers are setup
			// as Passive peers. A connection will established only when we get an incoming request 
			Iterator<PeerInfo> iter = myStack.peerManager.getPeerTable().getAllPeerInfo();
			while (iter.hasNext() ){
				PeerInfo peerInfo  = iter.next();
				peerInfo.attemptToConnectAtStartup(false);
				if (myLogger.isLoggable( Level.FINER ))
					myLogger.finer("Peer : " + peerInfo.getDiameterUri().toString() +
					" will be in passive mode. Connection will be established once we get a request from this Peer.");
			}
		}else if (myLogger.isLoggable( Level.FINER ) ) {
			myLogger.finer( "All defined Peers in Peer Table will be contacted at Diameter Activity " +
					"startup and tried at regular interval until connection is established." );
		}
	}
	/**
	 * Registers the locally supported applications, their request listeners
	 * and their supported vendors in the Diameter Config.
	 * 
	 * @param config
	 * @throws ActivitySetupException
	 */
	private void addLocalAppInformation(DiameterConfig config) throws ActivitySetupException {
		// createHandlers always returns a list, so after localInitialize an empty table leads to
		// no registrations rather than to the exception in the else branch.
		if (handlers != null) {
			for (MessageHandler handler : handlers) {
				ApplicationId applicationId = handler.getApplicationId();
				config.addApplication(applicationId);
				// A repeated realm and application pair only logs a warning; URI errors from the
				// placeholder static route are ignored. In both cases the handler's vendor ids are
				// still added below.
				try {
					config.addRequestListener(handler,
							new RoutingInfoHolder(applicationId.getApplicationId(), handler.getRealm()));
					// Adds a static route with action code 0 for the handler's realm and
					// application, pointing at a placeholder server URI.
					config.addStaticRoute(0, handler.getRealm(),
							(int) applicationId.getApplicationId(), 
							"aaa://not.used.for.local" );
				} catch (ApplicationAlreadyInUseException e) {
					myLogger.warning("Request Listener for Application Id [" + applicationId.toString()
									+ " already exists. (Combination seems to be repeated in configuration.) Reason: "
									+ e.getMessage());
				} catch (UnknownServiceException systemErr) {
				} catch (URISyntaxException systemErr) {
				}
				// Vendor ids come from the handler's parser, that is, from its protocol
				// definition. A null array adds no vendors.
				long[] vendorIds = handler.getSupportedVendorId();
				if (vendorIds != null) {
					for (long vendorId : vendorIds) {
						config.addSupportedVendor(vendorId);
					}
				}
			}
		} else {
			throw new ActivitySetupException("Own Node Definition is not defined in Profile. This is mandatory configuration"
							+ " and can not be left blank.");
		}
	}

	/**
	 * Unregisters each handler with the same application id and realm key that
	 * addLocalAppInformation used to register it.
	 */
	private void removeRequestListeners(DiameterConfig config) {
		if (handlers != null) {
			for (MessageHandler handler : handlers) {
				ApplicationId applicationId = handler.getApplicationId();
				config.removeRequestListener(handler,
						new RoutingInfoHolder(applicationId.getApplicationId(), handler.getRealm()));
			}
		}
	}

	/**
	 * Load and validate route settings
	 */
	private void addRouteInformation(Object[][] rtTable,
									 DiameterConfig config,
									 final boolean connectPeersAtStartUp) throws ActivitySetupException {

		// Parses each row into a RoutingEntry and adds its static route. Action code 1 then turns
		// on relay for the realm, code 3 installs a RedirectRequestHandler, and any other code
		// adds only the static route. Rows that cannot be parsed, and rows whose server URI the
		// stack rejects, are logged and skipped.
		boolean traceOn = myLogger.isLoggable(Level.FINER);
		// A null first cell in the first row is taken to mean that no routes are configured, and
		// nothing is added.
		if (rtTable[0][0] == null) {
			// no routing table defined : all requests will be handled by
			// Diameter F-E
			if (traceOn)
				myLogger.finer("No Routing Table entries are defined. Therefore all requests will be handled locally.");
			return;
		}

		for (int rowIndex = 0, l = rtTable.length; rowIndex < l; ++rowIndex) {
			RoutingEntry entry; 
			
			try {
				entry = EntryFactory.getRoutingEntry(rtTable[rowIndex]);
			} catch (InvalidRow ex) {
				myLogger.log(Level.SEVERE,
							 String.format("Row %d exception '%s'", rowIndex, ex.getMessage()), ex);
				continue; // skip the rows that cannot be parsed
			}
			
			// Chooses the single application id for the route. When both ids are non-zero and
			// differ, this throws ActivitySetupException, which is not caught in the loop and so
			// aborts the remaining rows as well, not just this one.
			int applicationId = getApplicationId(entry.getAcctAppId(), entry.getAuthAppId());
			try {
				DiameterUri diamUri = new DiameterUri(entry.getServerIdentifier());
				boolean passivePeer = false;//If the peer is present in both peer table as well as routing table 
				// A routed server must be connected at startup. A peer that
				// handlePeerTableDefinition made passive but that is also a route server is
				// therefore switched back to active.
				if ( !connectPeersAtStartUp && 
						myStack.peerManager.getPeerTable().getPeerInfoFromURI(diamUri) != null ){
					passivePeer = true;
					myLogger.warning( "Peer [" + entry.getServerIdentifier() + "] in Peer Table " +
							"as well as Routing Table.Configuration : Connect to Peer at startup " +
							"turned OFF. But for Routing it needs to be contacted at Startup " +
							"therefore enabling active connection for this node." );
					// force the setting of activate at start for this peer
					myStack.peerManager.getPeerTable().getPeerInfo(diamUri.getHost()).attemptToConnectAtStartup(true);
				}
				
				config.addStaticRoute(entry.getRealmActionCode(), 
									  entry.getRealm(),
									  applicationId,
									  entry.getServerIdentifier());
				
				// When connect-at-startup is off, a route server that was not already in the peer
				// table is set passive. The lookup dereferences the peer entry directly, so it
				// relies on that host having an entry once its static route has been added.
				if (!connectPeersAtStartUp && !passivePeer) {
					//set peer to passive behaviour
					myStack.peerManager.getPeerTable().getPeerInfo(diamUri.getHost()).attemptToConnectAtStartup(false);
				}

				if (traceOn)
					myLogger.finer("Added a Static Route to Realm : " + entry.getRealm()
							+ ". Routing to this Realm will be done as " + entry.getRealmActionCode());

			} catch (UnknownServiceException e) {
				myLogger.log(Level.SEVERE, "Failed in adding static route to Diameter Configuration for Realm ["
							+ entry.getRealm() + "], Server Identifier [" + entry.getServerIdentifier()
							+ "] (Server Identifier is requesting a connection that the DiameterStack cannot provide.) Reason:"
							+ e.getMessage(), e);
				continue;
			} catch (URISyntaxException e) {
				myLogger.log(Level.SEVERE, "Failed in adding static route to Diameter Configuration for Realm ["
						+ entry.getRealm() + "], Server Identifier [" + entry.getServerIdentifier()
						+ "] (Server Identifier is syntactically incorrect) Reason:"
						+ e.getMessage(), e);
				continue;
			}

			// The static route is added for every row that reaches this point; the switch then
			// attaches behaviour for the realm according to its action code.
			switch (entry.getRealmActionCode()) {
			case 1:
				if (traceOn)
					myLogger.finer("Found a RELAY Realm : " + entry.getRealm()
							+ ". Trying to activate the Realm Agent behaviour for this Realm.");
				// The relay flag is set on the node's own peer info, so a single relay row enables
				// relay agent behaviour for the whole node.
				myStack.ownPeerInfo.setValue("RelayAgentActive", true);
				config.setUserHandlerForRoute(entry.getRealm(), applicationId, null);
				break;
			case 3:
				if (traceOn)
					myLogger.finer("Found a REDIRECT Realm : " + entry.getRealm()
							+ ". Adding the UserHandler for processing messages before being redirected.");
				// The redirect handler receives the row's server identifier and processes matching
				// requests before they are redirected.
				config.setUserHandlerForRoute(entry.getRealm(), applicationId,
						new RedirectRequestHandler(entry.getServerIdentifier(),
												   myLogger));
				break;
			default:
				if (traceOn)
					myLogger.finer("Request with [Realm=" + entry.getRealm() + "] will be sent through the business logic as is the case with LOCAL routing.");
				// no need to add anything
			}
		}
	}

	/**
	 * 
	 * @param acctAppId
	 * @param authAppId
	 * @return the Application Id to be used by the Routing Table as per rules
	 *         specified
	 * @throws ActivitySetupException
	 */
	private static int getApplicationId(int acctAppId, int authAppId) throws ActivitySetupException {
		// Equal ids return that id, and a zero on either side selects the other one. For example,
		// acct 3 with auth 0 gives 3, acct 0 with auth 5 gives 5, acct 0 with auth 0 gives 0 from
		// the first test, and acct 5 with auth 7 throws.
		if (authAppId == acctAppId) {
			return acctAppId;
		}

		if (authAppId == 0) {
			return acctAppId;
		}

		if (acctAppId == 0) {
			return authAppId;
		}

		if ((acctAppId == authAppId) && (acctAppId == 0)) {
			throw new ActivitySetupException(
					"Authentication Application Id (AuthId) & Accounting Application Id (AcctId) "
							+ "can not be both Zeros.");
		}

		if (acctAppId != authAppId) {
			throw new ActivitySetupException(
					"Authentication Application Id (AuthId) & Accounting Application Id (AcctId) "
							+ "can not be both non zero and not equal to each other.");
		}

		// will not be reached with the present usage of this method
		return -1;

	}

	/**
	 * Called by the MessageHandler when the Diameter Stack receives a
	 * DiameterRequest. Creates the transaction, gets or creates the session,
	 * validates the session state and starts the processing of the request.
	 */
	public DiameterAnswer processRequest(MessageHandler handler, final DiameterRequest jsdkRequest) {
		
		boolean traceOn = myLogger.isLoggable( Level.FINER );

		MessageValidator validator = handler.messageValidator;
		
		// Wraps the stack request for the engine. The wrapper carries the handler, so getHandler
		// can recover it later to build the answer.
		cmg.stdapp.diameter.common.DiameterRequest request 
							= new cmg.stdapp.diameter.common.DiameterRequest(jsdkRequest, this, getShortName(), handler);
		// Dimensioning (for overload)
		MasterTransaction trans;
		try {
			// Creating the transaction is the congestion gate. When it is refused, the request is
			// answered at once with 3004 (DIAMETER_TOO_BUSY, as the trace message says), and no
			// session is touched.
			trans = createTransaction( request );

		} catch ( CongestionException e ) {
			if ( traceOn ) {
				myLogger.finer( "Diameter Front End is facing congestion problem hence rejecting the message with "
								+ "answer DIAMETER_TOO_BUSY.");
			}
			return validator.createErrorAnswer (jsdkRequest, 3004L, 0);
		}

		if (traceOn) {
			myLogger.finer("Received a Diameter Request containing AVPs: \n"
					+ TracingUtil.printAVPCodes(jsdkRequest.getDiameterMessage()));
		}

		// get/create session
		SessionData data;
		try {
			// Subsession definitions and the separator character are set on the request before the
			// session is looked up, so the session handler can see them.
			if ( handler.isSubSessionDefined() ){
				request.setSubSessionDefinitions( handler.getSubSessionDefinition() );
				request.setSeparatorChar( handler.sessionIdSeparatorChar );
			}
			// Without supervision, a new session is created for every request; otherwise an
			// existing session with the same id is reused.
			if (disableStatelessSupervision) {
				data = mySessionHandler.createSession(this, request);
			} else {
				data = mySessionHandler.getOrCreateSession(this, request);
			}

		} catch (InvalidSessionDataException ex) {
			myLogger.log(Level.SEVERE, TracingUtil.makeIdStr(request, trans)
					+ "InvalidSessionDataException Diameter Front End failed decoding diameter request, got invalid "
					+ "session data for session " + ex.getSessionID(), ex);
			// Each early error path discards the transaction itself, because the finally block
			// further down is not reached from here.
			trans.discard();
			return validator.createErrorAnswer(jsdkRequest, 5004L, 263);
		} catch (SessionNotFoundException ex) {
			myLogger.log(Level.SEVERE, TracingUtil.makeIdStr(request, trans)
					+ "SessionNotFoundException Diameter Front End session not found for " + ex.getSessionID(), ex);
			trans.discard();
			return validator.createErrorAnswer(jsdkRequest, 5002L, 263);
		} catch (SessionOperationException e) {
			myLogger.log(Level.SEVERE, TracingUtil.makeIdStr(request, trans) + e.getMessage(), e);
			trans.discard();
			return validator.createErrorAnswer(jsdkRequest,
					5012L, jsdkRequest.getCommandCode());
		}
		
		trans.setSession(data.getId());
		
		// checks the session state for each new request
		DiameterAnswer retValue = null;
		try {

			// Unsupervised requests skip the session state check and go straight to processing.
			if (disableStatelessSupervision) {
				retValue = Operations.processRequest(trans, handler, trans.getRequest().getSessionData().getID());
			} else {
				// The state check synchronizes on the session data, as do localProcess and
				// finishTransaction on the session data they fetch. Only the check runs inside the
				// block; the request itself is processed outside it.
				synchronized (data) {
					mySessionHandler.processSession(myValidator, data, request);
				}
				retValue = Operations.processRequest(trans, handler, trans.getRequest().getSessionData().getID());
				// unlockActiveSession is called only when an answer comes back at once. A null
				// result means the request went on to the business logic, and the session is left
				// as it is until the logic responds.
				if (retValue != null) {
					mySessionHandler.unlockActiveSession(data, request);
				}
			}
		} catch (SessionNotFoundException e) {
			myLogger.log(Level.SEVERE, TracingUtil.makeIdStr(request, trans)
					+ "SessionNotFoundException Diameter Front End session not found for " + e.getSessionID(), e);
			retValue = validator.createErrorAnswer(jsdkRequest, 5002L, 263);
		} catch (IllegalSessionStateException e) {
			myLogger.log(
					Level.SEVERE,
					TracingUtil.makeIdStr(request, trans)
							+ "IllegalSessionStateException Diameter Front End got a " + e.getRequestedType()
							+ " in wrong session state. Current state is " + e.getLatestType(), e);

			retValue = validator.createErrorAnswer(jsdkRequest,
					5012L, handler.variant.getRecordTypeCode());
		} catch (IllegalRecordNumber e) {
			// A record number that fails the sequence check is dropped without any answer. The
			// transaction is discarded here because the finally block only discards when an answer
			// exists.
			String msg = TracingUtil.makeIdStr(jsdkRequest , trans);
			myLogger.log(Level.SEVERE, msg + e.getMessage(), e);
			// no answer
			retValue = null;
			trans.discard();
		} catch (SessionBusyException e) {
			myLogger.log(Level.SEVERE, TracingUtil.makeIdStr(request, trans)
					+ "SessionBusyException Diameter Front End session is busy with outstanding request.", e);
			retValue = validator.createErrorAnswer(jsdkRequest, 5012L,
					handler.variant.getRecordTypeCode());
		} catch ( SessionOperationException e ) {
			myLogger.log(Level.SEVERE, TracingUtil.makeIdStr(request, trans)
					+ "AvpDataException Diameter Front End failed to process subsessions.", e);
			retValue = validator.createErrorAnswer(jsdkRequest,
					5012L, handler.variant.getRecordTypeCode());
		} finally {
			// An answer is returned directly: the transaction is discarded
			// and an ended session is cleaned up.
			if (retValue != null) {
				// The transaction is discarded only when an answer was produced here. A session
				// whose operation is END is also removed, because a discarded transaction never
				// reaches localProcess to commit it.
				trans.discard();

				if (request.getSessionData().getOperation() == SessionOperationType.END) {
					// clean the session
					mySessionHandler.removeSession(data);
				}
			}
		}
		// null means no immediate answer; the answer is then sent later by localProcess or by one
		// of the transaction callbacks.
		return retValue;
	}

	/* Methods below are for processing responses from the network */
	/**
	 * Process an Answer to a RAR or ASR. Take the session-id found from the
	 * request and lookup the outstanding request and forward the answer there.
	 * If several request has same session-id only one will be available to
	 * match answer to.
	 * @param handler 
	 * @param answer 
	 * @param request 
	 */
	public void processAnswer(MessageHandler handler, final DiameterAnswer answer, final DiameterRequest request) {

		boolean traceOn = myLogger.isLoggable( Level.FINER );

		Transaction tx = null;
		String requestTxt = "";
		String sessionId = "";
		int commandCode = 0;

		try {
			// AVP 263 is read as the session id, which is the key under which process stored the
			// pending request.
			sessionId = request.getAvp(263).getAsUTF8String();
			commandCode = request.getCommandCode();

			OutstandingServerRequest pending;
			// requestsWatcher is shared with process and ExecutorCommand, and every access
			// synchronizes on it. Removing the entry here means a second answer for the same
			// session finds nothing and is discarded.
			synchronized (requestsWatcher) {
				pending = requestsWatcher.remove(sessionId);
			}
			if (pending == null) {
				requestTxt = "Request " + TracingUtil.makeIdStr(request, tx != null ? tx.getMaster() : null);
				if (traceOn) {
					myLogger.finer("Silently discarding diameter answer since it had no matching outstanding request. "
								+ requestTxt);
				}
				return;
			}
			Transaction trans = pending.getTransaction();
			requestTxt = "Request " + TracingUtil.makeIdStr(request, trans != null ? trans.getMaster() : null);
			MapEvent event = trans.getEvent();
			try {
				// A null answer is treated as a timeout: Result-Code "1" is added, and the rest of
				// the event is left as it is.
				if (answer == null) {
					if (traceOn)
						myLogger.finer("Diameter Answer for " + requestTxt
								+ " is Null. Request Timed Out.Setting Result-Code=1.");
					event.addParameter("Result-Code", "1");
				} else {
					myLogger.log(Level.FINER,"Incoming Diameter Answer Structure : \n"
							+ TracingUtil.printAVPCodes(answer.getDiameterMessage()));
					// Only an RAA extends the session lifetime; an ASA does not.
					if (commandCode == RarAsrUtil.RAR_CODE) {
						raaExtendLifetime(event, sessionId);
					}
					final Map<String, Object> unparsedValues;
					try {
						List<Avp> avpList = new ArrayList<Avp>(answer.getAvps());

						// check if command code shall be in parsed definition
						if (handler.getCommandCodeAvpCode() != null) {
							Avp commandCodeAvp = new Avp(handler.getCommandCodeAvpCode());
							commandCodeAvp.setData(commandCode);
							commandCodeAvp.setMBit(false);
							avpList.add(commandCodeAvp);
						}

						// parse message
						if ((commandCode == RarAsrUtil.RAR_CODE) || (commandCode == RarAsrUtil.ASR_CODE)) {
							unparsedValues = handler.rarAsrParser.parseAvpsToMap(avpList, event.getParameterContainer());
						} else {
							unparsedValues = handler.parser.parseAvpsToMap(avpList, event.getParameterContainer());
						}
					} catch (ParseExceptionWithFailedAvp ex) {
						myLogger.log( Level.SEVERE,
									  "Unable to parse RAA/ASA AVPs to map event. Reason: " + ex.getMessage(), ex);
						// A parse failure fails the suspended transaction instead of resuming it.
						trans.fail();
						return;
					} catch (ParseException ex) {
						myLogger.log(Level.SEVERE,
									 "Unable to create map event from RAA/ASA AVPs. Reason: " + ex.getMessage(), ex);
						trans.fail();
						return;
					} catch (ModelException ex) {
						myLogger.log(Level.SEVERE,
								"Failed to parse RAA/ASA AVP's to map event. Reason: " + ex.getMessage(), ex);
						trans.fail();
						return;
					}

					// The event is cleared first, so only the values parsed from the answer are
					// added back to it.
					event.clear();
					event.addParameters(unparsedValues);
					

					if (traceOn)
						myLogger.finer("Diameter Answer received for " + requestTxt + ".");

				}

				// The transaction is routed and then resumed from the suspension that process put
				// it in; expires uses the same pair of calls on timeout.
				route(trans);
				trans.resume();
			} catch (Exception ex) {

				myLogger.log(Level.SEVERE,
						"Unable to create MapEvent from Diameter Answer Received " + requestTxt
								+ "Reason: " + ex.toString(), ex);
				trans.fail();
			}
		} catch (Exception ex) {
			String msg = "Failed to read required AVPs from the just received Diameter Answer " + requestTxt
					+ ". silently discarding. Reason : " + ex.toString();
			myLogger.log( Level.SEVERE, msg, ex);
			return;
		}
	}

	/**
	 * Extends the stored session by the profile supervision time converted to milliseconds; for
	 * example, 60 s gives 60000. If the session is missing or unusable, Result-Code "3" is added
	 * to the event instead of failing the transaction.
	 */
	private void raaExtendLifetime(MapEvent event, String sessionId) {
		try {
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("RAA received, will extend session lifetime in container.");

			mySessionHandler.extendSessionLifetime(this, sessionId,
					profileSessionSupervisionTime * 1000, true);
		} catch (InvalidSessionDataException e) {
			myLogger.warning("RAA received but problems occured when extending session lifetime. Probably due to "
							+ "session removal before RAA received.");
			event.addParameter("Result-Code", "3");
		} catch (SessionNotFoundException e) {
			myLogger.warning("RAA received but problems occured when extending session lifetime. Probably due to "
							+ "session removal before RAA received.");
			event.addParameter("Result-Code", "3");
		} catch (SessionOperationException e) {
			myLogger.warning("RAA received but problems occured when extending session lifetime. Probably due to "
					+ "session removal before RAA received.");
			event.addParameter("Result-Code", "3");
		}
	}

	/**
	 * 
	 * @param trans
	 * @return the MessageHandler for the transaction, or null if none is found
	 */
	private MessageHandler getHandler(Transaction trans) {
		// A network request initiated through this activity carries its handler directly.
		// Otherwise, RAR and ASR events are matched by the origin host of their session, and all
		// other events by Origin-Realm plus an application id.
		Request request = trans.getMaster().getRequest();
		if (request instanceof cmg.stdapp.diameter.common.DiameterRequest) {
			if (trans.isInitiator( this )) {
				return ((cmg.stdapp.diameter.common.DiameterRequest) request).getHandler();
			}
		}

		/* Find handler for this realm */
		MapEvent event = trans.getEvent();
		Object authAppId = event.getParameter(DiameterProfile.AUTH_APPLICATION_ID);
		Object acctAppId = event.getParameter(DiameterProfile.ACCT_APPLICATION_ID);
		try {
			Integer authRequest = authAppId == null ? null : Integer.valueOf(authAppId.toString());
			Integer acctRequest = acctAppId == null ? null : Integer.valueOf(acctAppId.toString());

			String requestHost = null;
			int commandCode = getCommandCode(event);
			if ((commandCode == RarAsrUtil.RAR_CODE) || (commandCode == RarAsrUtil.ASR_CODE)) {
				// find the handler by the origin host of the session
				String mappableSessionId = (String) event.getParameter( DiameterProfile.SESSION_KEY_NAME );
				if ( mappableSessionId == null ) {
					myLogger.log( Level.SEVERE, "Parameter " + DiameterProfile.SESSION_KEY_NAME 
							+ " missing for transaction " + TracingUtil.makeIdStr( trans ) );
					return null;
				}
				// Stored session ids carry this activity's identifier as a prefix, which is added
				// only when the event's id lacks it; for example, "abc" becomes "Diameter F-Eabc".
				String sessionId = (mappableSessionId.startsWith(getIdentifier())) ? (mappableSessionId)
								: (getIdentifier() + mappableSessionId);
				
				SessionData data = null;
				try {
					data = mySessionHandler.getSession(sessionId);
				} catch (SessionNotFoundException e) {
				}
				
				// handlesHost only knows hosts that started a session through that handler. If no
				// handler matches, requestHost stays null and the single-handler fallback below
				// decides.
				if ( data != null ){
					for ( MessageHandler handler : handlers ) {
						if ( handler.handlesHost( data.getOriginHost() ) ) {
							return handler;
						}
					}
				}					
			} else {
				requestHost = (String) event.getParameter(DiameterProfile.ORIGIN_REALM);
			}

			MessageHandler retValue = null;
			// Without a realm, a handler is chosen only when exactly one exists; with more than
			// one, null is returned.
			if ( requestHost == null || "".equals( requestHost ) ) {
				if ( handlers.size() == 1 ) {
					retValue = handlers.get( 0 );
				}
			} else {
				for (MessageHandler handler : handlers) {
					// Either the accounting or the auth id may match, but the handler's realm must
					// also equal the event's realm. The first handler that satisfies both is
					// returned.
					if ((acctRequest != null && handler.application.getAcctAppId() == acctRequest) ||
						(authRequest != null && handler.application.getAuthAppId() == authRequest)){
						if (requestHost.equals( handler.application.getRealm()) ) {
							retValue = handler;
							break;
						}
					}
				}				
			}

			return retValue;
		} catch (NumberFormatException ex) {
			myLogger.log(Level.SEVERE, "Error while locating a handler using application id from event. "
							+ "Auth-Application-Id=" + (authAppId == null ? "null" : authAppId.toString()) +
							" Acct-Application-Id=" + (acctAppId == null ? "null" : acctAppId.toString()), ex);
			return null;
		}
	}

	/**
	 * Runs when the business logic has produced a response for a network request, and for RAR/ASR
	 * events on the worker pool. It builds the Diameter answer, then commits, extends or removes
	 * the session and its subsessions according to the outcome. The answer is sent in the finally
	 * block, so it still goes out when the session bookkeeping that follows processResponse fails.
	 */
	@Override
	protected ProcessingResults localProcess(Transaction transaction) {
		MapEvent event = transaction.getEvent();
		Request request = transaction.getMaster().getRequest();
		
		// Every path needs the session key, so without it the transaction ends as CRITICAL before
		// any handler lookup.
		Object idObject = event.getParameter( DiameterProfile.SESSION_KEY_NAME );
		if ( idObject == null ) {
			myLogger.log(Level.SEVERE, DiameterProfile.SESSION_KEY_NAME + " not found in MapEvent " + TracingUtil.makeIdStr( request, transaction ) + "\n" + event);
			return ProcessingResults.CRITICAL;
		}
		String sessionId = idObject.toString();
		MessageHandler handler = getHandler(transaction);
		if ( handler == null ) {
			myLogger.log(Level.SEVERE, "Message handler not found, transaction fails. " + TracingUtil.makeIdStr(transaction));
			return ProcessingResults.CRITICAL;
		}
		int commandCode = getCommandCode(event);
		// RAR and ASR are outgoing requests rather than responses, so they branch off before any
		// session commit.
		if ( commandCode == RarAsrUtil.RAR_CODE 
				|| commandCode == RarAsrUtil.ASR_CODE) {
			return processRarAsr(event, handler, commandCode);
		}
			    		
			
	    // An answer to the AAR signature that has no Authorization-Lifetime gets the profile
	    // session timeout in seconds.
	    if ( (request.getIdentifier() == DiameterRequestSignatures.REQ_SIGNATURE_AAR.getIdentifier()) 
				&& (event.getParameter(DiameterProfile.AUTHORIZATION_LIFETIME) == null) ) {
			event.addParameter( DiameterProfile.AUTHORIZATION_LIFETIME, 
					Integer.toString(profileSessionSupervisionTime) );
	    }
	    
	    boolean traceOn = myLogger.isLoggable(Level.FINER);

	    if ( traceOn )
	    	myLogger.log(Level.FINER, "Response received from Business Logic : Retrieving [SessionID=" + sessionId + 
					"] from Session Handler");

		OperationsResponse operationsResponse = null;		
		try {
								
			// Unsupervised and EVENT requests have no session state to update, so only the answer
			// is built; the finally block still sends it.
			if (disableStatelessSupervision || (SessionOperationType.EVENT.getState() == request.getSessionData().getOperation().getState() )) {
				operationsResponse = Operations.processResponse(transaction, handler);
				return ProcessingResults.SUCCESS;
			}
			SessionData sdata = mySessionHandler.getSession(transaction.getMaster().getSession());
			if (sdata == null) {
				throw new SessionNotFoundException("Session not found in session container, [sessionid = "
								+ transaction.getMaster().getSession() + "]");
			}

			// Holding the session's monitor keeps the commit from interleaving with
			// processRequest's state check on the same session data.
			synchronized (sdata) {
				operationsResponse = Operations.processResponse(transaction, handler);
				
				// Records the interim interval chosen in the answer on the session, for the
				// variant's record type.
				handler.variant.updateAcctInterimInterval(sdata,
										(int) operationsResponse.getInterimInterval(),
										handler.variant.getRecordTypeCode());

				// The base timer is the profile timeout in milliseconds plus any supervision time
				// in the event. For example, a profile value of 300 s with 30 in the event gives
				// 330000 ms.
				int interimInd = sessionSupervisionTime( profileSessionSupervisionTime * 1000, transaction.getEvent() );
				
				if (traceOn) {
					myLogger.log(Level.FINER, "Setting default Supervision Timer for Session to "+ interimInd + " milli seconds.");
				}
				// Stateless sessions are never kept after the answer, and a stateful session is
				// removed when the answer ends it.
				if (isStateLess || operationsResponse.endSession()) {
					mySessionHandler.removeSession(sdata);
				} else {
					SessionDataHolder[] sessions = ((cmg.stdapp.diameter.common.DiameterRequest) transaction.getMaster().getRequest())
							.getSubSessionData();
					// A session without subsessions is committed with the supervision timer.
					if ( !sdata.hasSubsessions() ) {
						mySessionHandler.commit(sdata, interimInd);

					} else if ( sdata.getState() == SessionOperationType.END.getState() 
							&& sdata.hasSubsessions()
							&& sessions.length == 0 ) {
						// it must be Session-Stop that has terminated the session
						mySessionHandler.commit(sdata, 0);

					} else {
						// A stop that names fewer subsessions than the session holds keeps the
						// parent alive. For example, with 3 subsessions and a stop for 1, END
						// becomes CONTINUE.
						if ( sdata.getState() == SessionOperationType.END.getState() 
						        && sdata.getSubsessions().size() > sessions.length ) {
							
							if (traceOn) {
								myLogger.log(Level.FINER, "Session state for session " + sdata.getId() +
										" changed to continue since not all subsession will end");
							}
							// a session can only end if the last session ends, not if the session-stop didn't terminate all subsessions
							sdata.setState( SessionOperationType.CONTINUE.getState() );
						}
						// A timer of 0 is used for every ended session or subsession in this
						// method.
						if (sdata.getState() == SessionOperationType.END.getState()) {
							mySessionHandler.commit(sdata, 0);
						} else if (sdata.getState() == SessionOperationType.BEGIN.getState()) {
							// On BEGIN, each subsession named in the request has its own
							// supervision time added to its timeout before the parent is
							// committed.
							for (SessionDataHolder s : sessions) {
								SessionData sub = sdata.getSubsession( SessionHandler.compileSubsessionId( sdata.getId(),
											s.getID(), handler.sessionIdSeparatorChar ) );
								sub.incrementTimeout( determineSubsessionInterimValue(event, handler, interimInd, sub.getCorrelationID()) );
							}
							mySessionHandler.commit(sdata, interimInd);
						} else {
							// On CONTINUE, each named subsession is committed with its own timer.
							// A subsession the logic flagged as terminated is set to END and
							// committed with 0 instead. Ended subsessions are then detached from
							// the parent.
							for (SessionDataHolder s : sessions) {
								SessionData sub = sdata.getSubsession( SessionHandler.compileSubsessionId( sdata.getId(),
										s.getID(), handler.sessionIdSeparatorChar ) );
								int ii = interimInd;
								if (subsessionTerminatedFromLogic(event, sub.getCorrelationID())) {
									// this subsession was just terminated from business logic, set to END and remove interim timer
									if (traceOn) {
										myLogger.log(Level.FINER, "Subsession " + sub.getId() +
												" terminated from business logic");										
									}
									sub.setState(SessionOperationType.END.getState());
									ii = 0;
								} else {
									ii = determineSubsessionInterimValue(event, handler, interimInd,  sub.getCorrelationID());
								}
								mySessionHandler.commit(sub, ii );
								if (sub.getState() == SessionOperationType.END.getState()) {
									sdata.removeSubsession(sub);
								}
							}
							// When the last subsession has ended, the parent is set to END and
							// committed with 0 as well.
							if (!sdata.hasSubsessions()) {
								if (traceOn) {
									myLogger.log(Level.FINER, "No subsessions remains for session " + sdata.getId() +
											", will be terminated");
								}
								sdata.setState(SessionOperationType.END.getState());
								interimInd = 0;
							}
							mySessionHandler.commit(sdata, interimInd);
						}
					}
				}
			}

		} catch (SessionNotFoundException e) {
			// The session disappeared between the request and this response, for example because
			// it was removed while the logic was working.
			myLogger.log(Level.SEVERE, "The transaction finished too late for [sessionId=" + sessionId + "] (State=Removed)", e);
			return ProcessingResults.CRITICAL;
		} catch ( SessionOperationException e ) {
			myLogger.log(Level.SEVERE, "Error retrieving sub session data for [sessionId=" + sessionId + "] ", e);
			return ProcessingResults.CRITICAL;
		} finally {
			// operationsResponse is null when the session lookup failed before processResponse
			// ran, and no answer is sent in that case.
			if (operationsResponse != null) {
				DiameterAnswer answer = operationsResponse.getAnswer();
				if (answer != null) {
					answer.send();
				}
			}
		}
		
		return ProcessingResults.SUCCESS;
	}
	
	/**
	 * Adds the event's supervision time, in seconds with fractions allowed, to the given
	 * millisecond base. For example, a base of 60000 and a value of "2.5" give 62500. A
	 * non-numeric value is logged and the base is returned unchanged.
	 */
	private int sessionSupervisionTime(int interimInd, MapEvent event) {
		Object obj = event.getParameter( DiameterProfile.SESSION_SUPERVISION_TIME );
		if ( obj != null ) {
			try {
				int value = 0;
				if ( obj instanceof Number ) {
					value = (int) (1000 * ((Number) obj).doubleValue());
				} else {
					value = (int)( 1000 * Double.parseDouble( obj.toString() ));
				}
				interimInd += value;
				if ( myLogger.isLoggable( Level.FINER ) ) {
					myLogger.finer( "Using Session Supervision Time in MapEvent. Resulting value is: " + interimInd );					
				}
			} catch(NumberFormatException e) {
				myLogger.severe( "Problem parsing Session Supervision Time from map-event parameter " + 
							DiameterProfile.SESSION_SUPERVISION_TIME + " '" + obj + "' is not a valid integer." );
			}
		}
		return interimInd;
	}
	
	/**
	 * A per-subsession value in the event, in seconds, takes precedence; next comes the
	 * definition's supervisionTimer, which is already in ms and applies only when positive;
	 * otherwise the supplied default is used. For example, an event value of "20" gives 20000. A
	 * non-numeric event value throws NumberFormatException to the caller.
	 */
	private int determineSubsessionInterimValue(MapEvent event, 
												MessageHandler handler, 
												int interimInd, 
												String subsession) {
		Object tmp = event.get( SUBSESSION_SUPERVISION_TIMER_KEY_PREFIX + subsession );
		if ( tmp != null ) {
			interimInd = Integer.parseInt( tmp.toString() ) * 1000;
		} else if ( handler.subsessionSupervisionTimer > 0 ) {
			interimInd = handler.subsessionSupervisionTimer;
		}
		if ( myLogger.isLoggable( Level.FINER ) ) {
			myLogger.log( Level.FINER, "Will use interim interval " + interimInd + " for subsession " + subsession );
		}

		return interimInd;		
	}
	
	/**
	 * Only the exact string "1" counts as terminated; a missing key or any other value means the
	 * subsession continues.
	 */
	private boolean subsessionTerminatedFromLogic(MapEvent event, String subsession) {
		Object obj = event.get( SUBSESSION_ACTION_KEY_PREFIX + subsession );
		if (obj != null) {
			return obj.toString().equals( "1" );
		}
		return false;
	}

	/**
	 * Builds the RAR or ASR from the event with the handler's RAR/ASR parser and sends it; the
	 * answer returns through processAnswer. In the shown code this path is reached from
	 * ExecutorCommand on a pool thread. An ASR with result action 1 also removes the session right
	 * after it is sent.
	 */
	private ProcessingResults processRarAsr(MapEvent event, MessageHandler handler, final int commandCode) {
		
		int authAppId = 0;
		try {
			// A missing or non-numeric Auth-Application-Id is only traced, and 0 is used in its
			// place.
			authAppId = Integer.parseInt(String.valueOf(event.getParameter(DiameterProfile.AUTH_APPLICATION_ID)));
		} catch (Exception e) {
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.log(Level.FINER, "Failed to get Auth-Application-Id from map-event when building RAR ", e);
			}
		}
		DiameterRequest request = myStack.createDiameterRequest(commandCode, authAppId);
		
		try {
			request.setAvps(handler.rarAsrParser.parseMapToAvps(event.getParameterContainer()));
			request.setApplicationId(authAppId);
		} catch (ParseException ex) {
			myLogger.log(Level.SEVERE, "Failed to set AVPs for RAR or ASR. Reason: " + ex.getMessage(), ex);
			return ProcessingResults.CRITICAL;
		} catch (ModelException ex) {
			myLogger.log(Level.SEVERE,"Failed to set AVPs for RAR or ASR. Reason: " + ex.getMessage(), ex);
			return ProcessingResults.CRITICAL;
		}

		try {
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Sending RAR or ASR with these AVPs: "
						+ TracingUtil.printAVPCodes(request.getDiameterMessage()));
			}
			// The handler is passed as the answer listener, so the RAA or ASA comes back through
			// MessageHandler.processAnswer.
			request.send(handler);
			Object tmp = event.getParameter(DiameterProfile.SESSION_KEY_NAME);
			if (tmp != null) {
				String mappableSessionId = tmp.toString();
				tmp = event.getParameter(DiameterProfile.RESULT_ACTION);
				// A non-integer result action throws NumberFormatException after the request has
				// already been sent; the generic catch below turns it into CRITICAL.
				Integer resultAction = tmp == null ? null : Integer.valueOf(tmp.toString());
				// an ASR with result action 1 terminates the session
				if ((commandCode == RarAsrUtil.ASR_CODE) && resultAction != null
								&& resultAction == 1) {
					// Stored session ids carry the activity identifier as a prefix, so the
					// identifier is prepended to build the removal key.
					mySessionHandler.removeSession(getIdentifier() + mappableSessionId);
				}
			}
			return ProcessingResults.SUCCESS;
		} catch ( SessionNotFoundException ex ) {
			myLogger.log(Level.SEVERE,
						 "ASR sent, but failed to remove the session. Session ID=" + ex.getSessionID(), ex);
		} catch (AvpDataException ex) {
			myLogger.log(Level.SEVERE, "Failed to send RAR or ASR request due to bad AVP data. Reason:" + ex.getMessage(), ex);
			return ProcessingResults.CRITICAL;			
		} catch (Exception ex) {
			myLogger.log(Level.SEVERE, "Failed to send RAR or ASR request. Reason: " + ex.getMessage(), ex);
			return ProcessingResults.CRITICAL;
		}
		// Reached only when removing the session after an ASR failed.
		return ProcessingResults.CRITICAL;
	}

   /**
    * See Transactionlistener
    */
    public void transactionFailed(Transaction tx){
    	// A failed transaction is answered with 5012, which transactionFinished's log names
    	// DIAMETER_UNABLE_TO_COMPLY.
    	finishTransaction(tx, 5012);
	}

    /**
     * See Transactionlistener
     */
	public void transactionFinished(Transaction tx){
	    // When the master transaction is the state initiator, nothing is answered here.
	    if (tx.getMaster().isStateInitiator()){
			return;
		}
	    if ( disableStatelessSupervision ) {
	    	myLogger.log(Level.SEVERE, "Transaction has finished abruptly for sessionId= " + 
		    		tx.getEvent().getParameter( DiameterProfile.SESSION_KEY_NAME ) + "." +
		    				" Sending error response DIAMETER_UNABLE_TO_COMPLY 5012.");
	    	// The original stack request is stored as the data of the engine request.
	    	DiameterRequest request = (DiameterRequest) tx.getMaster().getRequest().getData();
	    	getHandler(tx).messageValidator.createErrorAnswer(request, 5012L, 263)
					.send();
	    	return;
	    }
		finishTransaction(tx, 5012);
		return;
	}

	/**
	 * See TransactionListener
	 */
	public void transactionTimeout(Transaction tx){
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Transaction timeout occurred in session " + tx.getMaster().getSession());
		}
		finishTransaction(tx, 5012);
	}


	/**
	 * Issues an answer for transaction with result-code and removes session
	 * information for the transaction
	 * 
	 * @param tx
	 *            Transaction to answer
	 * @param resultCode
	 *            Result-Code of the answer
	 */
	private void finishTransaction(Transaction tx, int resultCode ) {
		// Sends an error answer for a transaction that ended without a normal response. If the
		// variant says the session continues, the session and each subsession named in the request
		// are committed with fresh timers; otherwise the session is removed. Session errors are
		// logged and the answer is still sent. Any other failure, such as getHandler returning
		// null, is logged and nothing is sent.
		String sessionId = tx.getMaster().getSession();
		try {
			DiameterRequest request = (DiameterRequest) tx.getMaster().getRequest().getData();
			MessageHandler handler = getHandler(tx);
			DiameterAnswer answer = handler.messageValidator.createErrorAnswer(
					request, resultCode, 263);
			
			// Whether the session survives depends only on the request, not on the error code
			// placed in the answer.
			boolean willSessionContinue = handler.variant.willSessionContinue( request );
			
			try {
				if (disableStatelessSupervision) {
					answer.send();
				} else {
					SessionData sData = mySessionHandler.getSession(sessionId);
					if (sData == null) {
						throw new SessionNotFoundException("No session with id: " + sessionId);
					}
					synchronized (sData) {
						SessionDataHolder[] subs = ((SubSessionEnabledRequest) tx.getMaster().getRequest()).
										getSubSessionData();
						// The profile timeout in milliseconds; unlike localProcess, no supervision
						// time from the event is added.
						int interimInd = profileSessionSupervisionTime * 1000;
						if ( willSessionContinue ) {
							mySessionHandler.commit( sData, interimInd );
							if ( subs != null ) {
								for ( SessionDataHolder s : subs ) {
									SessionData sd = sData.getSubsession( 
												SessionHandler.compileSubsessionId( sData.getId(), 
													s.getID(), handler.sessionIdSeparatorChar ) );
									// A subsession that the parent does not hold is skipped.
									if ( sd != null ) {
										mySessionHandler.commit( sd, determineSubsessionInterimValue( 
												tx.getEvent(), handler, interimInd, sd.getCorrelationID() ) );
									}
								}								
							}
						} else {
							mySessionHandler.removeSession( sData );
						}
						// The answer is sent inside the synchronized block, after the session
						// update has been made.
						answer.send();
					}
				}
			} catch ( SessionNotFoundException e ) {
				myLogger.warning(String.format(
						"Session %s not found for transaction %d, failed to remove the session from the sessions management.", 
						sessionId, tx.getId()));
				answer.send();
			} catch ( SessionOperationException e ) {
				myLogger.warning( "Error processing session '" + sessionId + "' transaction '" + tx.getId() + "' : " + e.getMessage() );
				answer.send();
			} 
				
		} catch ( Exception ex ) {
			myLogger.log(Level.SEVERE, String.format(
						"Error while sending response with result-code=%d for transaction with sessionId=%s",
						resultCode, sessionId), ex);
		}
	}
	
	/**
	 * This string is also the prefix of stored session ids, as seen in getHandler and
	 * processRarAsr.
	 */
	@Override
	public String getIdentifier() {
		return "Diameter F-E";
	}

	/**
	 * RAR and ASR events from the logic are not run inline. The transaction is suspended, recorded
	 * as pending under its session id with a deadline, and handed to the worker pool, which sends
	 * the request. Only one pending request per session is allowed: a second one, or an event
	 * without a session id, returns CRITICAL. All other events take the base class path.
	 */
	@Override
	public final ProcessingResults process(Transaction transaction) {
		MapEvent event = transaction.getEvent();
		int commandCode = getCommandCode(event);
	    if (commandCode == RarAsrUtil.RAR_CODE
					|| commandCode == RarAsrUtil.ASR_CODE) {
	    	synchronized (requestsWatcher) {
				Object idObject = event.getParameter(DiameterProfile.SESSION_KEY_NAME);
				if (idObject != null) {
					String changedSessionId = idObject.toString();
					try {
						if (changedSessionId != null) {
							if (!requestsWatcher.containsKey(changedSessionId)) {
								if (myLogger.isLoggable( Level.FINER ))
									myLogger.log( Level.FINER, "Adding session to requestsWatcher with ID : " + changedSessionId + " and Command-Code="
												+ commandCode);

								// The transaction is suspended and recorded before the send is
								// queued, so processAnswer finds the entry even when the answer
								// arrives immediately.
								transaction.suspend();
								requestsWatcher.add(new OutstandingServerRequest(transaction, changedSessionId, 
										System.currentTimeMillis() + responseTimeout));
								myThreadPool.execute(new ExecutorCommand(transaction));
								return ProcessingResults.SUSPEND;
							} else {
								myLogger.log(Level.WARNING, "Failed to send RAR or ASR, there is already a request pending for this session." +
										" Session ID " + changedSessionId);
							}						
						}
					} catch (NullPointerException ex) {
						myLogger.log(Level.SEVERE, "Failed to send RAR or ASR, the session was not found. Session ID="
										+ changedSessionId, ex);
					} catch (NumberFormatException ex) {
						myLogger.log(Level.SEVERE, "Failed to send RAR or ASR, resultAction found but could not be parsed. Session ID "
										+  changedSessionId, ex);
					}
				}
			}
	    	return ProcessingResults.CRITICAL;
	    }
	    
	    return super.process(transaction);
	}

	/**
	 * 
	 * @param profile
	 * @param logger
	 * @return the originStateId for the Diameter F-E Activity
	 */
	private static int getOriginStateId(DiameterProfile profile, Logger logger) {
		// Builds a per-node file path from the host and listener port, and lets OriginStateId
		// update the value stored there and return it. For example, host node1 on port 3868 gives
		// <etc>/originStateId_for_diameter_charging_node1_3868, and host ::1 gives
		// ..._charging___1_3868.
		final String host = profile.ownHost.getValueAsString();
		
		final String identifier = host + "_" + getPortNumber(profile, logger);

		String etc = System.getProperty("cmg.path.etc");
		// Without the cmg.path.etc property, the root separator is used as the directory.
		if (etc == null || etc.length() == 0) {
			etc = File.separator;
		}

		// The "/" is used to create paths for directories on the file system and other protected system resources, 
		// so to replace the possible "/" presented in the future ipv6, the substitution of "/" with the nothing  is needed.
		final String afterSubstitution = identifier.replaceAll( COLON, "_" ).replaceAll( "/", "" );
		
		String path = etc + File.separator + "originStateId_for_diameter_charging_" + afterSubstitution;

		return new OriginStateId( path, logger ).updateOriginState();
	}

	/**
	 * Gives the base class the fair read lock. ExecutorCommand holds it while localProcess runs,
	 * so a writer waits until the send has finished. Exceptions are logged rather than thrown.
	 */
	@Override
	protected void getReadersLock() {
		try {
			readWriteLock.readLock().lock();
		} catch (Exception e) {
			myLogger.log(Level.SEVERE, "Exception in obtaining ReadersLock for Diameter Charging F-E Activity"+e,e);
		}
	}

	@Override
	protected void releaseReadersLock() {
		try {
			readWriteLock.readLock().unlock();
		} catch (Exception e) {
			myLogger.log(Level.SEVERE, "Exception in releasing ReadersLock for Diameter Charging F-E Activity"+e,e);
		}

	}

	/**
	 * The write side of the same lock; it blocks until every reader, including running
	 * ExecutorCommands, has released its lock.
	 */
	@Override
	protected void getWritersLock() {
		try {
			readWriteLock.writeLock().lock();
		} catch (Exception e) {
			myLogger.log(Level.SEVERE, "Exception in obtaining WritersLock for Diameter Charging F-E Activity"+e,e);
		}

	}

	@Override
	protected void releaseWritersLock() {
		try {
			readWriteLock.writeLock().unlock();
		} catch (Exception e) {
			myLogger.log(Level.SEVERE, "Exception in releasing WritersLock for Diameter Charging F-E Activity"+e,e);
		}

	}

	/**
	 * Applies a runtime profile change to the running stack. Timers are converted from seconds
	 * again, duplicate detection and unknown-peer acceptance are reapplied, and routing rows are
	 * diffed. A stateful validator gets a new sequence checker; other validators keep their
	 * settings. Any failure is logged and rethrown as RuntimeProfileChangedException.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void changeActivityRuntimeProperties(RuntimeIniValues values) throws RuntimeProfileChangedException {
		try {
			DiameterConfig config = myStack.getDiameterConfig();
			DiameterProfile profile = getSystem().getProfile(DiameterProfile.class);
			DiameterSessionProfile sessionProfile = getSystem()
					.getProfile(DiameterSessionProfile.class);

			// The old routing table is read before loadRuntimeSettings so that it can be compared
			// with the new one.
			Object[][] oldRowTable = profile.routingTable.getMatrixValue();
			loadRuntimeSettings(values);

			config.setValue("TCTimer", profile.reconnectTime.getIntValue() * 1000L);
			config.setValue("TITimer", profile.watchDogTimeout.getIntValue() * 1000L);
			config.setValue("DuplicateRequestDetectionActive", sessionProfile.duplicateRequestDetection.getBooleanValue());
			config.setValue("AcceptUnknownPeers",profile.acceptUnknownPeer.getBooleanValue());
			Object[][] newRowTable = profile.routingTable.getMatrixValue();
			handleRoutingTable(oldRowTable, newRowTable, config, profile.connectToPeers.getBooleanValue(), true);

			if (myValidator instanceof StatefullSessionValidator) {
				StatefullSessionValidator myStatefullValidator = (StatefullSessionValidator) myValidator;
				myStatefullValidator.setSequenceCheckOption(createSequenceChecker(sessionProfile.recordNumberSequenceCheck
						.getValueAsString()));
			}

		} catch (Exception e) {
			String message = "An error occurred when applying runtime changes to " + getName() + " :\n"
					+ e.getMessage();
			myLogger.log(Level.SEVERE, message, e);
			throw new RuntimeProfileChangedException(message);
		}
	}

	/**
	 * Maps a policy name to a checker, and the START_n variants pass their start number; for
	 * example, START_1_INCREASE_1 gives SequenceCheckerIncOnePolicy(1). An unknown name is logged
	 * and falls back to SequenceCheckerNonePolicy, so the result is never null.
	 */
	private SequenceChecker createSequenceChecker(String checkpolicy) {
		SequenceChecker retValue = null;
		for (SequenceChecker.Policies ele : SequenceChecker.Policies.values()) {
			if (ele.toString().equals(checkpolicy)) {
				switch (ele) {
					case START_0_INCREASE_1 : {
						retValue = new SequenceCheckerIncOnePolicy(0); 
						break;
					}
					case START_1_INCREASE_1 : {
						retValue = new SequenceCheckerIncOnePolicy(1);
						break;
					}
					case START_0_INCREASE : {
						retValue = new SequenceCheckerIncPolicy(0); 
						break;
					}
					case START_1_INCREASE : {
						retValue = new SequenceCheckerIncPolicy(1);
						break;
					}
					case NEXT_DIFFERENT : {
						retValue = new SequenceCheckerDifferentPolicy();
						break;
					}
					case NONE : {
						retValue = new SequenceCheckerNonePolicy();
						break;
					}
				}
				break;
			}
		}
		if (retValue == null) {
			myLogger.log(Level.SEVERE, "Undefined sequence check policy found, setting check policy to None.");
			retValue = new SequenceCheckerNonePolicy();
		}
		return retValue;
	}

	/**
	 * 
	 * @param oldRouteTable
	 * @param newRouteTable
	 * @param dc
	 * @throws RuntimeProfileChangedException
	 */
	private void handleRoutingTable(Object[][] oldRouteTable,
			Object[][] newRouteTable, DiameterConfig dc, boolean connectToPeers, boolean isCommit) throws RuntimeProfileChangedException {
		// On commit, rows found only in the old table are removed and rows found only in the new
		// table are added. The other branch does the reverse, and it logs each row's error so that
		// every row is still tried.
		if (isCommit) {
			for (int i = 0; i < oldRouteTable.length; i++) {
				if (!TableHelper.isRowContainedInMatrix(oldRouteTable[i], newRouteTable)) {
					removeDiameterRoute(oldRouteTable[i], dc);
				}
			}
			for (int j = 0; j < newRouteTable.length; j++) {
				if (!TableHelper.isRowContainedInMatrix(newRouteTable[j], oldRouteTable)) {
					addDiameterRoute(newRouteTable[j], dc, connectToPeers);
				}
			}
		} else {
			for (int i = 0; i < newRouteTable.length; i++) {
				try {
					if (!TableHelper.isRowContainedInMatrix(newRouteTable[i], oldRouteTable)) {
						removeDiameterRoute(newRouteTable[i], dc);
					}
				} catch (Exception e) {
					myLogger.log(Level.SEVERE, "Exception occurred while removing peers during roll back", e);
				}
			}
			for (int j = 0; j < oldRouteTable.length; j++) {
				try {
					if (!TableHelper.isRowContainedInMatrix(oldRouteTable[j], newRouteTable)) {
						addDiameterRoute(oldRouteTable[j], dc, connectToPeers);
					}
				} catch (Exception e) {
					myLogger.log(Level.SEVERE, "Exception occurred while removing peers during roll back", e);
				}
			}
		}
	}
	
	/**
	 * 
	 * @param rowValue
	 * @throws RuntimeProfileChangedException
	 */
	private void addDiameterRoute(Object[] rowValue, DiameterConfig dc , boolean connectToPeers) throws RuntimeProfileChangedException {
		// Wraps the row as a one-row table so that addRouteInformation's parsing, peer activation
		// and realm handling are reused. A row whose first cell is null therefore adds nothing.
		Object[][] rtTable = new Object[1][rowValue.length];
		rtTable[0] = rowValue;
		try {
			addRouteInformation(rtTable, dc, connectToPeers);
		} catch (ActivitySetupException e) {
			throw new RuntimeProfileChangedException("Error obtained while adding Diameter Route" + e);
		}
	}

	/**
	 * 
	 * @param rowValue
	 * @throws RuntimeProfileChangedException
	 */
	private void removeDiameterRoute(Object[] rowValue, DiameterConfig dc) throws RuntimeProfileChangedException {
		
		// The loop returns early only when the row's last column is null; nulls in other columns
		// go on to EntryFactory.
		for (int i = 0; i < rowValue.length; i++) {
			if (rowValue[i] == null) {
				if (i == rowValue.length - 1) { 
					return;
				}
			}
		}
		try {
			RoutingEntry gotRow = EntryFactory.getRoutingEntry(rowValue);

			String realm = gotRow.getRealm();

			int applicationId = getApplicationId(gotRow.getAcctAppId(), gotRow.getAuthAppId());

			ApplicationId appId = new ApplicationId(gotRow.getVendorId(), 
													gotRow.getAcctAppId(), 
													gotRow.getAuthAppId());

			DiameterUri diamUri = new DiameterUri(gotRow.getServerIdentifier());

			// Disconnects the server first, then drops its static route, its peer entry and the
			// row's application. The trace afterwards checks whether the peer entry is really
			// gone.
			myStack.peerManager.disconnect(diamUri, 2);

			dc.removeStaticRoute(realm, applicationId, gotRow.getServerIdentifier());

			myStack.peerManager.getPeerTable().removePeer(diamUri.getHost());

			dc.removeApplication(appId);

			if (myLogger.isLoggable(Level.FINER)) {
				if (myStack.peerManager.getPeerTable().getPeerInfo(diamUri.getHost()) == null) {
					myLogger.finer("Diameter Realm " + realm + " removed form stack successfully");
				} else {
					myLogger.finer("Diameter Realm " + realm + " could not be removed form stack successfully");			
				}
			}
		} catch (InvalidRow e) {
			myLogger.log( Level.SEVERE, e.getMessage(), e );
			throw new RuntimeProfileChangedException( e.getMessage() );
		} catch (Exception e) {
			myLogger.log(Level.SEVERE, "Not able to remove the application Id from Diameter Routing Table. "
							+ "Therefore skipping row. Reason:" + e.getMessage(), e);
		}
	}

	/**
	 * @return the port number to be used by the Diameter Stack
	 */
	private static int getPortNumber(DiameterProfile profile, Logger logger) {
		// An empty port setting keeps DEFAULT_PORT, and a non-numeric one is logged and also falls
		// back to DEFAULT_PORT.
		int portNumber = DEFAULT_PORT;

		try {
			if (profile.ownListenerPort.getValueAsString().length() > 0) {
				portNumber = Integer.parseInt(profile.ownListenerPort.getValueAsString());
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Failed to find out which port to use when starting Diameter Stack. Using default port="
					+ portNumber + ". " + e, e);
		}
		if (logger.isLoggable(Level.FINER))
			logger.finer("Diameter Stack will be started on port=" + portNumber + ".");
		return portNumber;
	}
	
	/**
	 * Reads and returns the command code found in a MapEvent
	 */
	private int getCommandCode(MapEvent event) {
		// Returns 0 when there is no usable code: the parameter is absent, or it is not an integer
		// such as "abc". Callers compare the result with the RAR and ASR codes, so 0 sends the
		// event down the normal path.
		try {
			Object commandCodeObj = event.getParameter("Command-Code");
			if (null == commandCodeObj) {
				return 0;
			}
			return Integer.parseInt(commandCodeObj.toString());
		} catch (Exception e) {
			if (myLogger.isLoggable( Level.FINER ))
				myLogger.finer("An error occurred while reading the Command Code. "
								+ "Exception message:  " + e.getMessage());
			return 0;
		}
	}
	
	/**
	 * gets the xml definition of the diameter protocol used, as supplied by the user.
	 * 
	 * @param defn
	 * @return the parsed protocol definition
	 * @throws ActivitySetupException
	 */
	private static Document getProtocolDefinition(byte[] defn, Logger logger) throws ActivitySetupException {
		// A null definition skips parsing and falls through to the blank-definition exception;
		// parse and read errors are wrapped together with their cause.
		try {
			if ( null != defn ) {
				return DiameterProtocolDefinitionParser.parseFile(defn, logger);
			}
		} catch (ParserConfigurationException e) {
			throw new ActivitySetupException("Failed while parsing the XML definition for Diameter Front End. "
							+ "Reason:" + e.toString(), e);
		} catch (IOException e) {
			throw new ActivitySetupException("Failed while reading the XML definition for Diameter Front End. "
					+ "Reason:" + e.toString(), e);
		} catch (SAXException e) {
			throw new ActivitySetupException("Failed while parsing the XML definition for Diameter Front End. (SAX Exception) "
					+ "Reason:" + e.toString(), e);
		}
		throw new ActivitySetupException("XML definition for Diameter Front End is blank. Not able to identify Request and Responses"
						+ " therefore not able to continue.");
	}

	/**
	 * Returns the locally defined signatures
	 *  (see {@link DiameterRequestSignatures})
	 */
	@Override
	public Collection<SignatureMetaData> listSupportedSignatures() {
		return DiameterRequestSignatures.listSupportedSignatures();
	}

	/**
	 * Code and data type of one AVP on the path to the subsession id. A data type name that cannot
	 * be converted is stored as 0.
	 */
	public static class SubsessionDefinition {
		private int subsessionAVP;
		private int subsessionAVPDataType;
		
		public SubsessionDefinition(int subsessionAVP, String subsessionAvpDataType) {
			this.subsessionAVP = subsessionAVP;
			try {
				this.subsessionAVPDataType = ParserImpl.datatypeToInt(subsessionAvpDataType);
			} catch (ModelException e) {
				// invalid data type
				subsessionAVPDataType = 0;
			}
		}

		public Integer getSubSessionAVP() {
			return subsessionAVP;
		}

		public int getSubSessionAVPDataType() {
			return this.subsessionAVPDataType;
		}
		
	}
	
	/**
	 * 
	 * This class is responsible for listening to the Diameter Stack and
	 * receiving the Diameter Messages. It holds other various references like
	 * reference to MessageValidator for validation the messages and a references
	 * to Application.
	 * 
	 */
	public static class MessageHandler implements ApplicationRequestListener, DiameterAnswerListener, RealmMessageListener {

		/**
		 * The protocol variant for this application; it supplies record type codes, interim
		 * interval updates and whether a session continues.
		 */
		public final DiameterVariant variant;
		public final MessageValidator messageValidator;
		/**
		 * parser handles ordinary request and answer AVPs, while rarAsrParser builds outgoing
		 * RAR/ASR requests and parses their answers.
		 */
		public final Parser parser;
		public final Parser rarAsrParser;
		private final LocalEntry application;
		private final DiameterActivity activity;
		/**
		 * null when the definition has no single Subsession element, or when no Request contains
		 * its AVP path.
		 */
		private final SubsessionDefinition[] subsessionDefinition;
		/**
		 * In milliseconds; -1 when the definition sets no supervisionTimer, and
		 * determineSubsessionInterimValue ignores any value that is not positive.
		 */
		private final int subsessionSupervisionTimer;
		/**
		 * Joins session and subsession ids in SessionHandler.compileSubsessionId; it is '-' when
		 * the definition has no single Subsession element.
		 */
		private final char sessionIdSeparatorChar;
		/**
		 * Origin hosts that began a session through this handler; entries are added in
		 * validateMessageOrigin, read by handlesHost, and never removed in this class.
		 */
		private Set<String> handledHosts = new HashSet<String>();

		/**
		 * Builds one handler per row of the local application table, stopping at the first empty
		 * row. For each row it parses that row's protocol definition and derives the variant, the
		 * outgoing AVPs with an origin-state-id from getOriginStateId, both parsers and the
		 * subsession settings. getOriginStateId is called once per row. Any model or row error
		 * aborts the whole setup.
		 */
		public static List<MessageHandler> createHandlers( DiameterActivity activity, Logger logger ) throws ActivitySetupException {
			
			List<MessageHandler> handlers = new LinkedList<MessageHandler>();
			DiameterProfile profile = activity.getSystem().getProfile(DiameterProfile.class);
			DiameterProtocolDefinitionProfile protocolProfile = activity
					.getSystem().getProfile(DiameterProtocolDefinitionProfile.class);
			boolean traceOn = logger.isLoggable( Level.FINER );

			if (traceOn)
				logger.finer("Loaded the Diameter F-E profiles successfully. "
								+ "Trying to read Own Node Description table.");

			Object[][] localApplications = profile.localAppTable.getMatrixValue();
			Object[][] protocolDefinitions = protocolProfile.definitions.getMatrixValue();
			String host = profile.ownHost.getValueAsString();
			
			int i = 0;
			// The loop ends at the end of the table or at the first empty row, and any later rows
			// are ignored. i advances only on success, since every failure throws.
			while ( !MatrixUtil.isEmpty( localApplications ) 
					&& i < localApplications.length
					&& !MatrixUtil.isEmpty( localApplications[i] ) ) {
				try {
					if (traceOn)
						logger.finer("Read the Locally supported applications table. "
								+ "Trying to read Realm-based routing table.");
					
					LocalEntry entry = EntryFactory.getLocalEntry( 
								localApplications[i], 
								protocolDefinitions);
	
					if (traceOn)
						logger.finer("Read the Realm-based routing table. Trying to initialize the Origin-State-Id for own node.");
	
					int originStateId = getOriginStateId(profile, logger);
	
					if (traceOn)
						logger.finer("Initialized the Origin-State-Id for own Node. "
								+ "Trying to read and understand the Request/Response XML Editor Profile.");
					
					Document protocolDef = null;
					// Each row names its own protocol definition, so different handlers can use
					// different variants.
					protocolDef = getProtocolDefinition(entry.getProtocolDef().getBytes(), logger);
	
					DiameterVariant variant = RecordDefinition.getDiameterVariant( 
								entry.getAcctAppId(), entry.getAuthAppId(), protocolDef, logger);
					
					Avp[] avpsIn = variant.getAvpsIn();
					Avp[] avpsOut = variant.createAvpsOut(host, entry.getRealm(),
											entry.getAuthAppId(), originStateId);
	
					Parser parser = new Parser(protocolDef, true, avpsOut, avpsIn, logger);
					Parser rarAsrParser = RarAsrUtil.createRarAsrParser(protocolDef, logger,
							RarAsrUtil.ParserType.FRONTEND, profile.ownHost.getValueAsString(),
							entry.getRealm());
	
					int authAppId = entry.getAuthAppId();
					int applicationId = authAppId == 0 ? entry.getAcctAppId() : authAppId;
					
					SubsessionDefinition[] subsessionDefinition = extractSubSessionDefinition(protocolDef); 
					if ( subsessionDefinition != null && traceOn ) {
						logger.finer( "Subsession definition found, " + Arrays.toString( subsessionDefinition ) );
					}
					char sessionIdSep = extractSessionIdSeparatorCharacter(protocolDef);
					int timer = extractSubsessionSupervisionTimer(protocolDef);
					MessageHandler handler = new MessageHandler(activity, variant, new MessageValidator(
								variant, logger), parser, rarAsrParser, entry, subsessionDefinition, sessionIdSep, timer);
					handlers.add(handler);
					++i;
				} catch (ModelException e) {
					throw new ActivitySetupException(
								"Failed in interpreting the XML definition for Diameter Front End. Reason:"
								+ e.toString(), e);
				} catch (InvalidRow ex) {
					throw new ActivitySetupException( ex );
				}
			}
			
			return handlers;
		}
		
		/**
		 * Only a definition with exactly one Subsession element is considered. Its avp attribute
		 * is a path of nested AVP names, for example "X.Y" for AVP Y inside AVP X. Every Request
		 * that contains the path must produce the same name list, otherwise setup fails. The names
		 * are then resolved to codes and types through the AVP_Def elements.
		 */
		static SubsessionDefinition[] extractSubSessionDefinition(Document protocolDef) throws ActivitySetupException {
			List<String> coll = null;
			NodeList sub_session_elements = protocolDef.getElementsByTagName( "Subsession" );
			if (sub_session_elements.getLength() == 1) {
				String sub_sessionAVPName = sub_session_elements.item( 0 ).getAttributes()
						.getNamedItem( "avp" ).getNodeValue();
				// this defines the subsession AVP, let's look for one in Request nodes
				NodeList requests = protocolDef.getElementsByTagName( "Request" );
				Set<List<String>> sub_sesionAVPs = new HashSet<List<String>>();
				for(int i=0; i < requests.getLength(); i++) {
					Node node = requests.item( i );
					List<String> result = findAvpsByNames( node, sub_sessionAVPName );
					if (!result.isEmpty()) {
						sub_sesionAVPs.add( result );
					}
				}
				if (sub_sesionAVPs.size() > 1) {
					throw new ActivitySetupException( "More than one possible definition of subsession identifier, " + sub_sesionAVPs.toString() );					
				} else if (sub_sesionAVPs.size() == 1) {
					coll = sub_sesionAVPs.iterator().next();
					NodeList avps = protocolDef.getElementsByTagName( "AVP_Def" );
					return resolveAVPCodes( avps, coll );
				}
			}
			return null;
		}

		/**
		 * Fills the result in path order, so index 0 is the outermost AVP. Scanning stops once
		 * every name has been found, and a name with no AVP_Def leaves its slot null.
		 */
		private static SubsessionDefinition[] resolveAVPCodes(NodeList avps, List<String> namedAvpPath) {
			
			final int cSize = namedAvpPath.size();
			int count = 0;
			SubsessionDefinition[] sub_sessionAVPs = new SubsessionDefinition[cSize];
			
			for (int j = 0; j < avps.getLength(); j++) {
				Node node = avps.item( j );
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					String name = node.getAttributes().getNamedItem( "name" ).getNodeValue();
					String dataType = node.getAttributes().getNamedItem( "type" ).getNodeValue();
					if (namedAvpPath.contains(name)) {
						int position = namedAvpPath.indexOf(name);
						String code = node.getAttributes().getNamedItem( "code" ).getNodeValue();
						sub_sessionAVPs[position] = new SubsessionDefinition(new Integer(code), dataType);
						if (++count == cSize) {
							break; // found all codes
						}
					}
				}
			}
			return sub_sessionAVPs;
		}

		/**
		 * Find all Request Avp nodes and check if node/s exists with nodes name 'name'.
		 * Finds all possible names at first level, then go one level deeper
		 * with the remainder of 'name' string, and so on until no name can be resolved
		 * @param avpLastNode
		 * @param name
		 * @return the names of the matching AVPs along the path
		 */
		private static List<String> findAvpsByNames(Node avpLastNode, String name) {
			List<String> path = new Vector<String>();
			NodeList childNodes = avpLastNode.getChildNodes();
			for (int i = 0; i < childNodes.getLength(); i++) {
				Node node = childNodes.item( i );
				if (node.getNodeName().equals("AVP")) {
					Node attribute = node.getAttributes().getNamedItem( "name" );
					if (name.startsWith(attribute.getNodeValue())) {
						path.add(attribute.getNodeValue());
						// skip the name and its one-character separator
						int nextStart = attribute.getNodeValue().length() + 1;
						if (nextStart < name.length())
							if (node.hasChildNodes())
								path.addAll(findAvpsByNames(node, name.substring( nextStart )));
					}
				}
			}
			return path;
		}

		/**
		 * Returns the first character of the sep attribute, or '-' when there is not exactly one
		 * Subsession element.
		 */
		static char extractSessionIdSeparatorCharacter(Document protocolDef) throws ActivitySetupException {
			NodeList sub_session_elements = protocolDef.getElementsByTagName( "Subsession" );
			if (sub_session_elements.getLength() == 1) {
				Node ele = sub_session_elements.item( 0 );
				String charStr = ele.getAttributes().getNamedItem( "sep" ).getNodeValue();
				return charStr.toCharArray()[0];
			}
			return '-';
		}
		
		/**
		 * Converts the supervisionTimer attribute from seconds to milliseconds, so 120 becomes
		 * 120000. It returns -1 when the attribute or a single Subsession element is absent.
		 */
		static int extractSubsessionSupervisionTimer(Document protocolDef) throws ActivitySetupException {
			NodeList sub_session_elements = protocolDef.getElementsByTagName( "Subsession" );
			if (sub_session_elements.getLength() == 1) {
				Node ele = sub_session_elements.item( 0 );
				Node child = ele.getAttributes().getNamedItem( "supervisionTimer" );
				if (child != null) {
					return Integer.valueOf( child.getNodeValue() ) * 1000;
				}
			}
			return -1;
		}
		
		private MessageHandler(DiameterActivity activity, DiameterVariant variant,
				MessageValidator messageValidator,
				Parser parser, Parser rarAsrParser, LocalEntry entry, 
				SubsessionDefinition[] subsessionDefinition, char sessionIdSep, 
				int supervisionTimer) {
			this.activity = activity;
			this.variant = variant;
			this.messageValidator = messageValidator;
			this.parser = parser;
			this.rarAsrParser = rarAsrParser;
			this.application = entry;
			this.subsessionDefinition = subsessionDefinition;
			this.sessionIdSeparatorChar = sessionIdSep;
			this.subsessionSupervisionTimer = supervisionTimer;
		}

		/**
		 * Both the accounting and the auth id must equal this handler's entry.
		 */
		public boolean match(ApplicationId appId) {
			return appId.getAcctApplId() == application.getAcctAppId() &&
					appId.getAuthApplId() == application.getAuthAppId();
		}

		public String getRealm() {
			return application.getRealm();
		}

		/**
		 * Builds a new ApplicationId on each call from the entry's vendor, accounting and auth
		 * ids.
		 */
		public ApplicationId getApplicationId() {
			return new ApplicationId(application.getVendorId(),
									 application.getAcctAppId(),
									 application.getAuthAppId());
		}

		/**
		 * Stack callback for an incoming request; it returns the answer, or null when the activity
		 * has no answer yet.
		 */
		public DiameterAnswer processRequest(DiameterRequest request) {
			return activity.processRequest(this, request);
		}

		public MapEvent createEvent() {
			return activity.getEventFactory().createEvent();
		}

		public Map<String, Object> parseAvpsToMap( List<Avp> avps, Map<String, Object> event) 
				throws ModelException  {
			return parser.parseAvpsToMap( avps, event );
		}
		
		public boolean isHeaderRequiredInMapEvent() throws ModelException {
			return parser.isHeaderRequired();
		}
		
		public Integer getCommandCodeAvpCode() {
			return parser.getCommandCodeAvpCode();
		}
		
		public Logger getLogger() {
			return activity.getLogger();
		}

		public List<Avp> parseMapToAvps( Map<String, Object> map )
				throws ModelException {
			return parser.parseMapToAvps( map );
		}

		public long[] getSupportedVendorId() {
			return parser.getSupportedVendorId();
		}

		/**
		 * Stack callback for answers to requests sent with this handler as listener, which are the
		 * RAR and ASR from processRarAsr.
		 */
		public void processAnswer( DiameterAnswer answer,
				DiameterRequest request ) {
			activity.processAnswer( this, answer, request );
		}

		public int getVendorId() {
			return application.getVendorId();
		}

		/**
		 * Realm message hook that returns the message unchanged.
		 */
		public DiameterMessage processMessage( DiameterMessage request ) {
			return request;
		}

		@Override
		public String toString() {
			return "realm: " + getRealm() + " " + getApplicationId();
		}

		public SubsessionDefinition[] getSubSessionDefinition() {
			return this.subsessionDefinition;
		}

		public boolean isSubSessionDefined() {
			return subsessionDefinition != null;
		}

		/**
		 * Checks the request's origin before processing, and returns an error answer, or null when
		 * the check passes. In stateless mode, an origin-state-id that fails checkOriginStateId
		 * drops all of that host's sessions, unless supervision is disabled. A BEGIN records the
		 * host so getHandler can route RAR/ASR for its sessions back through this handler.
		 */
		public DiameterAnswer validateMessageOrigin(MasterTransaction trans, boolean isStateLess) throws MessageValidationException {
			DiameterRequest request = (DiameterRequest) trans.getRequest().getData();
			SessionOperationType operation = trans.getRequest().getSessionData().getOperation();
			
			DiameterAnswer answer = null;
			try {
				// Only this command code gets the vendor-specific application id check.
				if (( request.getCommandCode() == 16777214)) {
					messageValidator.validateVendorSpecificAppId(request);
				}
				
				String originHost = messageValidator.getOriginHost( request );
				if (isStateLess)
					if (!activity.clientOriginStateIdList
								.checkOriginStateId( originHost, messageValidator.getOriginStateId( request) ) )
						if (!activity.disableStatelessSupervision)
							activity.mySessionHandler.removeSessionsFromHost( originHost );
				if (operation.equals( SessionOperationType.BEGIN ))
					handledHosts.add( originHost );
			} catch (MessageValidationException e) {
				if (activity.myLogger.isLoggable( Level.FINER )) {
					activity.myLogger.finer( TracingUtil.makeIdStr( trans.getRequest(), trans )
								+ "MessageValidationException Diameter Front End failed decoding diameter request." );
				}
				answer = messageValidator.createErrorAnswer(request, 5004L,
						variant.getRecordTypeCode());
			}
			return answer;
		}

		public void destroy() {
			if ( parser != null ) {
				parser.destroy();
			}
			if ( rarAsrParser != null ) {
				rarAsrParser.destroy();
			}
		}

		public boolean handlesHost(String origHost) {
			return handledHosts.contains( origHost );
		}

	}
	
	/**
	 * Runs one RAR/ASR send from process on a pool thread. localProcess runs under the read lock,
	 * which is released in finally, and its result is turned into a request counter update. Any
	 * result other than SUCCESS removes the pending entry and fails the suspended transaction.
	 */
	private class ExecutorCommand implements Runnable {
		private final Transaction myTransaction;

		/**
		 * Public Constructor
		 * 
		 * @param transaction
		 */
		public ExecutorCommand(Transaction transaction) {
			myTransaction = transaction;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void run() {
			SignatureMetaData SIG = null;
			getReadersLock();
			ProcessingResults result;
			SIG = getSignature(myTransaction);
			
			try {
				result = localProcess(myTransaction);

			} finally {
				// finally used to ensure releasing
				releaseReadersLock();
				
			}	
			RequestTypes type = RequestTypes.FAILED;

			// CRITICAL is counted as FAILED, and any result not listed also leaves type as FAILED.
			switch (result) {
			case SUCCESS:
				type = RequestTypes.SUCCESS;
				break;
			case DISCARD:
				type = RequestTypes.DISCARDED;
				break;
			case FAIL:
				type = RequestTypes.FAILED;
				break;
			case TIMEOUT:
				type = RequestTypes.TIMEOUT;
				break;
			case CRITICAL:
				type = RequestTypes.FAILED;
				break;
			default:
				break;
			}

			// update counter for request
			incCounter(SIG, type);

			// On SUCCESS the transaction stays suspended in requestsWatcher until processAnswer or
			// expires resumes it.
			if (!result.equals(ProcessingResults.SUCCESS)) {
				Object obj = myTransaction.getEvent().getParameter(DiameterProfile.SESSION_KEY_NAME);
				if (null != obj) {
					String sessionId = obj.toString();
					synchronized (requestsWatcher) {
						requestsWatcher.remove(sessionId);
					}
					myTransaction.fail();
				}
			}
		}

		/**
		 * Obtains the attached Signature value from the MapEvent
		 */
		private SignatureMetaData getSignature(Transaction transaction) {
			return DiameterRequestSignatures.getSignature(transaction.getEvent());
		}
	}
	
	/**
	 * Pending entry for one outgoing RAR/ASR, looked up in requestsWatcher by its session id and
	 * ordered by expiry time. expire does nothing; the timeout is handled by
	 * DiameterActivity.expires, which the watcher calls.
	 */
	private static class OutstandingServerRequest implements ExtendedExpirable {

		private final Transaction transaction;

		private final String sessionId;

		private TimeStamp expiryTime;

		public OutstandingServerRequest( Transaction transaction, 
				String sessionId, long expiryTime ) {
			this.transaction = transaction;
			this.sessionId = sessionId;
			// The TimeStamp is built from the absolute deadline and also carries the session id.
			this.expiryTime = new TimeStamp( expiryTime, sessionId );
		}

		public Transaction getTransaction() {
			return transaction;
		}

		public String getId() {
			return sessionId;
		}

		public void expire() {
			// do nothing
		}

		public TimeStamp getExpiryTime() {
			return expiryTime;
		}

		public void setExpiryTime( TimeStamp expiryTime ) {
			this.expiryTime = expiryTime;
		}

		/**
		 * The entry with the earlier expiry time sorts first.
		 */
		public int compareTo( Expirable o ) {
			return getExpiryTime().compareTo( o.getExpiryTime() );
		}

		public String toString() {
			return "[ SessionId: " + sessionId + ", TransactionId: " + transaction.getId() + " ]";
		}

	}

	/**
	 * Called by the watcher when a pending RAR/ASR has had no answer in time. It adds Result-Code
	 * 1 to the event, then routes and resumes the transaction, just as processAnswer does for a
	 * null answer.
	 */
	public void expires( Expirable expired ) {
		if (expired instanceof OutstandingServerRequest) {
			OutstandingServerRequest request = (OutstandingServerRequest)expired;
			MapEvent event = request.getTransaction().getEvent();
			int commandCode = getCommandCode( event );
			
			event.addParameter("Result-Code", new Integer(1));
			
			route(request.transaction);
            request.transaction.resume();
            if ( myLogger.isLoggable( Level.FINER ) ) {
                myLogger.finer("An outstanding server request has expired,  " + request +
                		". Its commandcode was " + commandCode);
            }			
		}
	}

	/**
	 * Holds the activity's registration metadata in its annotation: the display name, category,
	 * activity and settings classes, and the profile classes it uses. The method body itself is
	 * empty.
	 */
	@ActivityInfo (
			name = "Diameter F-E",
			category = "PROXY",
			activity = "cmg.stdapp.diameter.frontend.DiameterActivity",
			settings = "cmg.stdapp.diameter.frontend.profiles.DiameterConnection",
			profiles = { "cmg.stdapp.diameter.frontend.profiles.DiameterProfile", "cmg.stdapp.diameter.common.profiles.DiameterSctpProfile",
					"cmg.stdapp.diameter.frontend.profiles.DiameterSessionProfile", "cmg.stdapp.diameter.frontend.profiles.DiameterProtocolDefinitionProfile",
					"cmg.stdapp.diameter.common.profiles.DiameterTLSProfile", "cmg.util.editor.NoteBookProfile" } ,
			displaytype = "" ,
			licInfo = @LicenseInfo ( lkeyser = "CXC4010200/1", name = "" )
	)
	public void getInfo () {}
}
