/*
 * Wraps one received trap as an engine request. It carries the trap, the initiating activity and
 * that activity's short name under one fixed trap signature.
 */
package cmg.stdapp.snmp;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;

import com.adventnet.snmp.beans.TrapEvent;

public class SNMPCollectorInfo implements Request {

	/**
	 * SNMPAdapterInfo and SNMPCollector both report this same object as their signature.
	 */
	public static final SignatureMetaData REQ_SIGNATURE_SNMP_REQUEST_STATE = new BasicRequestSignature("Request",
			"SNMP request.[SNMP F-E = 1]", 50, Integer.valueOf(1), "Trap");

	private ServiceInitiator aServiceInitiator;

	private TrapEvent aTrapEvent;

	private SessionDataHolder sessionData = null;
	private final String mInitiatorActivityName;

	public SNMPCollectorInfo(TrapEvent trapEvent, ServiceInitiator aServiceInitiator, String initiatorActivityName) {
		aTrapEvent = trapEvent;
		this.aServiceInitiator = aServiceInitiator;
		mInitiatorActivityName = initiatorActivityName;
	}

	public TrapEvent getData() {
		return aTrapEvent;
	}

	public ServiceInitiator getInitiator() {
		return aServiceInitiator;
	}

	public Integer getIdentifier() {
		return getSignatureMetaData().getIdentifier();
	}

	public SignatureMetaData getSignatureMetaData() {
		return REQ_SIGNATURE_SNMP_REQUEST_STATE;
	}

	/**
	 * Built on the first call and reused afterwards, identified by the trap's request id as a
	 * string; a trap with request id 42 gets identifier "42" and operation type EVENT.
	 */
	public SessionDataHolder getSessionData() {
		if (null == sessionData) {
			sessionData = new SessionDataHolder(Integer.toString(aTrapEvent.getReqid()), SessionOperationType.EVENT, 0);
		}
		return sessionData;
	}

	public String getInitiatorActivityName() {
		return mInitiatorActivityName;
	}
}
