package cmg.protocols.smpp;

import cmg.stdapp.smsserver.SmsServer;

import com.logica.smpp.SmppObject;
import com.logica.smpp.pdu.Request;
import com.logica.smpp.pdu.Response;

/**
 * Processes the PDUs of one {@link SMSCSession}: the session hands it what the ESME sends
 * (clientRequest, clientResponse); the server side answers and sends through serverRequest and
 * serverResponse. A processor made by a {@link PDUProcessorFactory} belongs to a
 * {@link PDUProcessorGroup} until it exits.
 */
public abstract class PDUProcessor extends SmppObject {

	/**
	 * A processor is in at most one group at a time, and only setGroup changes which one.
	 */
	private PDUProcessorGroup group = null;

	public abstract void clientRequest(Request request);

	public abstract void clientResponse(Response response, SmsServer handler);

	public abstract void serverRequest(Request request);

	public abstract void serverResponse(Response response, SmsServer handler);

	/**
	 * Called when the session ends: the processor leaves its group.
	 */
	public void exit() {
		// A processor never given a group exits without effect.
		if (group != null) {
			group.remove(this);
		}
	}

	public void setGroup(PDUProcessorGroup group) {
		// The processor leaves its old group before joining the new one, and passing null only
		// detaches it.
		if (this.group != null) {
			this.group.remove(this);
		}
		this.group = group;
		if (group != null) {
			group.add(this);
		}
	}

	public PDUProcessorGroup getGroup() {
		return group;
	}
}
