package cmg.stdapp.connector;

import cmg.mgmt.notification.NotificationId;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.stdapp.diameter.frontend.PeerConnectionHandler;

import com.ericsson.pps.diameter.rfcapi.base.ApplicationAlreadyInUseException;
import com.ericsson.pps.diameter.rfcapi.base.DiameterConfig;
import com.ericsson.pps.diameter.rfcapi.base.DiameterConfigException;
import com.ericsson.pps.diameter.rfcapi.base.DiameterStack;
import com.ericsson.pps.diameter.rfcapi.base.PeerConnectionListener;
import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.ApplicationId;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.DiameterUri;
import com.ericsson.pps.diameter.rfcapi.base.impl.peer.RoutingInfoHolder;
import com.ericsson.pps.diameter.rfcapi.base.message.ApplicationRequestListener;
import com.ericsson.pps.diameter.rfcapi.base.message.BadMessageException;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswerListener;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;
import com.ericsson.pps.diameter.rfcapi.base.message.NoRouteException;
import com.ericsson.pps.diameter.rfcapi.util.DiameterLoggerFactory;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.UnknownServiceException;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class provides interface to access Diameter stack.
 *
 */
public class StackWrapper {
	private final DiameterStack myStack;
	private final Logger myLogger;
	private final PeerConnectionListener peerConnectionHandler;
	 
	private ApplicationId applicationId;
	private String destinationHost;
	private String destinationRealm;

	/**
	 * Creates new instance
	 * 
	 * @param activityId Activity id; used in logging
	 * @param logger Logger
	 */
	public StackWrapper(String activityId, Logger logger) {
		// A null listener makes the main constructor build the default PeerConnectionHandler,
		// which raises the connection error and cease notifications.
		this(activityId, logger, null);
	}
	/**
	 * Creates new instance
	 * 
	 * @param activityId Activity id; used in logging
	 * @param logger Logger
	 * @param peerConnectionHandler Diameter Stack event listener.
	 */
	public StackWrapper(
			String activityId, 
			Logger logger, 
			PeerConnectionListener peerConnectionHandler) {
		// The Diameter logger factory is set up before the stack is created, so stack logging goes
		// to the named handler from the start. Any failure here aborts construction.
		try {
			DiameterLoggerFactory.instance("cmg.stdapp.diameter.DiameterLogHandler");
		} catch (Exception e) {
			throw new IllegalStateException("Failed to initialize logger.", e);
		}
		
		myStack = new DiameterStack();
		// A null logger falls back to an anonymous logger, so later warning logs never hit a null
		// reference.
		myLogger = (logger == null) ? Logger.getAnonymousLogger() : logger;
		this.peerConnectionHandler = peerConnectionHandler == null ? 
			new PeerConnectionHandler(
					activityId, 
					NotificationId.getNotificationId("CONNECTOR_CONN_ERROR"), 
					NotificationId.getNotificationId("CONNECTOR_CONN_CEASE"),
					myLogger) : peerConnectionHandler;
	}
	
