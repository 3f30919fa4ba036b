/*
 * Holds a vendor's accounting setup: default record-type and record-number AVPs, plus the integer
 * values that mean start, interim, stop and event. createAvpsOut must run before getAvpsOut
 * returns anything but null, and it places the two default AVP instances at indices 4 and 5 of the
 * answer template. The updateRecordType methods find those instances in an answer list by
 * reference identity, then either replace each with the request's own AVP or remove it. The
 * interim-interval methods choose between a MapEvent parameter, an answer AVP and -1, which means
 * no value. updateAcctInterimInterval stores that interval in, or restores it from, SessionData.
 */
package cmg.stdapp.diameter.common;

import cmg.runtime.engine.session.SessionData;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.diameter.frontend.profiles.DiameterProfile;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.OriginHostAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.OriginRealmAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.OriginStateIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.ResultCodeAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.SessionIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Integer32;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Integer64;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned32;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Unsigned64;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VendorSpecificVariant implements DiameterVariant
{
    /**
     * Used only by the interim-interval lookups, for FINER tracing and parse errors.
     */
    private final Logger myLogger;

    private final int recordTypeAvpCode; //The AccountingRecordType AVP Code.

    private final int recordNumberAvpCode; //The AccountingRecordNumber AVP Code.

    /**
     * Compared against the record-type AVP's integer value: the start value stores the interim
     * period, and the interim value alone keeps a session going.
     */
    private final int startRecordTypeValue;
    private final int interimRecordTypeValue;
    private final int stopRecordTypeValue;
    private final int eventRecordTypeValue;

    /**
     * These exact instances go into defAvpsOut, and the update methods detect them with ==, so an
     * equal but distinct AVP in their place would never be replaced or removed.
     */
    private final Avp defaultRecordNumberAvp; //The AccountingRecordNumber AVP.
    private final Avp defaultRecordTypeAvp; //The AccountingRecordType AVP.

    /**
     * defAvpsIn holds a single Session-Id AVP, and defAvpsOut stays null until createAvpsOut runs.
     */
    private Avp[] defAvpsIn;
    private Avp[] defAvpsOut;

    /**
     * Returns the attribute's text, or null when the node has no such attribute.
     */
    private static Object getAttribute(Node n, String attrName)
    {
        String value = null;
        NamedNodeMap nnm = n.getAttributes();
        Node attrNode = nnm.getNamedItem(attrName);
        if (attrNode != null)
        {
            value = attrNode.getNodeValue();
        }
        return value;
    }

    private static int getAttributeAsInt(Node n, String attrName)
    {
        Object obj = getAttribute(n, attrName);
        int result;
        try
        {
            // String.valueOf(null) is "null", which fails to parse, so a missing attribute and a
            // non-integer value both end in the same IllegalArgumentException naming the
            // attribute.
            result = Integer.parseInt(String.valueOf(obj));
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("'" + attrName + "' was not found or not an integer value.");
        }
        return result;
    }

    /**
     * Both AVP codes are read from the default AVPs, so neither may be null.
     */
    public VendorSpecificVariant(Avp defaultRecordType,
                                 Avp defaultRecordNumber,
                                 int startRecordType,
                                 int interimRecordType,
                                 int stopRecordType,
                                 int eventRecordType,
                                 Logger log)
    {
        myLogger = log;
        defaultRecordNumberAvp = defaultRecordNumber;
        defaultRecordTypeAvp = defaultRecordType;
        recordTypeAvpCode = defaultRecordType.getAvpCode();
        recordNumberAvpCode = defaultRecordNumber.getAvpCode();
        startRecordTypeValue = startRecordType;
        interimRecordTypeValue = interimRecordType;
        stopRecordTypeValue = stopRecordType;
        eventRecordTypeValue = eventRecordType;
        defAvpsIn = new Avp[]{
                new SessionIdAvp()
        };
        //defAvpsOut will be set at createAvpsOut(..)
    }

    public Avp getDefaultRecordNumberAvp()
    {
        return defaultRecordNumberAvp;
    }

    public Avp getDefaultRecordTypeAvp()
    {
        return defaultRecordTypeAvp;
    }

    public Avp[] getAvpsIn()
    {
        return defAvpsIn;
    }

    /**
     * Rebuilds and stores the default answer AVPs on every call. The appId
     * argument is not used. Indices 4 and 5 are the shared default record-type and record-number
     * instances, which updateRecordType depends on.
     */
    public Avp[] createAvpsOut(String originHost,
                               String originRealm,
                               int appId,
                               int originStateId)
    {
        // Set default OutAvps; result code 5012 is Unable-To-Comply
        defAvpsOut = new Avp[]{
                new SessionIdAvp(),
                new ResultCodeAvp(5012),
                new OriginHostAvp(originHost),
                new OriginRealmAvp(originRealm),
                defaultRecordTypeAvp,
                defaultRecordNumberAvp,
                new OriginStateIdAvp(originStateId)
        };
        // Sets the M bit on every entry except the last (Origin-State-Id); the two shared default
        // AVPs are mutated here too.
        for (int k = 0; k < defAvpsOut.length - 1; k++)
        {
            defAvpsOut[k].setMBit(true);
        }
        defAvpsOut[defAvpsOut.length - 1].setMBit(false);
        // Result-Code is cleared after the loop, so the M bit ends up set only on Session-Id,
        // Origin-Host, Origin-Realm and the two record AVPs.
        defAvpsOut[1].setMBit(false);
        return defAvpsOut;
    }

    /**
     * Scans AVP_Def elements in document order and stops at the first whose code matches, creating
     * an empty numeric AVP of the declared type, with Enumerated mapped to Unsigned32. It returns
     * null if nothing matches. An earlier element without an integer code throws
     * IllegalArgumentException, and an unsupported type throws IllegalStateException.
     */
    private Avp getAvpFromDef(Document def, int avpCode)
    {
        Avp avp = null;
        NodeList nl = def.getElementsByTagName("AVP_Def");
        for (int i = 0; i < nl.getLength() && avp == null; i++)
        {
            Node n = nl.item(i);
            if (getAttributeAsInt(n, "code") == avpCode)
            {
                String name = (String) getAttribute(n, "name");
                String type = (String) getAttribute(n, "type");
                if ("Unsigned32".equals(type) || "Enumerated".equals(type))
                {
                    avp = new Unsigned32(avpCode);
                }
                else if ("Unsigned64".equals(type))
                {
                    avp = new Unsigned64(avpCode);
                }
                else if ("Integer32".equals(type))
                {
                    avp = new Integer32(avpCode);
                }
                else if ("Integer64".equals(type))
                {
                    avp = new Integer64(avpCode);
                }
                else
                {
                    throw new IllegalStateException("Type '" + type + "' is not supported.");
                }
            }
        }
        return avp;
    }

    public Avp[] getAvpsOut()
    {
        return defAvpsOut;
    }

    /**
     * Expects the createAvpsOut layout, with the record-number default at index 5 and the
     * record-type default at index 4. Index 5 is handled first so that removing it leaves index 4
     * in place; for example, a Gx list of 7 drops index 5, then index 4, leaving 5 entries. The
     * request is read in the record-type branch whichever flag is set, so dr must be non-null
     * there.
     */
    public void updateRecordType(List<Avp> lst, boolean onlyGxIdentifier, DiameterRequest dr)
    {
        if (lst.get(5) == getDefaultRecordNumberAvp())
        {
            Avp recordNumber = null;
            if (!onlyGxIdentifier)
            {   //only Ro (onlyGxIdentifier is true for Gx)
                recordNumber = dr.getAvp(getRecordNumberCode());
            }
            if (!onlyGxIdentifier && (recordNumber != null))
            {   //only Ro and this avp is present in req.
                lst.set(5, recordNumber);
            }
            else
            {///only Gx or Record-Number could not be found, remove it.
                lst.remove(5);
            }
        }

        if (lst.get(4) == getDefaultRecordTypeAvp())
        {
            //only Ro and this avp is present in the request, otherwise the default is removed.
            Avp recordType = dr.getAvp(getRecordTypeCode());
            if (!onlyGxIdentifier && (recordType != null))
            {
                lst.set(4, recordType);
            }
            else
            {
                lst.remove(4);
            }
        }
    }

    /**
     * Works at any position: it gathers up to two indices whose code matches either record code,
     * then processes them highest first so a removal cannot shift an index still to be handled.
     * For example, indices [4, 5] are handled as 5, then 4. A matching AVP that is not a default
     * instance is left untouched, and dr is read only when onlyGxIdentifier is false.
     */
    public void updateRecordType2(List<Avp> lst, boolean onlyGxIdentifier, DiameterRequest dr)
    {
        List<Integer> defaultRTAvpsInd = new LinkedList<Integer>();
        int i = 0;
        for (Avp avp : lst)
        {
            if ((avp.getAvpCode() == getRecordNumberCode()) || (avp.getAvpCode() == getRecordTypeCode()))
            {
                defaultRTAvpsInd.add(i);
            }
            // Only the first two matches are kept, even when both share one code.
            if (defaultRTAvpsInd.size() == 2)
                break;
            i++;
        }
        for (int j = defaultRTAvpsInd.size() - 1; j >= 0; j--)
        {
            int index = defaultRTAvpsInd.get(j);
            if (lst.get(index) == getDefaultRecordNumberAvp())
            {
                Avp recordNumber = null;
                if (!onlyGxIdentifier)   //only Ro (onlyGxIdentifier is true for Gx)
                {
                    recordNumber = dr.getAvp(getRecordNumberCode());
                }
                if (!onlyGxIdentifier && (recordNumber != null))
                {   //only Ro and this avp is present in req.
                    lst.set(index, recordNumber);
                }
                else
                {///only Gx or Record-Number could not be found, remove it.
                    lst.remove(index);
                }
            }
            else if (lst.get(index) == getDefaultRecordTypeAvp())
            {
                Avp recordType = null;
                if (!onlyGxIdentifier)//only Ro
                {
                    recordType = dr.getAvp(getRecordTypeCode());
                }
                if (!onlyGxIdentifier && (recordType != null)) //only Ro and this avp is present in the request.
                {
                    lst.set(index, recordType);
                }
                else
                {
                    lst.remove(index);
                }
            }
        }
    }

    /**
     * Priority: the MapEvent "interimPeriod" parameter if it parses to a positive int, then the
     * answer's AVP with code 0 if its unsigned value is positive, else -1. An unparseable
     * parameter is logged as severe and the lookup falls through, and non-positive values fall
     * through without logging. diameterRequest is not read.
     */
    public long getVendorSpecificInterim(DiameterAnswer diameterAnswer,
                                         DiameterRequest diameterRequest,
                                         MapEvent event)
    {
        Object eventValue = event.getParameter("interimPeriod");
        if (eventValue != null)
        {
            try
            {
                int val = Integer.parseInt(eventValue.toString());
                if (val > 0)
                {
                    if (myLogger.isLoggable(Level.FINER))
                    {
                        myLogger.finer("Using ExperimentalInterim Interval in MapEvent. Value is: " + val);
                    }
                    return val;
                }
            }
            catch (NumberFormatException e)
            {
                myLogger.severe("Problem parsing ExperimentalInterim Interval in MapEvent : " + e);
            }
        }

        Avp expInterim = diameterAnswer.getAvp(0);
        if (expInterim != null)
        {
            try
            {
                long val = expInterim.getAsUint();
                if (val > 0)
                {
                    if (myLogger.isLoggable(Level.FINER))
                    {
                        myLogger.finer("Using Experimental Interim Interval in Answer. Value is: " + val);
                    }
                    return val;
                }
            }
            catch (AvpDataException e)
            {
                if (myLogger.isLoggable(Level.FINER))
                {
                    myLogger.finer("Problem reading value in Experimental Interim Interval Avp: " + e.toString());
                }
            }
        }
        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer("Using default Experimental Interim Interval");
        }
        return -1;
    }

    public int getRecordNumberCode()
    {
        return recordNumberAvpCode;
    }

    public int getRecordTypeCode()
    {
        return recordTypeAvpCode;
    }

    /**
     * With the start value, the interval is stored; with the interim value and -1, the stored
     * period is returned instead. For example, start with 300 stores 300, and a later interim with
     * -1 returns 300. Other record-type values return the interval unchanged.
     */
    public long updateAcctInterimInterval(SessionData sessionData, long interimInterval, int startRecordValue)
    {
        // If the received record type is START we store the received interval.
        if (startRecordValue == getStartRecordTypeValue())
        {
            // The long is narrowed to int, so values beyond the int range wrap.
            sessionData.setInterimPeriod((int) interimInterval);
        }
        else if (startRecordValue == getInterimRecordTypeValue())
        {
            if (interimInterval == -1) //no update
                interimInterval = sessionData.getInterimPeriod();
        }
        return interimInterval;
    }

    public boolean willSessionContinue(int recordTypeValue)
    {
        // Only "INTERIM" means that the session will continue
        return (recordTypeValue == getInterimRecordTypeValue());
    }

    /**
     * Returns true when the record-type AVP is absent or cannot be read as an int; otherwise it
     * returns true only when the value equals the interim value.
     */
    public boolean willSessionContinue(DiameterRequest req)
    {
        // Only "INTERIM" means that the session will continue
        Avp recordTypeAvp = req.getAvp(getRecordTypeCode());
        boolean willSessionContinue = true; // Default if no Record-Type AVP present
        if (recordTypeAvp != null)
        {
            try
            {
                willSessionContinue = (recordTypeAvp.getAsInt() == getInterimRecordTypeValue());
            }
            catch (AvpDataException e)
            {
                // Default Session is to continue
            }
        }
        return willSessionContinue;
    }

    /**
     * Only the MapEvent parameter is consulted; a missing, non-positive or unparseable value gives
     * -1, and the answer and request are not read.
     */
    public long getAcctInterim(DiameterAnswer diameterAnswer,
                               DiameterRequest diameterRequest,
                               MapEvent event)
    {
        Object eventValue = event.getParameter(DiameterProfile.DCC_INTERIM_PERIOD);

        if (eventValue != null)
        {
            try
            {
                int val = Integer.parseInt(eventValue.toString());
                if (val > 0)
                {
                    if (myLogger.isLoggable(Level.FINER))
                    {
                        myLogger.finer("Using Interim Interval from MapEvent. Value is '" + val + "'");
                    }
                    return val;
                }
            }
            catch (NumberFormatException e)
            {
                myLogger.log(Level.SEVERE, "Problem parsing " + DiameterProfile.DCC_INTERIM_PERIOD + "Interim Interval in MapEvent : '" + eventValue + "' can't be parsed as integer.", e);
            }
        }

        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer("Using default Accounting Interim Interval");
        }
        return -1;
    }

    /**
     * These four values are fixed at construction and used by updateAcctInterimInterval and
     * willSessionContinue.
     */
    public int getStartRecordTypeValue()
    {
        return startRecordTypeValue;
    }

    public int getInterimRecordTypeValue()
    {
        return interimRecordTypeValue;
    }

    public int getStopRecordTypeValue()
    {
        return stopRecordTypeValue;
    }

    public int getEventRecordTypeValue()
    {
        return eventRecordTypeValue;
    }
}
