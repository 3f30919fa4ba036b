package cmg.stdapp.diameter.frontend;

import cmg.stdapp.diameter.common.DccSpecificImpl;
import cmg.stdapp.diameter.common.DiameterVariant;
import cmg.stdapp.diameter.common.MessageValidationException;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.SessionIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Encapsulates some message validation stuff needed by the
 * {@link cmg.stdapp.diameter.frontend.DiameterActivity.MessageHandler} classes.
 * 
 *
 */
public class MessageValidator
{
    private final DiameterVariant diamImpl;
    private final Logger myLogger;

    public MessageValidator(DiameterVariant diamImpl, Logger myLogger) {
        this.myLogger = myLogger;
        this.diamImpl = diamImpl;
    }

    /**
     * A missing AVP gives a null from getAvp; the catch turns that, and an unreadable value, into
     * a 5005 answer naming AVP 264.
     */
    public String getOriginHost(DiameterRequest request)
            throws MessageValidationException
    {
        try
        {
            // 264 = Origin-Host
            return request.getAvp(264).getAsUTF8String();
        }
        catch (Exception e)
        {
            throw new MessageValidationException(createErrorAnswer(
                    request,
                    5005L,
                    264),
                    "Unable to read the 'Origin Host Id'. Quit processing this event and return error: "
                            + e.toString());
        }
    }

    /**
     * Reads the Origin-State-Id of a diameter request. A -1 is returned if the
     * AVP is is not present.
     * 
     * @param request
     * @return Origin-State-Id (or -1 if not supplied)
     */
    public int getOriginStateId(DiameterRequest request)
    {
        // -1 stands for "absent or unreadable"; callers cannot tell those two cases apart.
        int originStateId = -1;

        // 278 = Origin-State-Id
        Avp osiAvp = request.getAvp(278);

        // If OriginStateAVP has been omitted by the server, we ignore it as it
        // is recommended but not mandatory to send it
        if (osiAvp == null)
        {
            if (myLogger.isLoggable(Level.FINER))
            {
                myLogger.finer("Origin-State-Id AVP not present, ignore this feature");
            }
        }
        else
        {
            try
            {
                originStateId = osiAvp.getAsInt();
            }
            catch (AvpDataException e)
            {
                // Only warn here. It is OK to miss the Origin State Id after
                // all. But we should at least notify, because a developer might
                // be misusing the Avp code
                myLogger.warning("Unable to read Origin-State-Id value, ignore this feature. "
                        + osiAvp.toString());
            }
        }

        return originStateId;
    }

    /**
     * Delegates with failedAvpCode 0 so no failed AVP is added by code, then adds the given AVP
     * itself.
     */
    public DiameterAnswer createErrorAnswer(DiameterRequest request,
            long resultCode, Avp failedAvp)
    {
        DiameterAnswer ans = createErrorAnswer(request, resultCode, 0);
        ans.addFailedAvp(failedAvp);
        return ans;
    }

