package cmg.stdapp.TEMPLATE;

/**
 * Event parameter key names shared by activities; the error keys must match the literal names Abm
 * writes ("ErrorCode", "ErrorText").
 */
public class
    ActivityKeysDeclaration
{
    /**
     * Field Name: key to the event value containing the name of 
     *             the originating activity
     * 
     * Type: String
     * 
     * Required: Yes
     * 
     * Description: 
     * This key is required for processing the <code>GAP_RESPONSE_OPERATION</code>.
     * 
     */
    public static final String SENDER_KEY = "Sender-Activity";
    
    /**
     *
     * @elementdictionary
     */
    public static final String GAP_REQUEST_OPERATION = "GAP-Request-Operation";
    
    /**
     *
     * @elementdictionary
     */
    public static final String GAP_RESPONSE_OPERATION = "GAP-Response-Operation";
    
    /**
     *
     * @elementdictionary
     */
    public static final String INTERNAL_ERROR_CODE = "ErrorCode";
    
    /**
     *
     * @elementdictionary
     */
    public static final String INTERNAL_ERROR_SUBCODE = "ErrorSubCode";
    
    /**
     *
     * @elementdictionary
     */
    public static final String INTERNAL_ERROR_CODE_DESCRIPTION = "ErrorText";
}
