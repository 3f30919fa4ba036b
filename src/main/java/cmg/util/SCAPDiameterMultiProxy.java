package cmg.util;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.stdapp.ccn.DiameterProxy;

import com.ericsson.pps.diameter.api.base.DiameterConfig;
import com.ericsson.pps.diameter.api.base.StateChangeListener;
import com.ericsson.pps.diameter.api.base.URISyntaxException;
import com.ericsson.pps.diameter.api.base.UnknownServiceException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The one SCAP Diameter stack configuration of this server, shared by the SCAP Diameter pool
 * (which sets it up and starts it) and the CCN Diameter activities (each of which adds a static
 * route to its server and listens to the peer state).
 */
public final class SCAPDiameterMultiProxy {

	/** The SCAP accounting application id the routes are set for. */
	private static final long SCAP_APPLICATION_ID = 3;

	/**
	 * Created eagerly, so getInstance needs no locking. The maps are guarded by the synchronized
	 * methods of this instance.
	 */
	private static final SCAPDiameterMultiProxy INSTANCE = new SCAPDiameterMultiProxy();

	/** Destination (realm and URI) of each CCN activity. */
	private final Map<DiameterProxy, String[]> destinations = new HashMap<DiameterProxy, String[]>();

	/** The listener passing each CCN activity the state changes of its own server. */
	private final Map<DiameterProxy, StateChangeListener> listeners = new HashMap<DiameterProxy, StateChangeListener>();

	private SCAPDiameterMultiProxy() {
	}

	public static SCAPDiameterMultiProxy getInstance() {
		return INSTANCE;
	}

	/**
	 * Sets the own identity (from the own URI "aaa://host:port"), the timers (milliseconds) and
	 * the peer policy of the stack.
	 */
	public synchronized void initialize(String ownURI, String ownRealm, String productName,
			int reconnectTime, int watchdogTime, int messageTimeout,
			boolean acceptUnknownPeers, boolean sendReplyToUnknownPeers,
			boolean duplicateDetection, long cleanupInterval, long maxRequestAge,
			Logger logger) throws URISyntaxException, UnknownServiceException {
		// The stack's own URI type. Its java.net exceptions are rethrown as the Diameter API's
		// types, with the URI prepended.
		com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.DiameterUri uri;
		try {
			uri = new com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.DiameterUri(ownURI);
		} catch (java.net.URISyntaxException e) {
			throw new URISyntaxException("Own URI " + ownURI + ": " + e.getMessage());
		} catch (java.net.UnknownServiceException e) {
			throw new UnknownServiceException("Own URI " + ownURI + ": " + e.getMessage());
		}
		DiameterConfig.setValue("OwnFQDN", uri.getHost());
		DiameterConfig.setValue("OwnTCPPort", uri.getPort());
		DiameterConfig.setValue("OwnRealm", ownRealm);
		DiameterConfig.setValue("OwnProductName", productName);
		DiameterConfig.setValue("TCTimer", (long) reconnectTime);
		DiameterConfig.setValue("TITimer", (long) watchdogTime);
		DiameterConfig.setValue("DefaultMessageTimeout", (long) messageTimeout);
		DiameterConfig.setValue("AcceptUnknownPeers", acceptUnknownPeers);
		DiameterConfig.setValue("SendReplyToUnknownPeers", sendReplyToUnknownPeers);
		DiameterConfig.setValue("DuplicateRequestDetectionActive", duplicateDetection);
		DiameterConfig.setValue("TimeBetweenWalksInDuplicationQueue", cleanupInterval);
		DiameterConfig.setValue("MaxTimeInDuplicationQueue", maxRequestAge);
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("SCAP Diameter stack set up as " + ownURI + " in realm " + ownRealm);
		}
	}

	public synchronized void startDiameterConfig(Logger logger)
			throws URISyntaxException, UnknownServiceException, IOException {
		// A second call while the stack runs does nothing, so every user may call this.
		if (!DiameterConfig.isStarted()) {
			DiameterConfig.start();
			if (logger.isLoggable(Level.FINER)) {
				logger.finer("SCAP Diameter stack started");
			}
		}
	}

	/** Stops the stack; the routes of the CCN activities go with it. */
	public synchronized void stopDiameterConfig(Logger logger) {
		// The maps are only cleared, and no listener or route is removed one by one. After this,
		// removeDestinationHost finds nothing and returns, and an activity may add its destination
		// again.
		DiameterConfig.stop();
		destinations.clear();
		listeners.clear();
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("SCAP Diameter stack stopped");
		}
	}

	/**
	 * Routes the SCAP requests for the realm to the server URI and lets the activity hear of the
	 * server's state. An activity has one destination.
	 */
	public synchronized void addDestinationHost(DiameterProxy proxy, String realm, String uri,
			Logger logger) throws URISyntaxException, UnknownServiceException, ActivitySetupException {
		// A second add throws before the stack is touched, so the first route and listener stay in
		// place.
		if (destinations.containsKey(proxy)) {
			throw new ActivitySetupException("A destination is already set for " + proxy.getName());
		}
		// The route is added first. If it throws, no listener or map entry is left behind.
		DiameterConfig.addStaticRoute(realm, SCAP_APPLICATION_ID, uri);
		// Both the route URI and every reported peer are normalized and compared ignoring case, so
		// a URI written with or without its default port still matches.
		final String server = normalized(uri);
		final DiameterProxy activity = proxy;
		// The stack calls every listener for every peer, so each listener passes on only its own
		// server's changes.
		final StateChangeListener listener = new StateChangeListener() {
			public void stateChanged(int oldState, int newState, String peer) {
				if (server.equalsIgnoreCase(normalized(peer))) {
					activity.stateChanged(oldState, newState, peer);
				}
			}
		};
		DiameterConfig.addStateChangeListener(listener);
		// The maps are filled only after both stack calls succeed.
		listeners.put(proxy, listener);
		destinations.put(proxy, new String[] { realm, uri });
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("Static route to " + uri + " for realm " + realm + " added");
		}
	}

	public synchronized void removeDestinationHost(DiameterProxy proxy, Logger logger) {
		// The listener is removed even when no destination was recorded.
		final String[] destination = destinations.remove(proxy);
		final StateChangeListener listener = listeners.remove(proxy);
		if (listener != null) {
			DiameterConfig.removeStateChangeListener(listener);
		}
		if (destination == null) {
			return;
		}
		// A failed route removal is logged, not thrown, so an activity's teardown always
		// completes. The maps are already cleared by then.
		try {
			DiameterConfig.removeStaticRoute(destination[0], SCAP_APPLICATION_ID, destination[1]);
		} catch (Exception e) {
			logger.warning("Failed to remove the route to " + destination[1] + ": " + e);
		}
	}

	/** The URI in the stack's form (default port and transport filled in), or as given when it cannot be read. */
	private static String normalized(String uri) {
		try {
			return new com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.DiameterUri(uri).toString();
		} catch (Exception e) {
			return uri;
		}
	}

	/** Makes the stack call the peer again after it closed the connection. */
	public void reinitiateConnection(String peer) throws URISyntaxException, UnknownServiceException {
		// Not synchronized, as it reads no field of this object.
		DiameterConfig.reinitiateConnection(peer);
	}
}
