/*
 * Supplies the RFC Diameter accounting behaviour behind DiameterVariant. It builds template AVP
 * arrays for incoming requests and outgoing answers, swaps the shared default record-type and
 * record-number AVPs in an answer's list for the request's own, and picks the interim interval
 * from the map event, the answer or the request. The two default AVP objects are created once and
 * reused by reference, and updateRecordType finds them by identity at indexes 4 and 5, the
 * positions createAvpsOut gives them. getAvpsOut returns null until createAvpsOut has run.
 */
package cmg.stdapp.diameter.common;

import cmg.runtime.engine.session.SessionData;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.diameter.frontend.profiles.DiameterProfile;

import com.ericsson.pps.diameter.rfcapi.base.avp.AccountingRecordNumberAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AccountingRecordTypeAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AcctApplicationIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AcctInterimIntervalAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AuthApplicationIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.DestinationRealmAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.OriginHostAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.OriginRealmAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.OriginStateIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.ResultCodeAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.SessionIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;

import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This impl contains code that is specific to RFC DIAMETER application.
 *
 */
public class DiameterSpecificImpl implements DiameterVariant {

    /**
     * Never null after construction, because the constructor rejects a null logger.
     */
    private Logger myLogger;
    private final Avp[] defAvpsIn;
    /**
     * Replaced on each createAvpsOut call, so getAvpsOut returns the array from the most recent
     * call, or null before the first one.
     */
    private Avp[] defAvpsOut;
    /**
     * Built once and put into every outgoing array, so updateRecordType can recognise it with ==;
     * a fresh instance per call would never match.
     */
    private final Avp defaultRecordTypeAvp;
    private final Avp defaultRecordNumAvp;

