package cmg.stdapp.gcap;

/**
 * Holds the parameter names read and written on map events, so the request side and the response
 * side agree on the same keys.
 */
public class ActivityKeysDeclaration {

    /*
     * Parameter keys used on the map events handled by the activity
     */
    public static final String SENDER_KEY = "Sender-Activity";
    public static final String GAP_REQUEST_OPERATION = "GAP-Request-Operation";
    public static final String GAP_RESPONSE_OPERATION = "GAP-Response-Operation";
    public static final String INTERNAL_ERROR_CODE = "ErrorCode";
    public static final String INTERNAL_ERROR_SUBCODE = "ErrorSubCode";
    public static final String INTERNAL_ERROR_CODE_DESCRIPTION = "ErrorText";


    
    
}
