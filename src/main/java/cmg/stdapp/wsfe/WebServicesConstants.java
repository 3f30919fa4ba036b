package cmg.stdapp.wsfe;

/**
 * <p>
 * WebModule constants defined in one class for easy access from anywhere in the module.
 * </p>
 *
 *
 */
public class WebServicesConstants {
    //PUBLIC
    /** Timeout in milliseconds for a Web Service request */
    public static int  WS_TIMEOUT = 10000;
    /** State indicating that we are still waiting for an answer */
    public static final short STATE_ACTIVE = 0;
    /** State indicating that we got an answer, this means that session can be removed from Map. */
    public static final short STATE_FINISHED = 1;
    /** ID of this protocol, used in messages for identification */
    public static final String PROTOCOL_ID = "WsID";
    
    /** Constant used as key in the MAP attribute map. */
    public static final String SOAP_result = "SOAP_resultCode";
    /** Constant used as key in the MAP attribute map. */
    public static final String SOAP_sessionID = "SOAP_sessionID";
    
    // Possible responses received from Web Services.
    /** No error. */
    public static final int RESPONSE_OK = 0;
    /** There is an error in the connection to the Web Service. */
    public static final int RESPONSE_CONNECTION_ERROR = 1;
    /** Unsupported operation, backend system does not know the operation. */
    public static final int RESPONSE_UNSUPPORTED_OPERATION = 2;
    /** Unknown user, user is not registered in the backend system. */
    public static final int RESPONSE_UNKNOWN_USER = 3;
    /** User has insufficient funds for the transfer. */
    public static final int RESPONSE_INSUFFICIENT_FUNDS = 4;
    /** Timout, service has timed out. */
    public static final int RESPONSE_TIMEOUT = 5;
    /** Something else has gone wrong in the call. */
    public static final int RESPONSE_ERROR_OTHER = 6;
    /** No error specified, response is set by default. (Should not occur) */
    public static final int RESPONSE_NOT_SPECIFIED = 7;
    
    /** HTTP return code which is set when the service is not available. */
    public static final int SERVICE_UNAVAILABLE = 503;
    
    //PRIVATE
    
    private WebServicesConstants() {
        //avoid
    }
}
