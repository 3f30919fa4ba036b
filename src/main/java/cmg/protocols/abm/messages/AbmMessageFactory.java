package cmg.protocols.abm.messages;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.services.mapevent.MapEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Factorize signatures of ABM basic messages.
 *
 */
public class AbmMessageFactory {
    /**
     * Keys are ABM_TT transaction types, matching the cases handled in getMessage.
     */
    private static final Map<Integer, SignatureMetaData> SIG_MAP = new HashMap<Integer, SignatureMetaData>();

    static {
        SIG_MAP.put(5, new BasicRequestSignature(AbmQuery.MESSAGE_TYPE, "ABM getinfo request",
                AbmQuery.COUNTER_ID, AbmQuery.COUNTER_NAME));
        SIG_MAP.put(6, new BasicRequestSignature(AbmGetInfo.MESSAGE_TYPE, "ABM getinfo request",
                AbmGetInfo.COUNTER_ID, AbmGetInfo.COUNTER_NAME));
        // Reserve is registered by hand with the literal name "Reserve" and AbmReserve's counter
        // id.
        SIG_MAP.put(11, new BasicRequestSignature(AbmCharge.MESSAGE_TYPE, "ABM getinfo request",
                AbmReserve.COUNTER_ID, "Reserve"));
        SIG_MAP.put(12, new BasicRequestSignature(AbmCharge.MESSAGE_TYPE, "ABM getinfo request",
                AbmCommit.COUNTER_ID, AbmCommit.COUNTER_NAME));
        // AbmRelease and AbmGetInfo both use counter id 2.
        SIG_MAP.put(13, new BasicRequestSignature(AbmCharge.MESSAGE_TYPE, "ABM getinfo request",
                AbmRelease.COUNTER_ID, AbmRelease.COUNTER_NAME));

        // all the charge having the same COUNTER_NAME (i.e. Charge)
        SignatureMetaData charge = new BasicRequestSignature(AbmCharge.MESSAGE_TYPE, "ABM getinfo request",
                AbmCharge.COUNTER_ID, AbmCharge.COUNTER_NAME);
        // Types 10, 20, 40 and 90 share one signature instance, so their statistics count
        // together.
        SIG_MAP.put(10, charge);
        SIG_MAP.put(20, charge);
        SIG_MAP.put(40, charge);
        SIG_MAP.put(90, charge);
        
    }

    private AbmMessageFactory() {
        super();
    }

    /**
     * Finds out which ABM message, if any, the map event contains and creates
     * the appropriate ABM message.
     *
     * @param mapEvent   map event containing the ABM parameters
     * @param timestamp the timestamp
     * @param fieldNames    the field names to consider
     * @return an AbmMessage if the map event contained any ABM signal else null
     */
    public static AbmMessage getMessage(MapEvent mapEvent, long timestamp,
            List<String> fieldNames) {
        // A map event without ABM_TT is not an ABM message at all.
        if (!mapEvent.containsKey("ABM_TT"))
            return null;
        try {
            // The parameter is turned into a String and then parsed, so any value with a numeric
            // text form is accepted.
            switch (Integer.parseInt(String.valueOf(mapEvent.getParameter("ABM_TT")))) {
                case 5:
                    return new AbmQuery(mapEvent, timestamp, fieldNames);
                case 6:
                    return new AbmGetInfo(mapEvent, timestamp, fieldNames);
                case 10:
                    return new AbmCharge(mapEvent, timestamp, fieldNames);
                case 11:
                    return new AbmReserve(mapEvent, timestamp, fieldNames);
                case 12:
                    return new AbmCommit(mapEvent, timestamp, fieldNames);
                case 13:
                    return new AbmRelease(mapEvent, timestamp, fieldNames);
                case 20:
                    return new AbmCharge(mapEvent, timestamp, fieldNames);
                case 40:
                    return new AbmCharge(mapEvent, timestamp, fieldNames);
                case 90:
                    return new AbmCharge(mapEvent, timestamp, fieldNames);

                    // default case return null
            }
        } catch (NumberFormatException e) {
            // too bad continue...
        }
        return null;
    }

    /**
     * Returns a predefined signature based on the counter id. Intended for
     * statistics generation.
     *
     * @param id parameter indication what counter we are interested in.
     * @return a SignatureMetaData corresponding to the id or UNDEFINED if id
     * does not exist.
     */
    public static SignatureMetaData getSignature(Integer id) {
        SignatureMetaData sig = SIG_MAP.get(id);
        if (null != sig) {
            return sig;
        }
        // Unknown ids get a new UNDEFINED signature with counter id -1 each time; it is never put
        // in the map.
        return new BasicRequestSignature("UNDEFINED", "ABM invalid request", -1, "UNDEFINED");
    }

    /**
     * Returns the collection of predefined signatures for generation of
     * statistics.
     */
    public static Collection<SignatureMetaData> listSupportedSignatures() {
        // Returns a live view of the map, which holds the shared charge signature once for each of
        // its four keys.
        return SIG_MAP.values();
    }

}
