// Stand-in for the Diameter stack's answer callback: called with the answer matched to a sent request by its
// hop-by-hop id, or with a null answer when no answer came within the message timeout.
package com.ericsson.pps.diameter.rfcapi.base.message;

public interface DiameterAnswerListener {
	void processAnswer(DiameterAnswer answer, DiameterRequest request);
}
