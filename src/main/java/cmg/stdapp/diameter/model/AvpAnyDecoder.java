package cmg.stdapp.diameter.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//------------------------------------------------------------------------
/**
 * Used for mapping AVP (or group) to ASCII string and vice versa.
 *
 *
 */
//------------------------------------------------------------------------

public class AvpAnyDecoder {

    /**
     * Both maps are static and replaced on every init() call; parse() uses whatever the last
     * init() built, shared by all callers.
     */
    private static Map<String,AvpDefEntry> nameAvpMapping;
    private static HashMap<AvpId,AvpDefEntry> codeDefMapping;

    //--------------------------------------------------------------------
    /**
     * Construct the class static member from a collection of AvpDefEntry objects.
     *
     * @param diamConfigPath  not used.
     * @param rfAvpDefs       AvpDefEntry objects describing the AVPs.
     */
    //--------------------------------------------------------------------

    public static void init(String diamConfigPath, Map<String,AvpDefEntry> rfAvpDefs) {
        // The copy keeps the caller's name keys and then gains the "code.vendorId" keys as well,
        // so one map answers both kinds of lookup; the caller's map is not modified.
        nameAvpMapping = new HashMap<String,AvpDefEntry>(rfAvpDefs);
        codeDefMapping = new HashMap<AvpId,AvpDefEntry>();

        init(rfAvpDefs, nameAvpMapping, codeDefMapping);
    }

    //--------------------------------------------------------------------
    /**
     * Fill two maps from the input avpDefs:
     * nameAvpMapping - gets entries with the key in format "code.vendorId"
     *                  and value as the AvpDefEntry object
     * codeDefMapping - map with the key as {avpCode, vendorId} and value as
     *                  the AvpDefEntry object
     *
     * @param avpDefs        avp definition loaded from configuration file.
     * @param nameAvpMapping map from name to AVP definition entry
     * @param codeDefMapping map from (code, vendorId) to AVP definition entry
     */
    //--------------------------------------------------------------------
    
    static void init(Map<String,AvpDefEntry> avpDefs, Map<String,AvpDefEntry> nameAvpMapping, Map<AvpId,AvpDefEntry> codeDefMapping) {
        // Create the code to value map.
        for (Map.Entry<String,AvpDefEntry> entry : avpDefs.entrySet()) {
            // When two definitions share code and vendor ID, the one seen last in the map's
            // iteration order wins.
            codeDefMapping.put(new AvpId(entry.getValue().getCode(), entry.getValue().getVendorId()),
                        entry.getValue());
        }

        // Iterating over an array snapshot keeps this loop valid even when avpDefs and
        // nameAvpMapping are the same map. For example, code 263 with vendor 0 gives the key
        // "263.0".
        for (AvpDefEntry entry : avpDefs.values().toArray(new AvpDefEntry[0])) {
            nameAvpMapping.put(entry.getCode()+"."+entry.getVendorId(), entry);
        }
    }

    //--------------------------------------------------------------------
    /**
     * Parse an AVP string into a map of AVPs.
     *
     * @param input  AVP string to parse.
     * @return Map containing the parsed AVPs.
     */
    //--------------------------------------------------------------------

    public static Map parse(String input) {
        List avpList  = DiameterUtil.parseAvpAny(input);
        return new GroupedAvpMapEvent(avpList, nameAvpMapping);
    }
}
