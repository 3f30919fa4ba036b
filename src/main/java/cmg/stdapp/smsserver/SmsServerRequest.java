package cmg.stdapp.smsserver;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;

import java.util.Arrays;
import java.util.Collection;

/**
 * This is an intenal class used to distinguish request types in {@link SmsServer} Activity.
 * When processing routes are built (mapping a resquest to execution state) the type of
 * the object {@link SmsServerRequest} is used to find the appropriate execution state.
 *
 */
public class SmsServerRequest implements Request {

    /**
     * The list is backed by the array and has a fixed size.
     */
    public static Collection<SignatureMetaData> listSupportedSignatures() {
	return Arrays.asList(supportedSignatures);
    }

    private ServiceInitiator initiator;

    private com.logica.smpp.pdu.Request request;

    /**
     * Every instance reports this signature, whatever PDU it holds.
     */
    public final static SignatureMetaData REQ_SIGNATURE_SMPP_SMSC_FE = new BasicRequestSignature(
	    "submit_sm", "SMS Server Submit_Sm.", 100, 1, "Request");

    private SessionDataHolder sessionData =  null;
	
    private final String mInitiatorActivityName;

    private static final SignatureMetaData[] supportedSignatures = new SignatureMetaData[] { REQ_SIGNATURE_SMPP_SMSC_FE };


    public SmsServerRequest(com.logica.smpp.pdu.Request request,
		    			ServiceInitiator initiator, String initAct) {
		this.request = request;
		this.initiator = initiator;
		this.mInitiatorActivityName = initAct;
    }

    /*
     * (non-Javadoc)
     * 
     * @see cmg.runtime.engine.processing.Request#getInitiator()
     */
    public ServiceInitiator getInitiator() {
	return initiator;
    }

    /*
     * (non-Javadoc)
     * 
     * @see cmg.runtime.engine.processing.Request#getData()
     */
    public Object getData() {
	return request;
    }

    /*
     * (non-Javadoc)
     * 
     * @see cmg.runtime.engine.processing.Request#getIdentifier()
     */
    public Integer getIdentifier() {
	// Always this signature's identifier, since no other signature is ever returned.
	return getSignatureMetaData().getIdentifier();
    }

    public SignatureMetaData getSignatureMetaData() {
            return REQ_SIGNATURE_SMPP_SMSC_FE;
    }

    /*
     * (non-Javadoc)
     * 
     * @see cmg.runtime.engine.processing.Request#getSessionData()
     */
    public SessionDataHolder getSessionData() {
		// Created lazily as an EVENT session on first use and then reused; this is not
		// synchronized.
		if (null == sessionData) {
			sessionData = new SessionDataHolder(null,SessionOperationType.EVENT,0);
		}
		return sessionData;
    }

	public String getInitiatorActivityName() {
		return mInitiatorActivityName;
	}
}