    /**
     * Constructor
     *
     * @param l
     *            a logger instance
     */
    public DiameterSpecificImpl(Logger l) {
        defAvpsOut = null;
        Objects.requireNonNull(l);
        myLogger = l;
        defaultRecordTypeAvp = new AccountingRecordTypeAvp();
        defaultRecordNumAvp = new AccountingRecordNumberAvp();
        defAvpsIn = new Avp[] { new SessionIdAvp(), new OriginHostAvp(), new OriginRealmAvp(), new DestinationRealmAvp(),
                new AccountingRecordTypeAvp(), new AccountingRecordNumberAvp(), new AcctApplicationIdAvp(),
                new AuthApplicationIdAvp(), new OriginStateIdAvp(), new AcctInterimIntervalAvp() };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Avp getDefaultRecordTypeAvp() {
        return defaultRecordTypeAvp;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Avp getDefaultRecordNumberAvp() {
        return defaultRecordNumAvp;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Avp[] getAvpsIn() {
        return defAvpsIn;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Avp[] createAvpsOut(String originHost, String originRealm, int appId, int originStateId) {
        // The layout is fixed: ResultCode sits at index 1, the default record type at 4, the
        // default record number at 5, and OriginStateId last; updateRecordType depends on indexes
        // 4 and 5.
        defAvpsOut = new Avp[] { new SessionIdAvp(), new ResultCodeAvp(5012), new OriginHostAvp(originHost),
                new OriginRealmAvp(originRealm), defaultRecordTypeAvp, defaultRecordNumAvp, new OriginStateIdAvp(originStateId) };
        // Sets the M-bit on every AVP except the last. With 7 AVPs, indexes 0 to 5 get it and
        // index 6 is left alone.
        for (int i = 0; i < defAvpsOut.length - 1; i++) {
            defAvpsOut[i].setMBit(true);
        }
        defAvpsOut[defAvpsOut.length - 1].setMBit(false);
        // After the loop, the M-bit is set only on indexes 0, 2, 3, 4 and 5.
        defAvpsOut[1].setMBit(false);
        return defAvpsOut;
    }

    /**
     * Reads an integer from the map event.
     *
     * @param key
     *            - key
     * @param event
     *            - map event
     * @return integer, or null if the value cannot be read
     */
    private Integer getInt(String key, MapEvent event) {
        Object obj = event.getParameter(key);
        Integer ret = null;
        if (obj instanceof Number) {
            // Numbers are truncated, so 3.7 gives 3.
            ret = ((Number) obj).intValue();
        } else {
            try {
                // A null parameter becomes the string "null", which fails to parse and yields
                // null.
                ret = Integer.parseInt(String.valueOf(obj));
            } catch (Exception e) {
                // do nothing, return null
            }
        }
        return ret;
    }

    /**
     * Reads the accounting record type from the map event.
     *
     * @param ev
     *            - ev
     */
    public void populateMapEventForParsing(MapEvent ev) {
        Object o = null;
        Object v = o;
        String key = "Accounting-Record-Type";
        String key2 = "Accounting-Record-Number";

        o = ev.getParameter(key);
        Integer recordType = getInt(key, ev);
        if (ev.getParameter(key) != null && "".equals(recordType)) {
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Avp[] getAvpsOut() {
        return defAvpsOut;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateRecordType(List<Avp> avpOut, boolean addIfInterim, DiameterRequest req) {
        // Index 5 is handled before index 4 because removing index 4 first would shift the
        // record-number AVP down and break this positional check. The list needs at least six
        // entries.
        if (avpOut.get(5) == getDefaultRecordNumberAvp()) {
            Avp ans = null;
            // When addIfInterim is true, the default AVP is removed without consulting the
            // request.
            if (!addIfInterim) {
                ans = req.getAvp(getRecordNumberCode());
            }
            // The default is removed when addIfInterim is set or the request lacks the AVP;
            // otherwise the request's AVP takes its slot.
            if (addIfInterim || ans == null) {
                avpOut.remove(5);
            } else {
                avpOut.set(5, ans);
            }
        }
        // Unlike the record number, the request's record type is looked up even when addIfInterim
        // is true, though the result is then ignored.
        if (avpOut.get(4) == getDefaultRecordTypeAvp()) {
            Avp ans = req.getAvp(getRecordTypeCode());
            if (addIfInterim || ans == null) {
                avpOut.remove(4);
            } else {
                avpOut.set(4, ans);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getAcctInterim(DiameterAnswer ans, DiameterRequest req, MapEvent map) {

        // see if there is any coming in from the Map Event from the backend
        Object acctInt = map.getParameter(DiameterProfile.BASE_INTERIM_PERIOD);
        // The map value is parsed from its string form. Zero, negative or unparsable values fall
        // through to the answer.
        if (acctInt != null) {
            try {
                int interim = Integer.parseInt(acctInt.toString());
                if (interim > 0) {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("Using Accounting Interim Interval in MapEvent. Value is: " + interim);
                    }
                    return interim;
                }
            } catch (NumberFormatException e) {
                myLogger.severe("Problem parsing Accounting Interim Interval in MapEvent : " + e);
            }
        }

        // Reads AVP code 85 from the answer as unsigned; a zero value falls through to the
        // request.
        Avp answerPeriod = ans.getAvp(85);
        if (answerPeriod != null) {
            try {
                long interim = answerPeriod.getAsUint();
                if (interim > 0) {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("Using Accounting Interim Interval in Answer. Value is: " + interim);
                    }
                    return interim;
                }
            } catch (AvpDataException e) {
                // if something goes wrong reading the interim, log and use default
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Problem reading value in AcctInterimInterval Avp: " + e.toString());
                }
            }
        }

        Avp avp2 = req.getAvp(85);

        try {
            if (avp2 == null) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Using default Accounting Interim Interval");
                }
            } else {
                // Reads the request value signed, so zero or negative values reach the -1 default.
                long interim = avp2.getAsInt();
                if (interim > 0) {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("Using Accounting Interim Interval in Request AVP. Value is: " + interim);
                    }
                    return interim;
                }
            }
        } catch (AvpDataException e) {
            // something went wrong reading the interim in Request
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Unable to read Accounting Interim Interval from request." + e);
            }
        }
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Using default Accounting Interim Interval");
        }
        // Callers treat -1 as "no interval"; updateAcctInterimInterval swaps it for the session's
        // stored period on interim records.
        return -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getRecordNumberCode() {
        return 485;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getRecordTypeCode() {
        return 480;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long updateAcctInterimInterval(SessionData session, long acctInterimInterval, int recordType) {
        // Start records store the interval; interim records without one fall back to the stored interval
        if (recordType == 2) {
            // A start record stores the interval even when it is -1. Example: a start with 300
            // stores 300, and a later interim passing -1 gets 300 back.
            session.setInterimPeriod((int) acctInterimInterval);
        } else if (recordType == 3) {
            // Any record type other than 2 or 3 returns the interval unchanged and leaves the
            // session alone.
            if (acctInterimInterval == -1) {
                acctInterimInterval = session.getInterimPeriod();
            }
        }
        return acctInterimInterval;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean willSessionContinue(DiameterRequest req) {
        // True is the default, so a request without a record-type AVP, or with an unreadable one,
        // counts as continuing.
        boolean retVal = true;
        Avp typeAvp = req.getAvp(getRecordTypeCode());
        if (typeAvp != null) {
            try {
                int type = typeAvp.getAsInt();
                // Only the interim value 3 keeps the session. Stop (4), start (2) and event (1)
                // all return false.
                retVal = (type == getInterimRecordTypeValue());
            } catch (AvpDataException e) {
                // do nothing - default returnval is true when error occurs
            }
        }
        return retVal;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getStartRecordTypeValue() {
        return 2;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getInterimRecordTypeValue() {
        return 3;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getStopRecordTypeValue() {
        return 4;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getEventRecordTypeValue() {
        return 1;
    }
}
