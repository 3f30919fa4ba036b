/*
 * Builds a request for the processing engine that always reports the container-entity-expired
 * signature, together with the service initiator and initiator activity name given to the
 * constructor; it carries no payload or session data.
 */
package cmg.stdapp.container.requests;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;

public class ContainerRequest implements Request {

    private ServiceInitiator initiator;
    private final String mInitiatorActivityName;
    /**
     * Shared by every instance, so all requests of this type report the same signature and
     * identifier.
     */
    public final static SignatureMetaData REQ_SIGNATURE_ENTITY_EXPIRED = new BasicRequestSignature(
            "containerEntityExpired", "A container entity has expired and was removed.",
            100, Integer.valueOf(0), "Expired_Send");

    public ContainerRequest(ServiceInitiator initiator, String anInitiatorActivityName) {
        this.initiator = initiator;
        mInitiatorActivityName = anInitiatorActivityName;
    }

    /* @see cmg.runtime.engine.processing.Request#getData () */
    public Object getData() {
        // No payload travels with this request; handlers must not expect event data.
        return null;
    }

    /* @see cmg.runtime.engine.processing.Request#getInitiator () */
    public ServiceInitiator getInitiator() {
        return initiator;
    }

    /* @see cmg.runtime.engine.processing.Request#getSignatureMetaData () */
    public SignatureMetaData getSignatureMetaData() {
        return REQ_SIGNATURE_ENTITY_EXPIRED;
    }

    /* @see cmg.runtime.engine.processing.Request#getIdentifier () */
    public Integer getIdentifier() {
        // Read from the signature metadata rather than stored, so it always matches the constant
        // above.
        return getSignatureMetaData().getIdentifier();
    }

    /* @see cmg.runtime.engine.processing.Request
     *#getSessionData () */
    public SessionDataHolder getSessionData() {
        // There is no session state, so callers get null here.
        return null;
    }

    /*
     * @see cmg.runtime.engine.processing.Request
     *#getInitiatorActivityName() */
    public String getInitiatorActivityName() {
        return mInitiatorActivityName;
    }
}
