// Stand-in for the Diameter SCAP API's configuration: the one Diameter node of the JVM that the SCAP API runs on
// (settings, peers, static routes, peer-state listeners, start and stop), kept in static members.
package com.ericsson.pps.diameter.api.base;

import com.ericsson.pps.diameter.rfcapi.base.DiameterConfigException;
import com.ericsson.pps.diameter.rfcapi.base.DiameterStack;
import com.ericsson.pps.diameter.rfcapi.base.PeerConnectionListener;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.DiameterUri;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DiameterConfig {
	private static DiameterStack stack = new DiameterStack();
	private static final Map<StateChangeListener, PeerConnectionListener> LISTENERS = new ConcurrentHashMap<StateChangeListener, PeerConnectionListener>();

	private DiameterConfig() {
	}

	static synchronized DiameterStack stack() {
		return stack;
	}

	public static void setValue(String key, String value) {
		stack().diameterConfig.setValue(key, value);
	}

	public static void setValue(String key, boolean value) {
		stack().diameterConfig.setValue(key, value);
	}

	public static void setValue(String key, int value) {
		stack().diameterConfig.setValue(key, value);
	}

	public static void setValue(String key, long value) {
		stack().diameterConfig.setValue(key, value);
	}

	public static String getValue(String key) {
		return stack().diameterConfig.getString(key, null);
	}

	private static DiameterUri uri(String uri) throws URISyntaxException, UnknownServiceException {
		try {
			return new DiameterUri(uri);
		} catch (java.net.URISyntaxException e) {
			throw new URISyntaxException(e.getMessage());
		} catch (java.net.UnknownServiceException e) {
			throw new UnknownServiceException(e.getMessage());
		}
	}

	/** Adds an allowed peer; with connect true the node calls it, else it waits to be called. */
	public static void addPeer(String peerUri, boolean connect) throws URISyntaxException, UnknownServiceException {
		DiameterUri u = uri(peerUri);
		try {
			stack().diameterConfig.addPeer(u.toString());
		} catch (Exception e) {
			throw new UnknownServiceException(e.getMessage());
		}
		stack().peerManager.getPeerTable().getPeerInfoFromURI(u).attemptToConnectAtStartup(connect);
	}

	/** Routes requests for the realm and application to the peer (added when unknown, and called). */
	public static void addStaticRoute(String realm, long applicationId, String peerUri)
			throws URISyntaxException, UnknownServiceException {
		DiameterUri u = uri(peerUri);
		try {
			stack().diameterConfig.addStaticRoute(realm, (int) applicationId, u.toString());
		} catch (Exception e) {
			throw new UnknownServiceException(e.getMessage());
		}
		stack().peerManager.getPeerTable().getPeerInfoFromURI(u).attemptToConnectAtStartup(true);
	}

	public static void removeStaticRoute(String realm, long applicationId, String peerUri)
			throws URISyntaxException, UnknownServiceException {
		DiameterUri u = uri(peerUri);
		try {
			stack().diameterConfig.removeStaticRoute(realm, (int) applicationId, u.toString());
		} catch (Exception e) {
			throw new UnknownServiceException(e.getMessage());
		}
	}

	public static void reinitiateConnection(String peerUri) throws URISyntaxException, UnknownServiceException {
		try {
			stack().reinitiateConnection(uri(peerUri).toString());
		} catch (java.net.URISyntaxException e) {
			throw new URISyntaxException(e.getMessage());
		} catch (java.net.UnknownServiceException e) {
			throw new UnknownServiceException(e.getMessage());
		}
	}

	public static void addStateChangeListener(final StateChangeListener l) {
		PeerConnectionListener bridge = new PeerConnectionListener() {
			private final Map<String, Integer> last = new ConcurrentHashMap<String, Integer>();

			public void peerAdded(String peer, boolean isStatic) {
			}

			public void peerConnected(String peer) {
				last.put(peer, 1);
				l.stateChanged(4, 1, peer);
			}

			public void peerDisconnected(String peer, int cause, int subCause) {
				Integer was = last.put(peer, 0);
				l.stateChanged(was != null && was == 1 ? 1 : 4, 0, peer);
			}

			public void peerRemoved(String peer) {
				last.remove(peer);
			}
		};
		LISTENERS.put(l, bridge);
		stack().addPeerConnectionListener(bridge);
	}

	public static void removeStateChangeListener(StateChangeListener l) {
		PeerConnectionListener bridge = LISTENERS.remove(l);
		if (bridge != null)
			stack().removePeerConnectionListener(bridge);
	}

	public static boolean isStarted() {
		return stack().isStarted();
	}

	public static void start() throws IOException, URISyntaxException {
		try {
			stack().start();
		} catch (DiameterConfigException e) {
			throw new URISyntaxException(e.getMessage());
		}
	}

	/** Stops the node and starts over with an empty configuration. */
	public static synchronized void stop() {
		stack.stop();
		for (PeerConnectionListener b : LISTENERS.values())
			stack.removePeerConnectionListener(b);
		LISTENERS.clear();
		stack = new DiameterStack();
	}
}
