// Stand-in for the Diameter stack's configuration: named settings (own identity, port, timers, peer policy),
// the peers, the local applications and supported vendors, the static realm routes with their peer selection
// and realm handlers, and the request listeners by application and realm.
package com.ericsson.pps.diameter.rfcapi.base;

import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.ApplicationId;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.DiameterUri;
import com.ericsson.pps.diameter.rfcapi.base.impl.peer.PeerInfo;
import com.ericsson.pps.diameter.rfcapi.base.impl.peer.PeerTable;
import com.ericsson.pps.diameter.rfcapi.base.impl.peer.RoutingInfoHolder;
import com.ericsson.pps.diameter.rfcapi.base.impl.realmhandling.RoutingStrategy;
import com.ericsson.pps.diameter.rfcapi.base.message.ApplicationRequestListener;
import com.ericsson.pps.diameter.rfcapi.base.message.RealmMessageListener;

import java.net.InetAddress;
import java.net.URISyntaxException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiameterConfig {
	/**
	 * A static route: requests for a realm and application go to the route's peers. Action 0 local, 1 relay, 2 proxy,
	 * 3 redirect (requests that come in for the realm are handled so); -1 only for the requests this node sends.
	 */
	public static class Route {
		public final String realm;
		public final long applicationId;
		public final int action;
		public final List<DiameterUri> peers = new CopyOnWriteArrayList<DiameterUri>();
		public volatile RoutingStrategy strategy = RoutingStrategy.FAILOVER;
		public volatile RealmMessageListener handler;
		public int next;

		Route(String realm, long applicationId, int action) {
			this.realm = realm;
			this.applicationId = applicationId;
			this.action = action;
		}
	}

	private final DiameterStack stack;
	private final Map<String, String> settings = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	private final Set<ApplicationId> applications = new LinkedHashSet<ApplicationId>();
	private final Set<Long> supportedVendors = new LinkedHashSet<Long>();
	private final List<Route> routes = new CopyOnWriteArrayList<Route>();
	private final Map<RoutingInfoHolder, ApplicationRequestListener> listeners = new LinkedHashMap<RoutingInfoHolder, ApplicationRequestListener>();

	DiameterConfig(DiameterStack stack) {
		this.stack = stack;
	}

	// ---- settings ----

	/** Sets a setting; OwnIPAddress takes a comma-separated list of addresses and is refused (false) for a bad one. */
	public boolean setValue(String key, String value) {
		if ("OwnIPAddress".equalsIgnoreCase(key) && value != null && value.length() > 0) {
			for (String a : value.split(",")) {
				try {
					InetAddress.getByName(a.trim());
				} catch (Exception e) {
					return false;
				}
			}
		}
		synchronized (settings) {
			settings.put(key, value);
		}
		return true;
	}

	public void setValue(String key, boolean value) {
		setValue(key, Boolean.toString(value));
	}

	public void setValue(String key, int value) {
		setValue(key, Integer.toString(value));
	}

	public void setValue(String key, long value) {
		setValue(key, Long.toString(value));
	}

	public String getString(String key, String dflt) {
		synchronized (settings) {
			String v = settings.get(key);
			return v == null ? dflt : v;
		}
	}

	public long getLong(String key, long dflt) {
		try {
			return Long.parseLong(getString(key, "").trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	public boolean getBoolean(String key, boolean dflt) {
		String v = getString(key, null);
		return v == null ? dflt : Boolean.parseBoolean(v.trim());
	}

	public String settingsToString() {
		StringBuilder sb = new StringBuilder("Diameter stack settings:");
		synchronized (settings) {
			for (Map.Entry<String, String> e : settings.entrySet())
				sb.append("\n  ").append(e.getKey()).append('=').append(e.getKey().toLowerCase().contains("password") ? "***" : e.getValue());
		}
		for (Route r : routes)
			sb.append("\n  route ").append(r.realm).append('/').append(r.applicationId).append(" action ").append(r.action)
					.append(' ').append(r.strategy).append(' ').append(r.peers);
		for (PeerInfo p : stack.peerManager.getPeerTable().list())
			sb.append("\n  peer ").append(p).append(" state ").append(p.getState());
		return sb.toString();
	}

	// ---- peers ----

	public void addPeer(String uri) throws URISyntaxException, UnknownServiceException {
		stack.addPeer(new DiameterUri(uri), true);
	}

	public PeerInformation[] getPeerInformation() {
		List<PeerInformation> list = new ArrayList<PeerInformation>();
		for (PeerInfo p : stack.peerManager.getPeerTable().list())
			list.add(new PeerInformation(p.getHost(), p.getDiameterUri(), p.isOpen() ? 1 : p.getState() == 1 ? 0 : p.getState()));
		return list.toArray(new PeerInformation[list.size()]);
	}

	// ---- applications ----

	public synchronized void addApplication(ApplicationId id) {
		applications.add(id);
	}

	public synchronized void removeApplication(ApplicationId id) {
		applications.remove(id);
	}

	public synchronized List<ApplicationId> getApplications() {
		return new ArrayList<ApplicationId>(applications);
	}

	public synchronized void addSupportedVendor(long vendorId) {
		supportedVendors.add(vendorId);
	}

	public synchronized List<Long> getSupportedVendors() {
		return new ArrayList<Long>(supportedVendors);
	}

	// ---- routes ----

	public void addStaticRoute(String realm, int applicationId, String uri) throws URISyntaxException, UnknownServiceException {
		addStaticRoute(-1, realm, applicationId, uri);
	}

	/** Adds the URI's peer (passive for a local route, whose server is not called) and the route to it. */
	public void addStaticRoute(int action, String realm, int applicationId, String uri)
			throws URISyntaxException, UnknownServiceException {
		DiameterUri u = new DiameterUri(uri);
		PeerInfo known = stack.peerManager.getPeerTable().getPeerInfoFromURI(u);
		PeerInfo p = stack.addPeer(u, true);
		if (action == 0 && known == null)
			p.attemptToConnectAtStartup(false);
		Route r = getRoute(realm, applicationId);
		if (r == null) {
			r = new Route(realm, applicationId, action);
			routes.add(r);
		}
		if (!r.peers.contains(u))
			r.peers.add(u);
	}

	public void removeStaticRoute(String realm, int applicationId, String uri) throws URISyntaxException, UnknownServiceException {
		DiameterUri u = new DiameterUri(uri);
		Route r = getRoute(realm, applicationId);
		if (r != null) {
			r.peers.remove(u);
			if (r.peers.isEmpty())
				routes.remove(r);
		}
	}

	public void setPeerSelectorForRoute(RoutingStrategy strategy, String realm, int applicationId) {
		Route r = getRoute(realm, applicationId);
		if (r != null)
			r.strategy = strategy;
	}

	public void setUserHandlerForRoute(String realm, int applicationId, RealmMessageListener handler) {
		Route r = getRoute(realm, applicationId);
		if (r != null)
			r.handler = handler;
	}

	public Route getRoute(String realm, long applicationId) {
		if (realm == null)
			return null;
		for (Route r : routes)
			if (r.realm.equalsIgnoreCase(realm) && r.applicationId == applicationId)
				return r;
		return null;
	}

	// ---- request listeners ----

	public void addRequestListener(ApplicationRequestListener listener, RoutingInfoHolder key)
			throws ApplicationAlreadyInUseException {
		synchronized (listeners) {
			if (listeners.containsKey(key))
				throw new ApplicationAlreadyInUseException("A request listener is already registered for " + key);
			listeners.put(key, listener);
		}
	}

	public void removeRequestListener(ApplicationRequestListener listener, RoutingInfoHolder key) {
		synchronized (listeners) {
			if (listeners.get(key) == listener)
				listeners.remove(key);
		}
	}

	/** The listener for an application and realm: one registered for that realm, else one for every realm. */
	public ApplicationRequestListener getRequestListener(long applicationId, String realm) {
		synchronized (listeners) {
			ApplicationRequestListener l = realm == null ? null : listeners.get(new RoutingInfoHolder(applicationId, realm));
			if (l == null)
				l = listeners.get(new RoutingInfoHolder(applicationId));
			if (l == null) {
				for (Map.Entry<RoutingInfoHolder, ApplicationRequestListener> e : listeners.entrySet())
					if (e.getKey().getApplicationId() == applicationId && e.getKey().getRealm() != null
							&& e.getKey().getRealm().equalsIgnoreCase(getString("OwnRealm", "")))
						return e.getValue();
			}
			return l;
		}
	}

	public boolean hasRequestListeners() {
		synchronized (listeners) {
			return !listeners.isEmpty();
		}
	}
}
