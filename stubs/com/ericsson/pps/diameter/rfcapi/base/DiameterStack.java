// Stand-in for the Diameter stack: a small Diameter base protocol node over TCP (RFC 6733; TLS from the start
// for aaas:// peers and, when a key store is set, for the listener; no SCTP). It listens on
// OwnTCPPort, connects to the peers marked for start-up (retrying every TCTimer ms), exchanges CER/CEA (peer
// check, election between two connections), keeps connections alive with DWR/DWA every TITimer ms, answers DPR,
// routes requests by Destination-Host, static realm routes (failover / round robin) and peer realms, matches
// answers to requests by hop-by-hop id (null answer after DefaultMessageTimeout ms), hands incoming requests to
// the listener of their application and realm, detects duplicate requests when asked to, and applies realm
// handlers (redirect) and relaying.
package com.ericsson.pps.diameter.rfcapi.base;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.ApplicationId;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.DiameterUri;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Grouped;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned32;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.UTF8String;
import com.ericsson.pps.diameter.rfcapi.base.impl.peer.PeerAccess;
import com.ericsson.pps.diameter.rfcapi.base.impl.peer.PeerConnection;
import com.ericsson.pps.diameter.rfcapi.base.impl.peer.PeerInfo;
import com.ericsson.pps.diameter.rfcapi.base.impl.peer.PeerManager;
import com.ericsson.pps.diameter.rfcapi.base.message.ApplicationRequestListener;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswerListener;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterMessage;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;
import com.ericsson.pps.diameter.rfcapi.base.message.NoRouteException;
import com.ericsson.pps.diameter.rfcapi.base.message.PeerStateException;
import com.ericsson.pps.diameter.rfcapi.util.DiameterLoggerFactory;
import com.ericsson.pps.diameter.rfcapi.util.DiameterLoggerInterface;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URISyntaxException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DiameterStack implements PeerConnection.Handler, PeerManager.Disconnector {
	public static final int CER = 257, DWR = 280, DPR = 282;
	public static final long RELAY_APPLICATION = 0xffffffffL;

	public final DiameterConfig diameterConfig;
	public final PeerManager peerManager;
	/** This node's own entry; holds own flags such as RelayAgentActive. */
	public final PeerInfo ownPeerInfo;

	private final List<PeerConnectionListener> peerListeners = new CopyOnWriteArrayList<PeerConnectionListener>();
	private final Map<Integer, Pending> pending = new ConcurrentHashMap<Integer, Pending>();
	private final Set<PeerConnection> connections = ConcurrentHashMap.newKeySet();
	private final AtomicInteger hopIds = new AtomicInteger((int) System.nanoTime());
	private final AtomicInteger endIds;
	private volatile boolean started;
	private ServerSocket serverSocket;
	private ScheduledExecutorService timer;
	private ExecutorService workers;
	private int originStateId;

	private static final class Pending {
		final DiameterRequest request;
		final DiameterAnswerListener listener;
		volatile PeerInfo peer;
		volatile ScheduledFuture<?> timeout;
		final Set<PeerInfo> tried = new HashSet<PeerInfo>();

		Pending(DiameterRequest request, DiameterAnswerListener listener) {
			this.request = request;
			this.listener = listener;
		}
	}

	public DiameterStack() {
		diameterConfig = new DiameterConfig(this);
		peerManager = new PeerManager(this);
		PeerInfo own;
		try {
			own = new PeerInfo(new DiameterUri("aaa://localhost"), false);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		ownPeerInfo = own;
		// RFC 6733 6.3: the high 12 bits of the end-to-end id from the time, the low 20 bits random
		endIds = new AtomicInteger((int) ((System.currentTimeMillis() / 1000) << 20) | (int) (Math.random() * (1 << 20)));
	}

	private DiameterLoggerInterface log() {
		return DiameterLoggerFactory.logger(getClass().getName());
	}

	public DiameterConfig getDiameterConfig() {
		return diameterConfig;
	}

	public boolean isStarted() {
		return started;
	}

	public void addPeerConnectionListener(PeerConnectionListener l) {
		if (l != null && !peerListeners.contains(l))
			peerListeners.add(l);
	}

	public void removePeerConnectionListener(PeerConnectionListener l) {
		peerListeners.remove(l);
	}

	/** Peer-state listeners are called in order on one notifier thread, so a slow listener holds up no connection. */
	private final ExecutorService notifier = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "Diameter-peer-state");
			t.setDaemon(true);
			return t;
		}
	});

	private void notifyConnected(final String peer) {
		notifier.execute(new Runnable() {
			public void run() {
				for (PeerConnectionListener l : peerListeners)
					l.peerConnected(peer);
			}
		});
	}

	private void notifyDisconnected(final String peer, final int cause, final int subCause) {
		notifier.execute(new Runnable() {
			public void run() {
				for (PeerConnectionListener l : peerListeners)
					l.peerDisconnected(peer, cause, subCause);
			}
		});
	}

	String ownHost() {
		return diameterConfig.getString("OwnFQDN", "localhost");
	}

	String ownRealm() {
		return diameterConfig.getString("OwnRealm", "localdomain");
	}

	// ---- peers ----

	PeerInfo addPeer(DiameterUri uri, boolean staticPeer) {
		PeerInfo p = new PeerInfo(uri, staticPeer);
		PeerInfo kept = peerManager.getPeerTable().addPeer(p);
		if (kept == p)
			for (PeerConnectionListener l : peerListeners)
				l.peerAdded(uri.toString(), staticPeer);
		return kept;
	}

	/** Makes the stack call the peer again (also after it sent DPR), adding it when unknown. */
	public void reinitiateConnection(String uri) throws URISyntaxException, UnknownServiceException {
		DiameterUri u = new DiameterUri(uri);
		PeerInfo p = peerManager.getPeerTable().getPeerInfoFromURI(u);
		if (p == null)
			p = addPeer(u, true);
		p.attemptToConnectAtStartup(true);
		markReconnect(p, 0);
	}

	private static void markReconnect(PeerInfo p, long at) {
		PeerAccess.reconnect(p, at);
	}

	/** Sends DPR with the cause to the peer and closes the connection; the stack then leaves the peer alone. */
	public void disconnect(String uri, int cause) {
		try {
			PeerInfo p = peerManager.getPeerTable().getPeerInfoFromURI(new DiameterUri(uri));
			if (p != null)
				disconnect(p, cause);
		} catch (Exception e) {
			log().error("disconnect " + uri + ": " + e);
		}
	}

	public void disconnect(PeerInfo peer, int cause) {
		peer.attemptToConnectAtStartup(false);
		PeerConnection c = peer.getConnection();
		if (c != null) {
			DiameterMessage dpr = baseRequest(DPR);
			dpr.add(unsigned(273, cause));
			try {
				c.send(dpr);
			} catch (IOException e) {
				// closing anyway
			}
			peerDown(peer, c, 0, cause);
		}
	}

	// ---- start and stop ----

	public synchronized void start() throws IOException, DiameterConfigException {
		if (started)
			return;
		if (diameterConfig.getString("OwnFQDN", null) == null || diameterConfig.getString("OwnRealm", null) == null)
			throw new DiameterConfigException("OwnFQDN and OwnRealm must be set");
		if (diameterConfig.getString("OwnSCTPPort", null) != null && diameterConfig.getString("OwnTCPPort", null) == null)
			throw new IOException("SCTP transport is not available in this stack; use TCP");
		int port = (int) diameterConfig.getLong("OwnTCPPort", DiameterUri.DEFAULT_PORT);
		originStateId = (int) diameterConfig.getLong("OwnOriginStateId", System.currentTimeMillis() / 1000);
		ThreadFactory tf = new ThreadFactory() {
			private final AtomicInteger n = new AtomicInteger();

			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "Diameter-" + ownHost() + "-" + n.incrementAndGet());
				t.setDaemon(true);
				return t;
			}
		};
		ServerSocket ss = tlsConfigured() ? tls().getServerSocketFactory().createServerSocket() : new ServerSocket();
		ss.setReuseAddress(true);
		String bind = diameterConfig.getBoolean("BindToOwnIPAddress", false) ? diameterConfig.getString("OwnIPAddress", "") : "";
		if (bind.contains(","))
			bind = bind.substring(0, bind.indexOf(','));
		try {
			ss.bind(bind.length() > 0 ? new InetSocketAddress(InetAddress.getByName(bind), port) : new InetSocketAddress(port));
		} catch (IOException e) {
			ss.close();
			throw new IOException("Cannot listen on port " + port + ": " + e.getMessage(), e);
		}
		serverSocket = ss;
		workers = Executors.newCachedThreadPool(tf);
		timer = Executors.newSingleThreadScheduledExecutor(tf);
		started = true;
		workers.execute(new Runnable() {
			public void run() {
				acceptLoop(serverSocket);
			}
		});
		timer.scheduleWithFixedDelay(new Runnable() {
			public void run() {
				try {
					housekeeping();
				} catch (Throwable t) {
					log().exception("Diameter housekeeping: " + t);
				}
			}
		}, 0, 100, TimeUnit.MILLISECONDS);
		log().fine("Diameter stack " + ownHost() + " listening on port " + ss.getLocalPort());
	}

	private boolean tlsConfigured() {
		return diameterConfig.getString("TlsKeystoreFile", "").length() > 0;
	}

	/** TLS from the configured JKS key store and trust store (aaas:// peers, and the listener when a key store is set). */
	private javax.net.ssl.SSLContext tls() throws IOException {
		try {
			javax.net.ssl.KeyManager[] km = null;
			javax.net.ssl.TrustManager[] tm = null;
			String ks = diameterConfig.getString("TlsKeystoreFile", "");
			if (ks.length() > 0) {
				char[] pw = diameterConfig.getString("TlsKeystorePassword", "").toCharArray();
				java.security.KeyStore k = java.security.KeyStore.getInstance("jks");
				try (java.io.FileInputStream in = new java.io.FileInputStream(ks)) {
					k.load(in, pw);
				}
				javax.net.ssl.KeyManagerFactory f = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
				f.init(k, pw);
				km = f.getKeyManagers();
			}
			String ts = diameterConfig.getString("TlsTruststoreFile", "");
			if (ts.length() > 0) {
				java.security.KeyStore k = java.security.KeyStore.getInstance("jks");
				try (java.io.FileInputStream in = new java.io.FileInputStream(ts)) {
					k.load(in, diameterConfig.getString("TlsTruststorePassword", "").toCharArray());
				}
				javax.net.ssl.TrustManagerFactory f = javax.net.ssl.TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
				f.init(k);
				tm = f.getTrustManagers();
			}
			javax.net.ssl.SSLContext c = javax.net.ssl.SSLContext.getInstance("TLS");
			c.init(km, tm, null);
			return c;
		} catch (java.security.GeneralSecurityException e) {
			throw new IOException("TLS set-up failed: " + e.getMessage(), e);
		}
	}

	/** The port the stack listens on (useful when OwnTCPPort was 0). */
	public int getLocalPort() {
		ServerSocket ss = serverSocket;
		return ss == null ? -1 : ss.getLocalPort();
	}

	public void stop() {
		stop(0);
	}

	/** Sends DPR (Disconnect-Cause as given) to the open peers, closes all connections and stops. */
	public synchronized void stop(int cause) {
		if (!started)
			return;
		started = false;
		for (PeerInfo p : peerManager.getPeerTable().list()) {
			PeerConnection c = p.getConnection();
			if (c != null) {
				DiameterMessage dpr = baseRequest(DPR);
				dpr.add(unsigned(273, cause));
				try {
					c.send(dpr);
				} catch (IOException e) {
					// closing anyway
				}
				peerDown(p, c, 0, cause);
			}
		}
		for (PeerConnection c : connections)
			c.close();
		try {
			serverSocket.close();
		} catch (IOException e) {
			// closed
		}
		timer.shutdownNow();
		for (Pending p : pending.values())
			if (p.timeout != null)
				p.timeout.cancel(false);
		pending.clear();
		workers.shutdown();
	}

	private void acceptLoop(ServerSocket ss) {
		while (started && !ss.isClosed()) {
			try {
				Socket s = ss.accept();
				PeerConnection c = new PeerConnection(s, false, this);
				connections.add(c);
				c.startReading("Diameter-in-" + s.getRemoteSocketAddress());
			} catch (IOException e) {
				if (started)
					log().error("Diameter accept failed: " + e);
			}
		}
	}

	private void housekeeping() {
		if (!started)
			return;
		long now = System.currentTimeMillis();
		walkDuplicationQueue(now);
		long tc = diameterConfig.getLong("TCTimer", 30000);
		long tw = Math.max(diameterConfig.getLong("TITimer", 30000), 100);
		for (final PeerInfo p : peerManager.getPeerTable().list()) {
			PeerConnection c = p.getConnection();
			if (c == null) {
				if (p.isConnectAtStartup() && PeerAccess.dueForConnect(p, now)) {
					PeerAccess.connecting(p, true, now + Math.max(tc, 100));
					workers.execute(new Runnable() {
						public void run() {
							connect(p);
						}
					});
				}
			} else if (p.isOpen()) {
				long idle = now - PeerAccess.lastHeard(p);
				if (idle > 2 * tw && PeerAccess.watchdogPending(p)) {
					log().error("Peer " + p + " did not answer DWR; closing the connection");
					peerDown(p, c, -1, 0);
				} else if (idle > tw && !PeerAccess.watchdogPending(p)) {
					PeerAccess.watchdog(p, true);
					try {
						c.send(baseRequest(DWR));
					} catch (IOException e) {
						peerDown(p, c, -1, 0);
					}
				}
			}
		}
	}

	// ---- connecting out: TCP, then CER/CEA ----

	private void connect(PeerInfo p) {
		DiameterUri u = p.getDiameterUri();
		Socket s = null;
		try {
			String h = u.getHost();
			if (h.startsWith("["))
				h = h.substring(1, h.length() - 1);
			s = new Socket();
			s.connect(new InetSocketAddress(h, u.getPort()), 3000);
			if (u.isSecure()) {
				javax.net.ssl.SSLSocket t = (javax.net.ssl.SSLSocket) tls().getSocketFactory().createSocket(s, h, u.getPort(), true);
				t.setUseClientMode(true);
				t.startHandshake();
				s = t;
			}
			PeerConnection c = new PeerConnection(s, true, this);
			c.setPeer(p);
			c.setInitiatorHost(ownHost());
			connections.add(c);
			if (p.getConnection() == null)
				p.setState(PeerInfo.STATE_SETUP);
			c.startReading("Diameter-out-" + u);
			c.send(capabilities(baseRequest(CER)));
		} catch (IOException e) {
			if (s != null)
				try {
					s.close();
				} catch (IOException x) {
					// closed
				}
			if (p.getConnection() == null)
				p.setState(PeerInfo.STATE_CLOSED);
			if (!PeerAccess.failureReported(p, true))
				notifyDisconnected(u.toString(), 2, 0);
			log().error("Failed to connect to " + u + ": " + e.getMessage());
		} finally {
			PeerAccess.connecting(p, false, -1);
		}
	}

	// ---- what comes in ----

	public void received(PeerConnection c, DiameterMessage msg) {
		PeerInfo p = c.getPeer();
		if (p != null)
			PeerAccess.heard(p);
		int cmd = msg.getCommandCode();
		if (msg.isRequest() && cmd == CER) {
			receiveCer(c, msg);
			return;
		}
		if (!msg.isRequest() && cmd == CER) {
			receiveCea(c, msg);
			return;
		}
		if (p == null || p.getConnection() != c) {
			// nothing but CER/CEA before the peer is open on this connection
			if (!(p != null && p.getConnection() == null && c.isInitiatedLocally()))
				c.close();
			return;
		}
		msg.setPeerInfo(p);
		if (cmd == DWR && msg.isRequest()) {
			sendQuietly(c, baseAnswer(msg, 2001));
		} else if (cmd == DWR) {
			PeerAccess.watchdog(p, false);
		} else if (cmd == DPR && msg.isRequest()) {
			sendQuietly(c, baseAnswer(msg, 2001));
			int cause = 0;
			try {
				Avp dc = msg.getAvp(273);
				cause = dc == null ? 0 : dc.getAsInt();
			} catch (AvpDataException e) {
				// cause unknown
			}
			p.attemptToConnectAtStartup(false);
			peerDown(p, c, 1, cause);
		} else if (cmd == DPR) {
			peerDown(p, c, 0, 0);
		} else if (msg.isRequest()) {
			final DiameterMessage m = msg;
			workers.execute(new Runnable() {
				public void run() {
					handleRequest(m);
				}
			});
		} else {
			receiveAnswer(msg);
		}
	}

	public void closed(PeerConnection c) {
		connections.remove(c);
		PeerInfo p = c.getPeer();
		if (p != null && p.getConnection() == c)
			peerDown(p, c, -1, 0);
		else if (p != null && p.getConnection() == null && c.isInitiatedLocally()) {
			// closed by the peer during CER/CEA
			p.setState(PeerInfo.STATE_CLOSED);
			if (!PeerAccess.failureReported(p, true))
				notifyDisconnected(p.toString(), 2, 0);
		}
	}

	private void receiveCer(PeerConnection c, DiameterMessage cer) {
		String originHost = cer.getString(264);
		String originRealm = cer.getString(296);
		PeerInfo p = originHost == null ? null : peerManager.getPeerTable().findByName(originHost);
		if (p == null && !diameterConfig.getBoolean("AcceptUnknownPeers", false))
			// a configured peer that names itself otherwise than its URI: known by its address
			p = byAddress(c.getSocket().getInetAddress());
		if (p == null) {
			if (diameterConfig.getBoolean("AcceptUnknownPeers", false) && originHost != null) {
				try {
					p = addPeer(new DiameterUri("aaa://" + originHost + ":" + c.getSocket().getPort() + ";transport=tcp"), false);
					p.attemptToConnectAtStartup(false);
				} catch (Exception e) {
					p = null;
				}
			}
			if (p == null) {
				log().error("CER from unknown peer " + originHost + " refused");
				if (diameterConfig.getBoolean("SendReplyToUnknownPeers", false))
					sendQuietly(c, capabilities(baseAnswer(cer, 3010)));
				c.close();
				return;
			}
		}
		Set<Long> apps = applicationsOf(cer);
		if (!commonApplication(apps)) {
			sendQuietly(c, capabilities(baseAnswer(cer, 5010)));
			c.close();
			return;
		}
		c.setPeer(p);
		c.setInitiatorHost(originHost);
		p.setCapabilities(originHost, originRealm, apps);
		DiameterMessage cea = capabilities(baseAnswer(cer, 2001));
		if (!opened(p, c)) {
			cea = capabilities(baseAnswer(cer, 4003));
			sendQuietly(c, cea);
			c.close();
			return;
		}
		sendQuietly(c, cea);
	}

	private void receiveCea(PeerConnection c, DiameterMessage cea) {
		PeerInfo p = c.getPeer();
		long rc = resultCode(cea);
		if (p == null || rc != 2001) {
			log().error("CEA from " + (p == null ? "?" : p.toString()) + " with Result-Code " + rc);
			c.close();
			if (p != null && p.getConnection() == null) {
				p.setState(PeerInfo.STATE_CLOSED);
				if (!PeerAccess.failureReported(p, true))
					notifyDisconnected(p.toString(), 2, 0);
			}
			return;
		}
		p.setCapabilities(cea.getString(264), cea.getString(296), applicationsOf(cea));
		if (!opened(p, c))
			c.close();
	}

	/**
	 * Makes the connection the peer's own. When the peer already has one, the connection opened by the node with
	 * the higher Origin-Host is kept (both sides choose the same one); false when this one is not kept.
	 */
	private synchronized boolean opened(PeerInfo p, PeerConnection c) {
		PeerConnection old = p.getConnection();
		if (old != null && old != c && !old.isClosed()) {
			String a = String.valueOf(c.getInitiatorHost());
			String b = String.valueOf(old.getInitiatorHost());
			if (a.compareToIgnoreCase(b) <= 0)
				return false;
			p.setConnection(c);
			old.setPeer(null);
			old.close();
			return true;
		}
		p.setConnection(c);
		p.setState(PeerInfo.STATE_OPEN);
		PeerAccess.heard(p);
		PeerAccess.watchdog(p, false);
		PeerAccess.failureReported(p, false);
		notifyConnected(p.toString());
		return true;
	}

	private void peerDown(PeerInfo p, PeerConnection c, int cause, int subCause) {
		synchronized (this) {
			if (p.getConnection() != c) {
				c.close();
				return;
			}
			p.setConnection(null);
			p.setState(PeerInfo.STATE_CLOSED);
		}
		c.close();
		long tc = diameterConfig.getLong("TCTimer", 30000);
		PeerAccess.reconnect(p, System.currentTimeMillis() + Math.max(tc, 100));
		PeerAccess.failureReported(p, true);
		notifyDisconnected(p.toString(), cause, subCause);
		// requests waiting on this peer go to another peer of their route, when there is one
		for (Pending w : pending.values())
			if (w.peer == p)
				failover(w);
	}

	private PeerInfo byAddress(InetAddress a) {
		PeerInfo found = null;
		for (PeerInfo p : peerManager.getPeerTable().list()) {
			try {
				String h = p.getHost();
				if (h.startsWith("["))
					h = h.substring(1, h.length() - 1);
				for (InetAddress x : InetAddress.getAllByName(h)) {
					if (x.equals(a) && p.getConnection() == null) {
						if (found != null && found != p)
							return null;
						found = p;
					}
				}
			} catch (IOException e) {
				// not resolvable
			}
		}
		return found;
	}

	private Set<Long> applicationsOf(DiameterMessage m) {
		Set<Long> apps = new HashSet<Long>();
		for (Avp a : m.getAvps()) {
			try {
				if (a.getAvpCode() == 258 || a.getAvpCode() == 259)
					apps.add(a.getAsUint());
				else if (a.getAvpCode() == 260)
					for (Avp s : a.getDataAsGroup())
						if (s.getAvpCode() == 258 || s.getAvpCode() == 259)
							apps.add(s.getAsUint());
			} catch (AvpDataException e) {
				// ignore a broken one
			}
		}
		return apps;
	}

	private boolean commonApplication(Set<Long> peerApps) {
		List<ApplicationId> own = diameterConfig.getApplications();
		if (own.isEmpty() || peerApps.isEmpty() || peerApps.contains(RELAY_APPLICATION)
				|| ownPeerInfo.getValue("RelayAgentActive"))
			return true;
		for (ApplicationId a : own)
			if (peerApps.contains(a.getApplicationId()) || peerApps.contains(a.getAcctApplId())
					|| peerApps.contains(a.getAuthApplId()))
				return true;
		return false;
	}

	// ---- requests that come in ----

	private void handleRequest(DiameterMessage msg) {
		if (duplicate(msg))
			return;
		String destRealm = msg.getString(283);
		long app = msg.getApplicationId();
		DiameterConfig.Route route = diameterConfig.getRoute(destRealm, app);
		if (route != null && route.action > 0 && !ownRealm().equalsIgnoreCase(destRealm)) {
			DiameterMessage out = msg;
			if (route.handler != null)
				out = route.handler.processMessage(msg);
			if (out != null && !out.isRequest()) {
				out.setPeerInfo(msg.getPeerInfo());
				sendAnswerQuietly(out);
				return;
			}
			if (route.action == 1 || route.action == 2) {
				relay(out == null ? msg : out);
				return;
			}
		}
		ApplicationRequestListener l = diameterConfig.getRequestListener(app, destRealm);
		if (l == null) {
			DiameterMessage a = baseAnswer(msg, 3007);
			a.setErrorBit(true);
			sendAnswerQuietly(a);
			return;
		}
		DiameterRequest req = new DiameterRequest(this, msg);
		DiameterAnswer answer;
		try {
			answer = l.processRequest(req);
		} catch (RuntimeException e) {
			log().exception("Request listener failed: " + e);
			answer = req.createAnswer(5012L);
		}
		if (answer != null)
			sendAnswerQuietly(answer.getDiameterMessage());
	}

	/** Passes a request on to its realm's peer and the answer back to the peer it came from. */
	private void relay(final DiameterMessage msg) {
		final PeerInfo from = msg.getPeerInfo();
		final int hop = msg.getHopId();
		DiameterMessage copy = new DiameterMessage(msg.getCommandCode(), msg.getApplicationId(), true);
		copy.setProxiableBit(msg.isProxiable());
		copy.setEndId(msg.getEndId());
		copy.setAvps(msg.getAvps());
		UTF8String rr = new UTF8String(282);
		rr.setData(ownHost());
		copy.add(rr);
		DiameterRequest req = new DiameterRequest(this, copy);
		try {
			sendRequest(req, new DiameterAnswerListener() {
				public void processAnswer(DiameterAnswer answer, DiameterRequest request) {
					DiameterMessage a = answer != null ? answer.getDiameterMessage() : errorAnswer(msg, 3002);
					a.setHopId(hop);
					a.setPeerInfo(from);
					sendAnswerQuietly(a);
				}
			});
		} catch (Exception e) {
			DiameterMessage a = errorAnswer(msg, 3002);
			sendAnswerQuietly(a);
		}
	}

	private DiameterMessage errorAnswer(DiameterMessage req, int rc) {
		DiameterMessage a = baseAnswer(req, rc);
		a.setErrorBit(true);
		return a;
	}

	// ---- requests that go out ----

	public DiameterRequest createDiameterRequest(int commandCode, int applicationId) {
		DiameterMessage m = new DiameterMessage(commandCode, applicationId & 0xffffffffL, true);
		m.setProxiableBit(true);
		m.setHopId(hopIds.incrementAndGet());
		m.setEndId(endIds.incrementAndGet());
		return new DiameterRequest(this, m);
	}

	public void sendRequest(DiameterRequest req, DiameterAnswerListener listener)
			throws IOException, NoRouteException, PeerStateException, AvpDataException {
		if (!started)
			throw new PeerStateException("The Diameter stack is not started");
		DiameterMessage m = req.getDiameterMessage();
		for (int code : new int[] { 283, 293 }) {
			Avp a = m.getAvp(code);
			if (a != null && a.getDataLength() == 0)
				throw new AvpDataException((code == 283 ? "Destination-Realm" : "Destination-Host") + " AVP is empty");
		}
		m.setRequestBit(true);
		ensureOrigin(m);
		Pending w = new Pending(req, listener);
		PeerInfo p = route(m, w.tried);
		send(w, p);
	}

	private void send(final Pending w, PeerInfo p) throws IOException {
		DiameterMessage m = w.request.getDiameterMessage();
		w.peer = p;
		w.tried.add(p);
		int hop = hopIds.incrementAndGet();
		m.setHopId(hop);
		pending.put(hop, w);
		if (w.timeout == null) {
			long t = diameterConfig.getLong("DefaultMessageTimeout", 30000);
			final int firstHop = hop;
			w.timeout = timer.schedule(new Runnable() {
				public void run() {
					timedOut(w);
				}
			}, Math.max(t, 1), TimeUnit.MILLISECONDS);
		}
		PeerConnection c = p.getConnection();
		try {
			if (c == null)
				throw new IOException("Peer " + p + " is not connected");
			c.send(m);
		} catch (IOException e) {
			pending.remove(hop);
			w.timeout.cancel(false);
			throw e;
		}
	}

	private void timedOut(Pending w) {
		boolean mine = false;
		for (Iterator<Map.Entry<Integer, Pending>> i = pending.entrySet().iterator(); i.hasNext();)
			if (i.next().getValue() == w) {
				i.remove();
				mine = true;
			}
		if (mine && w.listener != null)
			w.listener.processAnswer(null, w.request);
	}

	private void failover(final Pending w) {
		pending.remove(w.request.getDiameterMessage().getHopId());
		try {
			PeerInfo next = route(w.request.getDiameterMessage(), w.tried);
			w.request.getDiameterMessage().setRetransmitBit(true);
			send(w, next);
		} catch (Exception e) {
			// no other peer: the answer listener hears of it when the time is up
			pending.put(w.request.getDiameterMessage().getHopId(), w);
		}
	}

	private void receiveAnswer(DiameterMessage msg) {
		final Pending w = pending.remove(msg.getHopId());
		if (w == null) {
			log().error("Answer with unknown hop-by-hop id " + msg.getHopId() + " discarded");
			return;
		}
		if (w.timeout != null)
			w.timeout.cancel(false);
		final DiameterAnswer answer = new DiameterAnswer(w.request, msg);
		workers.execute(new Runnable() {
			public void run() {
				if (w.listener != null)
					w.listener.processAnswer(answer, w.request);
			}
		});
	}

	/**
	 * Picks the peer for a request: its Destination-Host when that peer is open; else the peers of the static
	 * route of its realm and application by the route's strategy; else an open peer of that realm.
	 */
	private PeerInfo route(DiameterMessage m, Set<PeerInfo> exclude) throws NoRouteException, PeerStateException {
		String destHost = m.getString(293);
		String destRealm = m.getString(283);
		if (destHost != null) {
			PeerInfo p = peerManager.getPeerTable().findByName(destHost);
			if (p != null && p.isOpen() && !exclude.contains(p))
				return p;
		}
		DiameterConfig.Route r = diameterConfig.getRoute(destRealm, m.getApplicationId());
		if (r == null && destRealm != null)
			r = diameterConfig.getRoute(destRealm, RELAY_APPLICATION);
		if (r != null && !r.peers.isEmpty()) {
			List<PeerInfo> open = new ArrayList<PeerInfo>();
			for (DiameterUri u : r.peers) {
				PeerInfo p = peerManager.getPeerTable().getPeerInfoFromURI(u);
				if (p != null && p.isOpen() && !exclude.contains(p))
					open.add(p);
			}
			if (open.isEmpty())
				throw new PeerStateException("No open peer for realm " + destRealm + " application " + m.getApplicationId());
			if (r.strategy == com.ericsson.pps.diameter.rfcapi.base.impl.realmhandling.RoutingStrategy.ROUND_ROBIN) {
				synchronized (r) {
					return open.get(r.next++ % open.size());
				}
			}
			return open.get(0);
		}
		for (PeerInfo p : peerManager.getPeerTable().list())
			if (p.isOpen() && !exclude.contains(p) && destRealm != null && destRealm.equalsIgnoreCase(p.getRealm()))
				return p;
		if (destHost != null) {
			PeerInfo p = peerManager.getPeerTable().findByName(destHost);
			if (p != null && !exclude.contains(p))
				throw new PeerStateException("Peer " + destHost + " is not open");
		}
		throw new NoRouteException("No route to realm " + destRealm + " for application " + m.getApplicationId());
	}

	// ---- answers that go out ----

	/** Sends an answer to the peer its request came from (the message's peer). */
	public void sendAnswer(DiameterMessage answer) throws IOException {
		PeerInfo p = answer.getPeerInfo();
		PeerConnection c = p == null ? null : p.getConnection();
		if (c == null)
			throw new IOException("The peer " + p + " the answer goes to is not connected");
		answer.setRequestBit(false);
		ensureOrigin(answer);
		c.send(answer);
		if (diameterConfig.getBoolean("DuplicateRequestDetectionActive", false)) {
			Seen seen = seenRequests.get(p.getOriginHost() + "/" + answer.getEndId());
			if (seen != null)
				seen.answer = answer;
		}
	}

	/** A request seen lately (by Origin-Host and end-to-end id) and the answer sent to it, if any yet. */
	private static final class Seen {
		final long time = System.currentTimeMillis();
		volatile DiameterMessage answer;
	}

	private final Map<String, Seen> seenRequests = new ConcurrentHashMap<String, Seen>();
	private volatile long lastWalk = System.currentTimeMillis();

	/**
	 * Duplicate detection (RFC 6733 6.2.2), when DuplicateRequestDetectionActive: a request repeating the Origin-Host
	 * and end-to-end id of one seen within MaxTimeInDuplicationQueue ms gets the answer sent to the first again, or
	 * nothing while that one is still being processed. True when the request is such a duplicate.
	 */
	private boolean duplicate(DiameterMessage msg) {
		if (!diameterConfig.getBoolean("DuplicateRequestDetectionActive", false) || msg.getPeerInfo() == null)
			return false;
		String key = msg.getPeerInfo().getOriginHost() + "/" + msg.getEndId();
		Seen fresh = new Seen();
		Seen seen = seenRequests.putIfAbsent(key, fresh);
		if (seen == null)
			return false;
		DiameterMessage answer = seen.answer;
		if (answer != null) {
			answer.setHopId(msg.getHopId());
			answer.setPeerInfo(msg.getPeerInfo());
			sendAnswerQuietly(answer);
		}
		return true;
	}

	/** Forgets the requests older than MaxTimeInDuplicationQueue, every TimeBetweenWalksInDuplicationQueue ms. */
	private void walkDuplicationQueue(long now) {
		if (now - lastWalk < diameterConfig.getLong("TimeBetweenWalksInDuplicationQueue", 30000))
			return;
		lastWalk = now;
		long maxAge = diameterConfig.getLong("MaxTimeInDuplicationQueue", 240000);
		for (Iterator<Seen> i = seenRequests.values().iterator(); i.hasNext();)
			if (now - i.next().time > maxAge)
				i.remove();
	}

	private void sendAnswerQuietly(DiameterMessage answer) {
		try {
			sendAnswer(answer);
		} catch (IOException e) {
			log().error("Failed to send answer: " + e.getMessage());
		}
	}

	private void sendQuietly(PeerConnection c, DiameterMessage m) {
		try {
			c.send(m);
		} catch (IOException e) {
			log().error("Failed to send to peer: " + e.getMessage());
		}
	}

	// ---- message building ----

	private void ensureOrigin(DiameterMessage m) {
		int at = m.getAvp(263) != null && m.getAvps().get(0).getAvpCode() == 263 ? 1 : 0;
		if (m.getAvp(264) == null) {
			m.add(at, utf8(264, ownHost()));
		}
		if (m.getAvp(296) == null) {
			m.add(Math.min(at + 1, m.getAvps().size()), utf8(296, ownRealm()));
		}
	}

	private DiameterMessage baseRequest(int cmd) {
		DiameterMessage m = new DiameterMessage(cmd, 0, true);
		m.setHopId(hopIds.incrementAndGet());
		m.setEndId(endIds.incrementAndGet());
		m.add(utf8(264, ownHost()));
		m.add(utf8(296, ownRealm()));
		if (cmd == DWR)
			m.add(unsigned(278, originStateId));
		return m;
	}

	private DiameterMessage baseAnswer(DiameterMessage req, long rc) {
		DiameterMessage m = new DiameterMessage(req.getCommandCode(), req.getApplicationId(), false);
		m.setProxiableBit(req.isProxiable());
		m.setHopId(req.getHopId());
		m.setEndId(req.getEndId());
		m.setPeerInfo(req.getPeerInfo());
		Avp sid = req.getAvp(263);
		if (sid != null)
			m.add(new Avp(sid));
		m.add(unsigned(268, rc));
		m.add(utf8(264, ownHost()));
		m.add(utf8(296, ownRealm()));
		if (rc >= 3000 && rc < 4000)
			m.setErrorBit(true);
		return m;
	}

	/** Adds the capabilities AVPs of RFC 6733 5.3 to a CER or CEA. */
	private DiameterMessage capabilities(DiameterMessage m) {
		try {
			Socket dummy = null;
			String ip = diameterConfig.getString("OwnIPAddress", "");
			if (ip.contains(","))
				ip = ip.substring(0, ip.indexOf(','));
			InetAddress addr = ip.length() > 0 ? InetAddress.getByName(ip) : InetAddress.getLoopbackAddress();
			byte[] a = addr.getAddress();
			byte[] data = new byte[2 + a.length];
			data[1] = (byte) (a.length == 4 ? 1 : 2);
			System.arraycopy(a, 0, data, 2, a.length);
			Avp hostIp = new Avp(257);
			hostIp.setData(data);
			m.add(hostIp);
		} catch (IOException e) {
			// no address to announce
		}
		m.add(unsigned(266, diameterConfig.getLong("OwnVendorID", 0)));
		m.add(utf8(269, diameterConfig.getString("OwnProductName", "Diameter")));
		if (m.isRequest())
			m.add(unsigned(278, originStateId));
		for (Long v : diameterConfig.getSupportedVendors())
			m.add(unsigned(265, v));
		boolean any = false;
		for (ApplicationId a : diameterConfig.getApplications()) {
			any = true;
			if (a.getVendorId() != 0) {
				Grouped g = new Grouped(260);
				List<Avp> sub = new ArrayList<Avp>();
				sub.add(unsigned(266, a.getVendorId()));
				sub.add(a.getAuthApplId() != 0 ? unsigned(258, a.getAuthApplId()) : unsigned(259, a.getAcctApplId()));
				g.setData(sub);
				m.add(g);
			} else {
				if (a.getAuthApplId() != 0)
					m.add(unsigned(258, a.getAuthApplId()));
				if (a.getAcctApplId() != 0)
					m.add(unsigned(259, a.getAcctApplId()));
			}
		}
		if (!any || ownPeerInfo.getValue("RelayAgentActive"))
			m.add(unsigned(258, RELAY_APPLICATION));
		if (diameterConfig.getString("OwnFirmwareRevision", null) != null)
			m.add(unsigned(267, diameterConfig.getLong("OwnFirmwareRevision", 0)));
		return m;
	}

	private static long resultCode(DiameterMessage m) {
		try {
			Avp rc = m.getAvp(268);
			return rc == null ? -1 : rc.getAsUint();
		} catch (AvpDataException e) {
			return -1;
		}
	}

	private static Avp utf8(int code, String value) {
		UTF8String a = new UTF8String(code);
		a.setData(value);
		return a;
	}

	private static Avp unsigned(int code, long value) {
		Unsigned32 a = new Unsigned32(code);
		a.setValue(value);
		return a;
	}
}
