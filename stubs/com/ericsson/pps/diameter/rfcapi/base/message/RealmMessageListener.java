// Stand-in for the Diameter stack's realm handler callback: sees a request routed to a relayed or redirected
// realm and returns the message to pass on (a request to forward, or an answer to return to the sender).
package com.ericsson.pps.diameter.rfcapi.base.message;

public interface RealmMessageListener {
	DiameterMessage processMessage(DiameterMessage message);
}
