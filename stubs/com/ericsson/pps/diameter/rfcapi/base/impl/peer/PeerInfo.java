// Stand-in for the Diameter stack's peer entry: the peer's URI, whether it is contacted at start-up, its state
// (0 closed, 1 open, 4 set-up as the peer-state listeners number them), what its CER/CEA told (Origin-Host,
// Origin-Realm, applications) and the connection in use.
package com.ericsson.pps.diameter.rfcapi.base.impl.peer;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.DiameterUri;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PeerInfo {
	public static final int STATE_CLOSED = 0;
	public static final int STATE_OPEN = 1;
	public static final int STATE_SETUP = 4;

	private final DiameterUri uri;
	private final boolean staticPeer;
	private volatile boolean connectAtStartup = true;
	private volatile int state = STATE_CLOSED;
	private volatile PeerConnection connection;
	private volatile String originHost;
	private volatile String realm;
	private final Set<Long> applications = new HashSet<Long>();
	private final Map<String, Boolean> values = new ConcurrentHashMap<String, Boolean>();
	/** Set when the peer sent DPR: it is not called again until the connection is reinitiated. */
	volatile boolean dprReceived;
	volatile long nextConnectAttempt;
	volatile boolean connecting;
	volatile boolean failureReported;
	volatile long lastHeard = System.currentTimeMillis();
	volatile boolean watchdogPending;

	public PeerInfo(DiameterUri uri, boolean staticPeer) {
		this.uri = uri;
		this.staticPeer = staticPeer;
	}

	public DiameterUri getDiameterUri() {
		return uri;
	}

	/** The name the peer is kept under: the host of its URI. */
	public String getHost() {
		return uri.getHost();
	}

	public boolean isStatic() {
		return staticPeer;
	}

	public void attemptToConnectAtStartup(boolean connect) {
		connectAtStartup = connect;
	}

	public boolean isConnectAtStartup() {
		return connectAtStartup;
	}

	public void setValue(String key, boolean value) {
		values.put(key, value);
	}

	public boolean getValue(String key) {
		Boolean b = values.get(key);
		return b != null && b;
	}

	public int getState() {
		return state;
	}

	public boolean isOpen() {
		return state == STATE_OPEN && connection != null;
	}

	public String getOriginHost() {
		return originHost;
	}

	public String getRealm() {
		return realm;
	}

	public synchronized Set<Long> getApplications() {
		return new HashSet<Long>(applications);
	}

	/** True when the name is this peer's Origin-Host or URI host. */
	public boolean isNamed(String name) {
		return name != null && (name.equalsIgnoreCase(uri.getHost()) || name.equalsIgnoreCase(originHost));
	}

	public PeerConnection getConnection() {
		return connection;
	}

	// ---- kept by the stack ----

	public void setState(int state) {
		this.state = state;
	}

	public void setConnection(PeerConnection connection) {
		this.connection = connection;
	}

	public synchronized void setCapabilities(String originHost, String realm, Set<Long> apps) {
		this.originHost = originHost;
		this.realm = realm;
		applications.clear();
		applications.addAll(apps);
	}

	@Override
	public String toString() {
		return uri.toString();
	}
}
