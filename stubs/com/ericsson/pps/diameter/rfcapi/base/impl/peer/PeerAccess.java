// Stand-in part of the Diameter stack: the stack's access to a peer entry's connection bookkeeping
// (reconnect time, watchdog, failure reported once per outage).
package com.ericsson.pps.diameter.rfcapi.base.impl.peer;

public final class PeerAccess {
	private PeerAccess() {
	}

	public static void reconnect(PeerInfo p, long at) {
		p.dprReceived = false;
		p.nextConnectAttempt = at;
	}

	public static boolean dueForConnect(PeerInfo p, long now) {
		return !p.connecting && now >= p.nextConnectAttempt;
	}

	public static void connecting(PeerInfo p, boolean on, long next) {
		p.connecting = on;
		if (next >= 0)
			p.nextConnectAttempt = next;
	}

	public static long lastHeard(PeerInfo p) {
		return p.lastHeard;
	}

	public static void heard(PeerInfo p) {
		p.lastHeard = System.currentTimeMillis();
	}

	public static boolean watchdogPending(PeerInfo p) {
		return p.watchdogPending;
	}

	public static void watchdog(PeerInfo p, boolean pendingOn) {
		p.watchdogPending = pendingOn;
	}

	/** Sets the flag and returns what it was. */
	public static boolean failureReported(PeerInfo p, boolean on) {
		boolean was = p.failureReported;
		p.failureReported = on;
		return was;
	}
}