	/**
	 * Initialize diameter stack.
	 * 
	 * @param realm Realm 
	 * @param originHostUri Connector URI which belongs to $realm.
	 * @param diameterNodeUri Diameter Node URI which belongs to $realm. 
	 * @param vendorId Vendor ID. 
	 * @param authId Application ID.  
	 * @param acctId Accounting Application ID.  
	 * @param productName DIAMETER application name. 
	 * @param watchdogInt Watchdog timeout.
	 * @param reconnectTimeout Reconnect timeout.
	 * @param idleTimeout Default message timeout.
	 * @param enableCers 
	 * @throws ActivitySetupException
	 */
	void stackInit(String realm, 
			DiameterUri originHostUri, 
			DiameterUri diameterNodeUri, 
			int vendorId, 
			int authId, 
			int acctId, 
			String productName, 
			long watchdogInt, 
			long reconnectTimeout, 
			long idleTimeout, 
			boolean enableCers) throws ActivitySetupException {
		//init
		DiameterConfig config = myStack.getDiameterConfig();

		// The origin URI supplies both the own FQDN and the TCP port the stack listens on.
		String hostname = originHostUri.getHost();
		int port = originHostUri.getPort();

		config.setValue("OwnVendorID", vendorId);
		config.setValue("OwnRealm", realm);
		config.setValue("OwnFQDN", hostname);
		config.setValue("OwnTCPPort", port);
		config.setValue("OwnProductName", productName);
		// Unknown peers are neither accepted nor answered, so only the peer added below can
		// exchange messages.
		config.setValue("AcceptUnknownPeers", false);
		config.setValue("SendReplyToUnknownPeers", false);
		config.setValue("DuplicateRequestDetectionActive", false);
		// The reconnect timeout is the TC timer and the watchdog interval is the TI timer. Both
		// are passed through unchanged.
		config.setValue("TCTimer", reconnectTimeout);
		config.setValue("TITimer", watchdogInt);
		config.setValue("DefaultMessageTimeout", idleTimeout);
		
		// This id must be set before getApplicationId, addRequestListener or createDiameterRequest
		// is called. Those calls fail on a null field if stackInit has not run.
		applicationId = new ApplicationId(vendorId, authId, acctId);
		config.addApplication(applicationId);

		try {
			// The destination host and realm are stored here and then stamped on every request
			// made by createDiameterRequest.
			destinationHost = diameterNodeUri.getHost();
			destinationRealm = realm;
			config.addPeer(diameterNodeUri.toString());
			//now destination realm is static
			config.addStaticRoute(destinationRealm, (int)applicationId.getApplicationId(), diameterNodeUri.toString());
		} catch (Exception ex) {
			// Any failure while adding the peer or the route is reported as a setup failure of the
			// activity.
			throw new ActivitySetupException("Failed to initialize Connector Peer", ex);
		}
	}
	/**
	 * Returns application id.
	 * @return application id.
	 */
	public long getApplicationId() {
		return applicationId.getApplicationId();
	}
	/**
	 * Sends the message to destination. Note currently peer to which message has been sent is selected by Diameter stack and messages
	 * may be sent to any peer belonging to realm.
	 *   
	 * @param message Diameter request
	 * @param listener Diameter listener
	 * @throws UnknownServiceException
	 * @throws BadMessageException
	 * @throws NoRouteException
	 * @throws URISyntaxException
	 * @throws AvpDataException
	 * @throws IOException
	 */
	public void send(DiameterRequest message, AnswerListener listener) 
		throws UnknownServiceException, BadMessageException, NoRouteException, URISyntaxException, AvpDataException, IOException {
		message.send(listener);
	}
	
	/**
	 * Add new request listener. Request listener is used across the stack to process messages of particular applicationId.
	 * 
	 * @param listener listener
	 * @throws ApplicationAlreadyInUseException
	 */
	public void addRequestListener(ApplicationRequestListener listener) throws ApplicationAlreadyInUseException {
		// The listener is registered for this wrapper's application id and destination realm, so
		// stackInit must have run first.
		myStack.diameterConfig.addRequestListener(listener,
				new RoutingInfoHolder(getApplicationId(), destinationRealm));
	}

	/**
	 * Starts the stack.
	 * 
	 * @throws IOException
	 * @throws DiameterConfigException
	 */
	public void start() throws IOException, DiameterConfigException {
		try {
			// The peer listener is attached only after a successful start. On an IOException a
			// partly started stack is detached and stopped at once, with argument 0, before the
			// error is rethrown.
			myStack.start();
			myStack.addPeerConnectionListener(peerConnectionHandler);
		} catch (IOException e) {
			if (myStack.isStarted()) {
				myStack.removePeerConnectionListener(peerConnectionHandler);
				myStack.stop(0);
			}
			throw e;
		}
	}

	/**
	 * Creates diameter request.
	 * 
	 * @param commandCode Command Code
	 * @return Diameter Request 
	 */
	public DiameterRequest createDiameterRequest(int commandCode) 
	{
		return createDiameterRequest(commandCode, null);
	}
	
	/**
	 * Creates diameter request, initialise the message with avps.
	 * 
	 * @param commandCode Command Code
	 * @return Diameter Request 
	 */
	public DiameterRequest createDiameterRequest(
			int commandCode, 
			Collection<Avp> avps) {
		
		// Every request carries this wrapper's application id and the fixed destination host and
		// realm set by stackInit.
		DiameterRequest request = myStack.createDiameterRequest(
				commandCode, (int) applicationId.getApplicationId());
		//maybe this should be calculated for each request - ?
		request.setDestinationHost(destinationHost);
		request.setDestinationRealm(destinationRealm);
		// A null collection leaves the request with only the header values set here.
		if (avps != null) { 
			request.setAvps(avps);
		}
		return request;
	}

	/**
	 * Initiate shutdown of the stack.
	 */
	public void stop() {
		// Each step catches and logs its own failure, so an error when removing the listener never
		// stops the stack shutdown.
		try {
			myStack.removePeerConnectionListener(peerConnectionHandler);
		} catch (Exception e) {
			myLogger.log(Level.WARNING, "Error occured stopping stack ", e);
		}
		try {
			myStack.stop();
		} catch (Exception e) {
			myLogger.log(Level.WARNING, "Error occured stopping stack ", e);
		}
	}

	/**
	 * A base class for answer callbacks that also receive the original request. This class is the
	 * type that send accepts.
	 */
	public static abstract class AnswerListener implements DiameterAnswerListener {
		public abstract void processAnswer(DiameterAnswer answer, DiameterRequest req) ;
	}
	
}
