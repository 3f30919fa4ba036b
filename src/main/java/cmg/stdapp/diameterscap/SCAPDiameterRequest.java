/*
 * Wraps one incoming SCAP ACR as an engine Request, keeping the message, its initiator and the
 * initiating activity's name. The ACR's accounting record type decides both the signature that
 * identifies the request and the session operation used to track it. Session data is built once in
 * the constructor, while the signature is recomputed on each call.
 */
package cmg.stdapp.diameterscap;

import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;

import com.ericsson.pps.diameter.api.base.AvpDataException;
import com.ericsson.pps.diameter.api.scap.SCAPAcr;

public class SCAPDiameterRequest implements Request
{

    /**
     * Built from the ACR in the constructor; it is null when required AVPs are missing.
     */
    private final SessionDataHolder mySessionData;

    private final SCAPAcr myData;
    private final ServiceInitiator ownerInitator;
    private final String mInitiatorActivityName;

    public SCAPDiameterRequest(final SCAPAcr data, final ServiceInitiator owner, final String initiatorActivityName)
    {
        myData = data;
        ownerInitator = owner;
        // Reads only myData, so it can run before mInitiatorActivityName is set.
        mySessionData = createSessionData();
        mInitiatorActivityName = initiatorActivityName;
    }

    /* (non-Javadoc)
     * @see cmg.runtime.engine.processing.Request#getInitiator()
     */
    @Override
    public ServiceInitiator getInitiator()
    {
        return ownerInitator;
    }

    /* (non-Javadoc)
     * @see cmg.runtime.engine.processing.Request#getIdentifier()
     */
    @Override
    public Integer getIdentifier()
    {
        // Gives -1 when no signature applies, e.g. for an unknown record type or an unreadable
        // AVP.
        final SignatureMetaData signature = getSignatureMetaData();
        if (null != signature)
        {
            return signature.getIdentifier();
        }

        return -1;
    }

    /* (non-Javadoc)
     * @see cmg.runtime.engine.processing.Request#getData()
     */
    @Override
    public SCAPAcr getData()
    {
        return myData;
    }

    /* (non-Javadoc)
     * @see cmg.runtime.engine.processing.Request#getSignatureMetaData()
     */
    @Override
    public SignatureMetaData getSignatureMetaData()
    {
        try
        {
            // Record types 1 to 4 map to event, start, interim and stop. Any other value, or a
            // missing AVP, yields null.
            switch (myData.getAccountingRecordType())
            {
                case 2:
                    return SCAPDiameterAdapterInfo.REQ_SIGNATURE_ACCOUNTING_START;
                case 4:
                    return SCAPDiameterAdapterInfo.REQ_SIGNATURE_ACCOUNTING_STOP;
                case 1:
                    return SCAPDiameterAdapterInfo.REQ_SIGNATURE_ACCOUNTING_EVENT;
                case 3:
                    return SCAPDiameterAdapterInfo.REQ_SIGNATURE_ACCOUNTING_INTERIM;
                default:
                    return null;
            }

        }
        catch (AvpDataException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /* (non-Javadoc)
     * @see cmg.runtime.engine.processing.Request#getSessionData()
     */
    @Override
    public SessionDataHolder getSessionData()
    {
        return mySessionData;
    }

    private SessionDataHolder createSessionData()
    {

        try
        {
            final String mSessionId = myData.getSessionId();

            final String mOriginHost = myData.getOriginHostId();

            SessionOperationType mOperation = SessionOperationType.UNKNOWN;
            // A type outside 1 to 4 keeps UNKNOWN, and a session holder is still created.
            switch (myData.getAccountingRecordType())
            {
                case 1:
                    mOperation = SessionOperationType.EVENT;
                    break;
                case 2:
                    mOperation = SessionOperationType.BEGIN;
                    break;
                case 3:
                    mOperation = SessionOperationType.CONTINUE;
                    break;
                case 4:
                    mOperation = SessionOperationType.END;
                    break;
            }

            final SessionDataHolder data = new SessionDataHolder(mSessionId, mOperation, myData.getAccountingRecordNumber());
            // The origin host is kept on the holder next to the session id, operation and
            // accounting record number.
            data.setOriginHost(mOriginHost);

            return data;

        }
        catch (AvpDataException e)
        {
            // required AVPs are missing, no session data is created
        }

        // As a result, getSessionData can return null.
        return null;
    }

    @Override
    public String getInitiatorActivityName()
    {
        return mInitiatorActivityName;
    }
}
