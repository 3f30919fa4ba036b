/*
 * Wraps one incoming RADIUS accounting packet as an engine Request. The request type is derived on
 * each call from the packet's Acct-Status-Type attribute, which maps to one of three static
 * signatures carrying a priority and an identifier. getIdentifier and SCAPRAdapterInfo both build
 * on these signatures. Session data is keyed by the packet identifier and created on first access.
 */
package cmg.stdapp.scapr;

import cmg.protocols.radius.InvalidPacketException;
import cmg.protocols.radius.RadiusPacket;
import cmg.protocols.radius.RadiusPacketAttr;
import cmg.protocols.radius.attributes.AcctStatusType;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;

import java.util.Enumeration;

public class SCAPRRequest implements Request {
	private final RadiusPacket myData;
	private final ServiceInitiator ownerInitator;
	/**
	 * Filled lazily by getSessionData, which is why the field is not final.
	 */
	private SessionDataHolder sessionData;
	private final String mInitiatorActivityName;
	/**
	 * Shared prefix of the signature descriptions; each signature closes it with its status code
	 * and a bracket.
	 */
	private static final String RADIUS_PROTOCOL_INFO = "[Code=4], [Acct-Status-Type[40]=";
	/**
	 * The identifier argument equals the Acct-Status-Type code that selects this signature, so
	 * getIdentifier returns 1 for a Start packet.
	 */
	public static final SignatureMetaData REQ_SIGNATURE_ACCOUNTING_START =
    new BasicRequestSignature("Accounting Start",
                              "Accounting start request. " + RADIUS_PROTOCOL_INFO + "1]",
                              100,//Should be a very high priority
                              Integer.valueOf(1),
                              "Initial");

	public static final SignatureMetaData REQ_SIGNATURE_ACCOUNTING_STOP =
    new BasicRequestSignature("Accounting Stop",
                            "Accounting stop request. " + RADIUS_PROTOCOL_INFO + "2]",
                            0,//Should be a low priority
                            Integer.valueOf(2),
                            "Termination");

	public static final SignatureMetaData REQ_SIGNATURE_ACCOUNTING_INTERIM =
    new BasicRequestSignature("Accounting Interim",
                            "Accounting interim request. " + RADIUS_PROTOCOL_INFO + "3]",
                            0,//Should be a low priority
                            Integer.valueOf(3),
                            "Update");
	public SCAPRRequest(RadiusPacket requestPacket, ServiceInitiator serviceIniator, String initiatorActivityName) {
        myData = requestPacket;
        ownerInitator = serviceIniator;
        mInitiatorActivityName = initiatorActivityName;
	}

	public ServiceInitiator getInitiator() {
		return ownerInitator;
    }

	public Integer getIdentifier() {
		// Stays -1 when the packet has no Acct-Status-Type, has an unknown status value, or fails
		// to parse.
		Integer id = -1;
		SignatureMetaData signature = getSignatureMetaData();
		if (null != signature) {
			id = signature.getIdentifier();
		}
		return id;
	}

	public RadiusPacket getData() {
		return myData;
	}

	public SignatureMetaData getSignatureMetaData() {
        try {
            SignatureMetaData result = null;
            RadiusPacketAttr attribute;
            Enumeration requestAttributeIdentifiers = myData.getAttributes();
            while (requestAttributeIdentifiers.hasMoreElements()) {
                attribute = (RadiusPacketAttr) requestAttributeIdentifiers.nextElement();
                // Only standard, non-vendor attributes count, so a vendor attribute that reuses
                // type 40 is ignored.
                if (attribute.getVendorId() == RadiusPacketAttr.VENDOR_ID_NULL) {
                    if (attribute.getType() == AcctStatusType.TYPE) {
                        int value = attribute.getIntValue();
                        switch (value) {
                            case AcctStatusType.START:
                                result = REQ_SIGNATURE_ACCOUNTING_START;
                                break;
                            case AcctStatusType.STOP:
                                result = REQ_SIGNATURE_ACCOUNTING_STOP;
                                break;
                            case AcctStatusType.INTERIM_UPDATE:
                                result = REQ_SIGNATURE_ACCOUNTING_INTERIM;
                                break;
                            default:
                                result = null;
                                break;
                        }
                        // Only the first standard Acct-Status-Type attribute is used, even when
                        // its value is unknown; later ones are never examined.
                        break; // exit loop.
                    }
                }
            }
            return result;
        } catch (InvalidPacketException e) {
            // A malformed attribute gives null, which getIdentifier then turns into -1.
            return null; 
        }
    }

	public SessionDataHolder getSessionData() {

		if (null == sessionData) {
            // The key is the packet identifier as text; for example, id 7 gives "7".
            sessionData = new SessionDataHolder(Integer.toString(myData.getId()), SessionOperationType.EVENT, 0);
        }

		return sessionData;
	}

	public String getInitiatorActivityName() {
		return mInitiatorActivityName;
	}

}
