package cmg.stdapp.diameter.common;

import cmg.runtime.engine.session.SessionData;
import cmg.services.mapevent.MapEvent;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;

import java.util.List;

/**
 * An interface that should be implemented and provided to the synchronized Diameter implementation which in turn delegates
 * variant specific -eg. on supported extensions like RFC DIAMETER or 3GPP- implementations to the Diameter Variant
 * Implementation.
 *
 */
public interface DiameterVariant {

    /**
     * AccountingRecordType, mandatory AVP
     *
     * @return - accountingRecordTypeAvp
     */
    Avp getDefaultRecordTypeAvp();

    /**
     * AccountingRecordNumber, mandatory AVP
     *
     * @return - accountingRecordNumAvp
     */
    Avp getDefaultRecordNumberAvp();

    /**
     * Returns Avps that this application supports for request
     *
     * @return Avps that will be inserted into a request
     *
     */
    Avp[] getAvpsIn();

    /**
     * Returns an Array of Avps for the response Avps that this application handles
     *
     * @param originHost
     *            - originHost
     * @param originRealm
     *            - originRealm
     * @param appId
     *            - applicationId
     * @param originStateId
     *            - originStateId
     * @return - Array of Avps for the response Avps that this application handles
     */
    Avp[] createAvpsOut(String originHost, String originRealm, int appId, int originStateId);

    /**
     * Returns Avps that this application supports for answer
     *
     * @return Avps that will be inserted into answer
     */
    Avp[] getAvpsOut();

    /**
     * Replaces the default record number and record type AVPs in the outgoing AVPs with those of the request, or
     * removes them.
     *
     * @param outAvps
     *            - outAvps
     * @param addRecordInterim
     *            - addRecordInterim
     * @param req
     *            - req
     */
    void updateRecordType(List<Avp> outAvps, boolean addRecordInterim, DiameterRequest req);

    /**
     * Determines the accounting interim interval from the map event, the answer or the request, in that order.
     *
     * @param ans
     * @param req
     * @param map
     * @return acctInterimInterval, or -1 if none is found
     */
    long getAcctInterim(DiameterAnswer ans, DiameterRequest req, MapEvent map);

    /**
     * Gets recordNumber code (485)
     *
     * @return ACCOUNTING_RECORD_NUMBER
     */
    int getRecordNumberCode();

    /**
     * Gets recordType code (480)
     *
     * @return recordType
     */
    int getRecordTypeCode();

    /**
     * Update session with acctInterimInterval, if such is requested.
     *
     * @param session
     *            - session
     * @param acctInterimInterval
     *            - acctInterimInterval
     * @param recordType
     *            - recordType, start, interim, event, stop
     * @return acctInterimInterval, or the interval stored in the session
     */
    long updateAcctInterimInterval(SessionData session, long acctInterimInterval, int recordType);

    /**
     * Tells if session will continue, i.e. not stopp
     *
     * @param req
     *            - accounting request
     * @return true on an interim record or when the record type is missing or unreadable, otherwise false
     */
    boolean willSessionContinue(DiameterRequest req);

    /**
     * Gets startRecordType value, eg 2
     *
     * @return start record type
     */
    int getStartRecordTypeValue();

    /**
     * Gets interim recordType value, eg 3
     *
     * @return interim account record type
     */
    int getInterimRecordTypeValue();

    /**
     * Gets stop recordtype value, eg 4
     *
     * @return stop recordtype value
     */
    int getStopRecordTypeValue();

    /**
     * Gets event recordtype value, eg 1
     *
     * @return event value
     */
    int getEventRecordTypeValue();

}
