/*
 * Carries one charging call into the engine as a Request: its ChargingRequestEvent, the initiator
 * that handles callbacks, the initiator's short name and one of five shared signatures. All fields
 * are final and set in the constructor.
 */
package cmg.stdapp.rmicharging;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;
import cmg.services.mapevent.ontop.ChargingRequestEvent;

public class PipsRmiRequest implements Request
{

    private final ChargingRequestEvent myRequestEvent;

    private final ServiceInitiator si;

    /**
     * Each signature's identifier, 1 to 5, is what getIdentifier returns for a request carrying
     * that signature.
     */
    public static final SignatureMetaData CHARGE_REQUEST_SIGNATURE = new BasicRequestSignature(
            "Charge", "Charge money from the account",
            0, Integer.valueOf(1), "Charge");

    public static final SignatureMetaData REFUND_REQUEST_SIGNATURE = new BasicRequestSignature(
            "Refund", "Refunds money from account",
            0, Integer.valueOf(2), "Refund");

    public static final SignatureMetaData CHECK_REQUEST_SIGNATURE = new BasicRequestSignature(
            "Check", "Checks money from account",
            100, Integer.valueOf(3),
            "Check");

    public static final SignatureMetaData EVENT_REQUEST_SIGNATURE = new BasicRequestSignature(
            "Event", "Event request", 100,
            Integer.valueOf(4), "Event");

    public static final SignatureMetaData RATE_REQUEST_SIGNATURE = new BasicRequestSignature(
            "Rate", "Rating request", 50,
            Integer.valueOf(5), "Rate");

    private final SignatureMetaData metaData;

    private final SessionDataHolder sessionData;

    private final String mInitiatorActivityName;

    public PipsRmiRequest(ChargingRequestEvent anEvent, ServiceInitiator aSi,
            String anInitiatorActivityName, SignatureMetaData someMetaData)
    {
        myRequestEvent = anEvent;
        si = aSi;
        mInitiatorActivityName = anInitiatorActivityName;
        metaData = someMetaData;
        // Session data is keyed by the subscriber ID the event holds at construction, so each call
        // method must set the subscriber before creating the request.
        sessionData = new SessionDataHolder(myRequestEvent.getSubscriberId(),
                SessionOperationType.EVENT,
                0);
    }

    public ServiceInitiator getInitiator()
    {
        return si;
    }

    public ChargingRequestEvent getEvent()
    {
        return myRequestEvent;
    }

    /**
     * Maps the signature name back to a constant's identifier; for example a request built with
     * RATE_REQUEST_SIGNATURE returns 5.
     */
    public Integer getIdentifier()
    {
        String name = getSignatureMetaData().getName();
        if (name.equals("Charge")) return CHARGE_REQUEST_SIGNATURE
                .getIdentifier();
        else if (name.equals("Refund")) return REFUND_REQUEST_SIGNATURE
                .getIdentifier();
        else if (name.equals("Check")) return CHECK_REQUEST_SIGNATURE
                .getIdentifier();
        else if (name.equals("Event")) return EVENT_REQUEST_SIGNATURE
                .getIdentifier();
        else if (name.equals("Rate")) return RATE_REQUEST_SIGNATURE
                .getIdentifier();
        // A signature with any other name gives -1, boxed to an Integer.
        return -1;
    }

    /**
     * Returns the same event as getEvent.
     */
    public Object getData()
    {
        return myRequestEvent;
    }

    public SignatureMetaData getSignatureMetaData()
    {
        return metaData;
    }

    public SessionDataHolder getSessionData()
    {
        return sessionData;
    }

    public String getInitiatorActivityName()
    {
        return mInitiatorActivityName;
    }

}
