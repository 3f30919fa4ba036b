// Stand-in for the Diameter SCAP API's stack: takes the ACRs (command 271, accounting application 3) that reach
// the JVM's Diameter node and answers each with the ACA its listener returns (null: the listener sends it later);
// also sends the ACRs that are submitted.
package com.ericsson.pps.diameter.api.scap;

import com.ericsson.pps.diameter.api.base.ApplicationAlreadyInUseException;
import com.ericsson.pps.diameter.api.base.NoRouteException;
import com.ericsson.pps.diameter.rfcapi.base.DiameterStack;
import com.ericsson.pps.diameter.rfcapi.base.impl.peer.RoutingInfoHolder;
import com.ericsson.pps.diameter.rfcapi.base.message.ApplicationRequestListener;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswerListener;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterMessage;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;
import com.ericsson.pps.diameter.rfcapi.base.message.PeerStateException;

import java.io.IOException;

public class SCAPStack implements ApplicationRequestListener {
	/** Takes each received ACR. */
	public interface SCAPMessageListener {
		SCAPAca receiveRequest(SCAPAcr acr);
	}

	private final SCAPMessageListener listener;
	private final DiameterStack stack;
	private final RoutingInfoHolder key = new RoutingInfoHolder(ScapAvps.APPLICATION);

	public SCAPStack(SCAPMessageListener listener) throws ApplicationAlreadyInUseException {
		this.listener = listener;
		stack = Access.stack();
		try {
			stack.diameterConfig.addRequestListener(this, key);
		} catch (com.ericsson.pps.diameter.rfcapi.base.ApplicationAlreadyInUseException e) {
			throw new ApplicationAlreadyInUseException(e.getMessage());
		}
		stack.diameterConfig.addApplication(
				new com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.ApplicationId(0, ScapAvps.APPLICATION, 0));
	}

	public DiameterAnswer processRequest(DiameterRequest request) {
		DiameterMessage m = request.getDiameterMessage();
		if (m.getCommandCode() != ScapAvps.COMMAND)
			return request.createAnswer(3001L);
		SCAPAca aca = listener.receiveRequest(new SCAPAcr(m));
		if (aca == null)
			return null;
		return new DiameterAnswer(request, aca.getDiameterMessage().getMessage());
	}

	public void shutDown() {
		stack.diameterConfig.removeRequestListener(this, key);
	}

	// ---- for the ACR/ACA classes ----

	static DiameterMessage newRequest() {
		DiameterRequest r = Access.stack().createDiameterRequest(ScapAvps.COMMAND, (int) ScapAvps.APPLICATION);
		return r.getDiameterMessage();
	}

	static String ownHost() {
		return Access.stack().diameterConfig.getString("OwnFQDN", "localhost");
	}

	static void submit(final SCAPAcr acr, final SCAPAsynchronousAnswerListener listener) throws NoRouteException, IOException {
		DiameterStack s = Access.stack();
		DiameterRequest r = new DiameterRequest(s, acr.getDiameterMessage().getMessage());
		try {
			r.send(new DiameterAnswerListener() {
				public void processAnswer(DiameterAnswer answer, DiameterRequest request) {
					listener.processAnswer(answer == null ? null : new SCAPAca(answer.getDiameterMessage()), acr);
				}
			});
		} catch (com.ericsson.pps.diameter.rfcapi.base.message.NoRouteException e) {
			throw new NoRouteException(e.getMessage());
		} catch (PeerStateException e) {
			throw new IOException(e.getMessage());
		} catch (com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException e) {
			throw new IOException(e.getMessage());
		}
	}

	/** Reaches the JVM's SCAP Diameter node kept by the API's configuration. */
	static final class Access extends com.ericsson.pps.diameter.api.base.DiameterConfigAccess {
		static DiameterStack stack() {
			return node();
		}
	}
}
