/*
 * Wraps one servlet request as an engine Request. It carries the initiator and activity name given
 * at construction and always reports one fixed HTTP signature. The session id is read once when
 * the object is built, and session data is made from it only on first demand.
 */
package cmg.stdapp.http.server;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;

import javax.servlet.http.HttpServletRequest;

public class HTTPRequestInfo implements Request {

    /**
     * Every instance reports this signature, so getIdentifier returns 1 for all HTTP requests.
     */
    public static final SignatureMetaData REQ_SIGNATURE_REQUEST_STATE = new BasicRequestSignature("HTTP Request", "HTTP F-E request. [HTTP F-E = 1]", 50,
            Integer.valueOf(1), "Request");

    private final HttpServletRequest aHttpResuest;

    private final ServiceInitiator ownerInitator;

    private final String sessionId;

    private final String mInitiatorActivityName;

    private SessionDataHolder sessionData;

    public HTTPRequestInfo(HttpServletRequest aHttpResuest, ServiceInitiator ownerInitator, String aInitiatorActivityName) {
        this.aHttpResuest = aHttpResuest;
        this.ownerInitator = ownerInitator;
        // getSession() creates an HTTP session if none exists, so a session always exists after
        // construction. A null request fails here with a NullPointerException.
        this.sessionId = this.aHttpResuest.getSession().getId();
        this.mInitiatorActivityName = aInitiatorActivityName;
    }

    @Override
    public HttpServletRequest getData() {
        return aHttpResuest;
    }

    @Override
    public ServiceInitiator getInitiator() {
        return ownerInitator;
    }

    @Override
    public Integer getIdentifier() {
        // Goes through getSignatureMetaData rather than the constant, so it follows any change
        // made there.
        return getSignatureMetaData().getIdentifier();
    }

    @Override
    public SignatureMetaData getSignatureMetaData() {
        return REQ_SIGNATURE_REQUEST_STATE;
    }

    @Override
    public SessionDataHolder getSessionData() {
        // Built once per request object from the cached session id, with operation type EVENT and
        // 0, and the same holder is returned on later calls.
        if (sessionData == null) {
            sessionData = new SessionDataHolder(sessionId, SessionOperationType.EVENT, 0);
        }
        return sessionData;
    }

    @Override
    public String getInitiatorActivityName() {
        return mInitiatorActivityName;
    }
}