    /**
     * constructs a default, very basic diameter answer for the default DCCR
     * request. It adds RECORD TYPE, SESSION ID, RECORD NUMBER, FAILED AVP
     * (depending on the value of failedAvpCode param), AUTH APPLICATION ID as
     * per the diameter implementation.
     * 
     * @param request
     *            original request in Diameter layer
     * @param resultCode
     *            the result code to replied back
     * @param failedAvpCode
     *            Failed AVP code to directly include it in diameter answer
     * @return Error DiameterAnswer
     */
    public DiameterAnswer createErrorAnswer(DiameterRequest request,
            long resultCode, int failedAvpCode)
    {
        // The AVPs below are added in order: Session-Id at index 0, then record number, record
        // type and, for DCC variants, Auth-Application-Id.
        DiameterAnswer diamAns = new DiameterAnswer(request, resultCode);

        // access the session id (AVP 263) from original request and copy to
        // diameter answer (mandatory AVP)
        Avp sessionId = request.getAvp(263);
        if (sessionId != null)
        {
            if (myLogger.isLoggable(Level.FINER))
            {
                String sid = "<Not Found in Request>";
                try
                {
                    sid = request.getAvp(263).getAsUTF8String();
                }
                catch (AvpDataException e)
                {
                }
                myLogger.finer("Diameter Request [Session ID=" + sid
                        + "] is being replied with [Result-Code=" + resultCode
                        + "].");
            }

            // Inserted at position 0 so Session-Id leads the answer's AVP list.
            diamAns.add(0, sessionId);
        }

        // if failedAvp is itself Session ID AVP, then directly add it in this
        // list instead of asking its value again
        if (failedAvpCode == 263)
        {
            if (sessionId != null)
            {
                diamAns.addFailedAvp(sessionId);
            }
            else
            {
                // With no Session-Id in the request, an empty SessionIdAvp still reports which AVP
                // failed.
                SessionIdAvp failedSIdAvp = new SessionIdAvp();
                diamAns.addFailedAvp(failedSIdAvp);
            }
        }

        // access the record number from original request and copy to diameter
        // answer
        // if failedAvp is itself record number AVP, then directly add it in
        // this list instead of asking its value again
        Avp recordNumberAvp = null;
        int recordNumberCode = diamImpl.getRecordNumberCode();
        try
        {
            recordNumberAvp = request.getAvp(recordNumberCode);
        }
        catch (Exception ex)
        {
            if (myLogger.isLoggable(Level.FINER))
            {
                myLogger.finer("Failed to get AVP [" + recordNumberCode
                        + "] from the Diameter Request to put in Response [Result-Code=" + resultCode + "]");
            }
        }
        if (recordNumberAvp != null)
        {
            diamAns.add(recordNumberAvp);
        }

        // The failed AVP holds -1 when the record number is absent or unreadable, so the
        // Failed-AVP is always present for this code.
        if (failedAvpCode == recordNumberCode)
        {
            int recNumber = -1;
            try
            {
                recNumber = recordNumberAvp != null ? recordNumberAvp.getAsInt()
                        : -1;
            }
            catch (AvpDataException e)
            {
                if (myLogger.isLoggable(Level.FINER))
                {
                    myLogger.finer("Failed to get AVP Record Number [AVP=" + recordNumberCode
                        + "] from the Diameter Request to put in Response [Result-Code=" + resultCode + "]");
                }
            }

            Avp failedRecNumberAvp = new Avp(recordNumberCode);
            failedRecNumberAvp.setData(recNumber);
            diamAns.addFailedAvp(failedRecNumberAvp);
        }

        // access the record type from original request and copy to diameter
        // answer (mandatory AVP)
        // if failedAvp itself is record type AVP, then directly add the value
        // in failed AVP again without accessing it again
        Avp recordTypeAvp = null;
        int recordTypeCode = diamImpl.getRecordTypeCode();
        try
        {
            recordTypeAvp = request.getAvp(recordTypeCode);
        }
        catch (Exception ex)
        {
            if (myLogger.isLoggable(Level.FINER))
            {
                myLogger.finer("Failed to get AVP Record Type [AVP=" + recordTypeCode + 
                   "] from the Diameter Request to put in Response [Result-Code=" + resultCode + "]");
            }
        }
        if (recordTypeAvp != null)
        {
            diamAns.add(recordTypeAvp);
        }

        // Same as for the record number: -1 is reported when the record type cannot be read.
        if (recordTypeCode == failedAvpCode)
        {
            int recType = -1;
            try
            {
                recType = recordTypeAvp == null ? -1 : recordTypeAvp.getAsInt();
            }
            catch (AvpDataException e)
            {
                if (myLogger.isLoggable(Level.FINER))
                {
                    myLogger.finer("Failed to get AVP Record Type [AVP=" + recordTypeCode +
                            "] from the Diameter Request to put in Response [Result-Code=" + resultCode + "]");
                }
            }

            Avp failedRecTypeAvp = new Avp(recordTypeCode);
            failedRecTypeAvp.setData(recType);
            diamAns.addFailedAvp(failedRecTypeAvp);
        }

        // if DCC implementation, access app Auth id (AVP 258) from original
        // request and copy to diameter answer
        if (diamImpl instanceof DccSpecificImpl)
        {
            // Errors here are only logged at FINER, so a DCC answer may lack Auth-Application-Id.
            try
            {
                diamAns.add(request.getAvp(258));
            }
            catch (Exception e)
            {
                if (myLogger.isLoggable(Level.FINER))
                {
                    myLogger.finer("Failed in adding Auth-Application-Id AVP while forming DCC Reply with [Result-Code=" + resultCode + "].");
                }
            }
        }
        return diamAns;
    }

    /**
     * Returns the AVP read as a UTF-8 string; absence or an unreadable value becomes a 5005 answer
     * naming AVP 260.
     */
    public String validateVendorSpecificAppId(DiameterRequest request)
            throws MessageValidationException
    {
        String vendorSpecificAppId;
        try
        {
            // 260 = Vendor-Specific-Application-Id
            vendorSpecificAppId = request.getAvp(260)
                    .getAsUTF8String();
            return vendorSpecificAppId;
        }
        catch (Exception e)
        {
            throw new MessageValidationException(createErrorAnswer(
                    request,
                    5005L,
                    260),
                    "Unable to read the 'Vendor Specific Application Id'. Quit processing this event and return error: "
                            + e.toString());
        }
    }
}
