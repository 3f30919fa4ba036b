// Stand-in for the Diameter SCAP API's answer callback: the ACA to a submitted ACR, or null after the time-out.
package com.ericsson.pps.diameter.api.scap;

public interface SCAPAsynchronousAnswerListener {
	void processAnswer(SCAPAca aca, SCAPAcr acr);
}
