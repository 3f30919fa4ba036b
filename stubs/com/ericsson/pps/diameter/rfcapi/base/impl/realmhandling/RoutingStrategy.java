// Stand-in for the Diameter stack's peer selection strategies for a realm route: FAILOVER and FAILOVER_FALLBACK
// take the first open peer in the order the route's peers were added; ROUND_ROBIN turns over the open peers.
package com.ericsson.pps.diameter.rfcapi.base.impl.realmhandling;

public enum RoutingStrategy {
	FAILOVER, FAILOVER_FALLBACK, ROUND_ROBIN
}
