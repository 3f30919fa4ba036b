package cmg.stdapp.gtp;

import cmg.protocols.gtp.requests.GTPDataTransferRequest;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;

/**
 * This class is used to represent a Request on an input from GTP transport. Request identifier
 * is the identifier of the matching request signature.
 *
 */
public class GTPTransRequest implements Request {
    /**
     * Shared by reference with whoever built the request; the signature lookup later casts its
     * request field, so that field must be set before the signature is asked for.
     */
    private final GTPRequestMessage message;
    private final ServiceInitiator ownerInitiator;
    private final String mInitiatorActivityName;

    /**
     * request defines '[MessageType=0x22] =' <br>
     */
    private static final String GTP_BASE_Start_PROTOCOL_INFO = "[MessageType=0x22] =";
    private static final String GTP_BASE_Interim_PROTOCOL_INFO = "[MessageType=0x24] =";
    private static final String GTP_BASE_Stop_PROTOCOL_INFO = "[MessageType=0x25] =";

    private static final String GTP_BASE_UserProfile_PROTOCOL_INFO = "[MessageType=0x20]";
    private static final String GTP_BASE_QuotaReturn_PROTOCOL_INFO = "[MessageType=0x26]";

    /**
     * The identifier passed here (1) is what getIdentifier returns for a start payload; each of
     * the five signatures carries a distinct identifier from 1 to 5.
     */
    public static final SignatureMetaData REQ_SIGNATURE_GTP_START = new BasicRequestSignature(
            "GTP Service Authorization Request", "GTP start request. [MessageType=0x22] =" + "1]", 100, 1,
            "Initial");

    public static final SignatureMetaData REQ_SIGNATURE_GTP_INTERIM = new BasicRequestSignature(
            "GTP Service ReAuthorization Request", "GTP interim request. [MessageType=0x24] =" + "2]", 0, 2,
            "Update");

    public static final SignatureMetaData REQ_SIGNATURE_GTP_STOP = new BasicRequestSignature(
            "GTP Service Stop Request", "GTP stop request. [MessageType=0x25] =" + "3]", 0, 3,
            "Termination");

    public static final SignatureMetaData REQ_SIGNATURE_GTP_UserProfile = new BasicRequestSignature(
            "GTP Service UserProfile Request", "GTP UserProfile request. [MessageType=0x20]" + "4]", 0, 4,
            "UserProfile");

    public static final SignatureMetaData REQ_SIGNATURE_GTP_QuotaReturn = new BasicRequestSignature(
            "GTP Service QuotaReturn Request", "GTP QuotaReturn request. [MessageType=0x26]" + "5]", 0, 5,
            "QuotaReturn");

    // Payload names mapped to the request signatures
    private static final String GTP_QMP_start = "QMPServiceAuthRequest";
    private static final String GTP_QMP_interim = "QMPServiceReAuthRequest";
    private static final String GTP_QMP_end = "QMPServiceStopRequest";
    private static final String GTP_QMP_userProfile = "QMPUserProfileRequest";
    private static final String GTP_QMP_quotaReturn = "QMPQuotaReturnRequest";


    // Session data for this request. As GTPTransRequest is a single event(event = session in terms
    // of C2 activity) operation, session data is not required, and hence it is set to null.
    private static final SessionDataHolder sessionData = new SessionDataHolder(null, SessionOperationType.EVENT,0);

    public GTPTransRequest(GTPRequestMessage message, GTPActivity ownerInitiator,
            String mInitiatorActivityName) {
        super();
        this.message = message;
        this.ownerInitiator = ownerInitiator;
        this.mInitiatorActivityName = mInitiatorActivityName;
    }

    /**
     * The structured object that is being processed by the activity.
     * 
     * @return The data to process
     */
    @SuppressWarnings("rawtypes")
    @Override
    public GTPRequestMessage getData() {
        return this.message;
    }

    /**
     * The native object that starts a service processing live cycle. In a ProxyService the initiator
     * object is obtained while creating the activity. The inititator object is most of the time initiated during activity
     * initiation.
     * 
     * @return The request initiator
     */
    @SuppressWarnings("rawtypes")
    @Override
    public ServiceInitiator getInitiator() {
        return ownerInitiator;
    }

    /**
     * Get Request's metadata signature. The signature defines service behavior.
     * 
     * The identifier set in Request object is used to uniquely identify request types. Identifier is used within the ProxyService
     * core to considerably decrease stipulation execution cost and support fast access methods that guarantee high performance
     * of the service.
     * 
     * Every Request is associated with a signature metadata object that defines its intent, for example the stipulations that
     * should be used to process the request.
     * 
     * This is of type SignatureMetaData to help ProxyService and web console to understand more about the requests/commands that
     * the proxy-service supports. Transaction uses these defines however only knows the concrete identifier that made its way
     * into this transaction by unique signature naming.
     * 
     * @return SignatureMetaData. The signature metadata associated with this Request.
     */
    @Override
    public SignatureMetaData getSignatureMetaData() {
        // Throws ClassCastException if the message's request is not a GTPDataTransferRequest, and
        // NullPointerException if the request, its payload or the payload name is null.
        String qModelObject = ((GTPDataTransferRequest) message.getRequest()).getPacketPayload().getName();
        // Matching is an exact, case-sensitive comparison of the payload name against the five
        // names above.
        if (qModelObject.equals(GTP_QMP_start)) {
            return REQ_SIGNATURE_GTP_START;
        } else if (qModelObject.equals(GTP_QMP_interim)) {
            return REQ_SIGNATURE_GTP_INTERIM;
        } else if (qModelObject.equals(GTP_QMP_end)) {
            return REQ_SIGNATURE_GTP_STOP;
        } else if (qModelObject.equals(GTP_QMP_userProfile)) {
            return REQ_SIGNATURE_GTP_UserProfile;
        } else if (qModelObject.equals(GTP_QMP_quotaReturn)) {
            return REQ_SIGNATURE_GTP_QuotaReturn;
        }
        // Any other payload name yields null; callers such as getIdentifier do not guard against
        // it.
        return null;
    }

    /**
     * Returns the identifier for this Request. Request identifiers are compared when the event syncs of a
     * processing finished stipulation are matched against the current running stipulation. The performance
     * of the ProxyService is partially affected by this method.
     * 
     * @return Integer, identifier of the request signature
     */
    @Override
    public Integer getIdentifier() {
        // Throws NullPointerException when the payload name matches none of the five known names,
        // because the signature lookup then returns null.
        return getSignatureMetaData().getIdentifier();
    }

    /**
     * Returs session data retrieved using request.
     */
    @Override
    public SessionDataHolder getSessionData() {
        // One holder is shared by every instance because each request is a single event with no
        // session state of its own.
        return sessionData;
    }

    /**
     * Returns name of the initiator activity which created this GTPTransRequest.
     */
    @Override
    public String getInitiatorActivityName() {
        return mInitiatorActivityName;
    }

}
