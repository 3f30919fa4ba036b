// Stand-in for the Diameter stack's answer: built from a request (same command code, application, hop-by-hop and
// end-to-end ids, Session-Id copied, Result-Code set) and sent back over the connection the request came in on.
package com.ericsson.pps.diameter.rfcapi.base.message;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.ResultCodeAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Grouped;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DiameterAnswer {
	private final DiameterRequest request;
	private final DiameterMessage message;

	public DiameterAnswer(DiameterRequest request, long resultCode) {
		this.request = request;
		DiameterMessage req = request.getDiameterMessage();
		message = new DiameterMessage(req.getCommandCode(), req.getApplicationId(), false);
		message.setProxiableBit(req.isProxiable());
		message.setHopId(req.getHopId());
		message.setEndId(req.getEndId());
		message.setPeerInfo(req.getPeerInfo());
		Avp sessionId = req.getAvp(263);
		if (sessionId != null)
			message.add(new Avp(sessionId));
		message.add(new ResultCodeAvp(resultCode));
		// protocol errors (3xxx) are sent with the E bit
		message.setErrorBit(resultCode >= 3000 && resultCode < 4000);
	}

	/** An answer read from the wire, matched to the request it answers. */
	public DiameterAnswer(DiameterRequest request, DiameterMessage message) {
		this.request = request;
		this.message = message;
	}

	public DiameterRequest getRequest() {
		return request;
	}

	public DiameterMessage getDiameterMessage() {
		return message;
	}

	public int getCommandCode() {
		return message.getCommandCode();
	}

	public void add(Avp avp) {
		message.add(avp);
	}

	public void add(int index, Avp avp) {
		message.add(index, avp);
	}

	/** Adds a Failed-AVP (279) holding a copy of the given AVP. */
	public void addFailedAvp(Avp avp) {
		Grouped failed = new Grouped(279);
		failed.setData(Collections.singletonList(avp));
		message.add(failed);
	}

	public boolean remove(Avp avp) {
		return message.remove(avp);
	}

	public Avp getAvp(int code) {
		return message.getAvp(code);
	}

	public List<Avp> getAvps() {
		return message.getAvps();
	}

	public void setAvps(Collection<? extends Avp> avps) {
		message.setAvps(avps);
	}

	/** Sends the answer to the peer the request came from; a failure is logged (the peer may be gone). */
	public void send() {
		try {
			request.getStack().sendAnswer(message);
		} catch (IOException e) {
			com.ericsson.pps.diameter.rfcapi.util.DiameterLoggerFactory.logger(getClass().getName())
					.error("Failed to send answer: " + e.getMessage());
		}
	}

	@Override
	public String toString() {
		return message.toString();
	}
}
