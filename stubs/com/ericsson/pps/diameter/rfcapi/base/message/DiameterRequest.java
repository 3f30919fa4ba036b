// Stand-in for the Diameter stack's request: a request message bound to the stack that made or received it;
// send() routes it (Destination-Host, static realm routes, then peers of the realm) and hands the matched answer
// to the listener; createAnswer() makes the answer that goes back to the peer it came from.
package com.ericsson.pps.diameter.rfcapi.base.message;

import com.ericsson.pps.diameter.rfcapi.base.DiameterStack;
import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.DestinationHostAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.DestinationRealmAvp;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public class DiameterRequest {
	private final DiameterStack stack;
	private final DiameterMessage message;

	public DiameterRequest(DiameterStack stack, DiameterMessage message) {
		this.stack = stack;
		this.message = message;
		message.setRequestBit(true);
	}

	public DiameterStack getStack() {
		return stack;
	}

	public DiameterMessage getDiameterMessage() {
		return message;
	}

	public int getCommandCode() {
		return message.getCommandCode();
	}

	public long getApplicationId() {
		return message.getApplicationId();
	}

	public void setApplicationId(long id) {
		message.setApplicationId(id);
	}

	public void add(Avp avp) {
		message.add(avp);
	}

	public void add(int index, Avp avp) {
		message.add(index, avp);
	}

	public Avp getAvp(int code) {
		return message.getAvp(code);
	}

	/** Finds the AVP with the code of the given one and copies its flags and data into it; null when absent. */
	public Avp getAvp(Avp template) {
		Avp found = message.getAvp(template.getAvpCode());
		if (found == null)
			return null;
		template.setFlags(found.getFlags());
		template.setData(found.getData());
		return template;
	}

	public List<Avp> getAvps() {
		return message.getAvps();
	}

	public void setAvps(Collection<? extends Avp> avps) {
		message.setAvps(avps);
	}

	public void setDestinationHost(String host) {
		message.remove(new DestinationHostAvp());
		if (host != null)
			message.add(new DestinationHostAvp(host));
	}

	public void setDestinationRealm(String realm) {
		message.remove(new DestinationRealmAvp());
		if (realm != null)
			message.add(new DestinationRealmAvp(realm));
	}

	public DiameterAnswer createAnswer(long resultCode) {
		return new DiameterAnswer(this, resultCode);
	}

	public DiameterAnswer createAnswer(int resultCode) {
		return new DiameterAnswer(this, resultCode & 0xffffffffL);
	}

	/** Sends the request; AvpDataException when its Destination-Host or Destination-Realm is empty. */
	public void send(DiameterAnswerListener listener)
			throws IOException, NoRouteException, PeerStateException, com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException {
		stack.sendRequest(this, listener);
	}

	@Override
	public String toString() {
		return message.toString();
	}
}
