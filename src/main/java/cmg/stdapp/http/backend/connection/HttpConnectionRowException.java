/*
 * An exception that records which connection-row value failed validation as an int code, together
 * with the connection id. The constructor maps the code to fixed text, and getMessage returns that
 * text. getPreparedMessage prefixes it with the connection id.
 */
package cmg.stdapp.http.backend.connection;

import cmg.stdapp.http.backend.profiles.HttpConnectionPoolProfileRB;

/**
 * This exception indicates that the Connection Profile contains an illegal 
 * value on one or more of the connection rows.
 * 
 */
public class HttpConnectionRowException extends ConnectionRowException
{
    private static final long serialVersionUID = 1L;

    
    /**
     * Codes 1–4 come from the pool's range check and HTTPS_ERROR from its TLS check. NO_ERROR
     * means the row passed.
     */
    public static final int PORT_ERROR = 1;
    public static final int NUMBER_OF_CONNECTION_ERROR = 2;
    public static final int CONNECTION_TIMEOUT_ERROR = 3;
    public static final int RESPONSE_TIMEOUT_ERROR = 4;
    public static final int HTTPS_ERROR = 5;
    public static final int NO_ERROR = 0;
    
    private String theConnectionId;
    private int myError;
    private String message;

    /**
     * Built once at class load from the column display texts.
     */
    private static final String PORT_MESSAGE =
        "The " + HttpConnectionPoolProfileRB.HttpColumnNames.Port.getText()+
        " value is outside its boundaries.";
    
    private static final String NUMBER_OF_CONNECTION_MESSAGE = 
        "The "+HttpConnectionPoolProfileRB.HttpColumnNames.NumberOfConnections.getText()+
        " value is outside its boundaries.";

    private static final String CONNECTION_TIMEOUT_MESSAGE =
        "The "+HttpConnectionPoolProfileRB.HttpColumnNames.ConnectionTimeout.getText()+
        " value is outside its boundaries.";

    private static final String RESPONSE_TIMEOUT_MESSAGE =
        "The "+HttpConnectionPoolProfileRB.HttpColumnNames.ResponseTimeout.getText()+
        " value is outside its boundaries.";

    private static final String HTTPS_MESSAGE =
        "The identifier uses TLS, but the TLS settings contain errors.";

    /**
     * Constructor
     * 
     * @param message, msg about the exception
     * @param connectionId, Identifier of the connection
     * @param error, define what error it is
     */
    public HttpConnectionRowException(String message, String connectionId, int error)
    {
        // Delegating first means the message is prepared before the id is set.
        this(message, error);
        
        this.setConnectionId(connectionId);
    }

    /**
     * Constructor
     * 
     * @param message, msg about the exception
     * @param error, define what error it is
     */
    public HttpConnectionRowException(String message, int error)
    {
        super(message);
        
        setError(error);
        prepareMessage();
    }
    
    /**
     * Any other code, NO_ERROR included, leaves message null. getMessage then returns null and
     * getPreparedMessage appends "null".
     */
    private void prepareMessage()
    {
        
        switch(getError())
        {
            case PORT_ERROR:
                this.message = PORT_MESSAGE;
                break;
            case NUMBER_OF_CONNECTION_ERROR:
                this.message = NUMBER_OF_CONNECTION_MESSAGE;
                break;
            case CONNECTION_TIMEOUT_ERROR:
                this.message = CONNECTION_TIMEOUT_MESSAGE;
                break;
            case RESPONSE_TIMEOUT_ERROR:
                this.message = RESPONSE_TIMEOUT_MESSAGE;
                break;
            case HTTPS_ERROR:
                this.message = HTTPS_MESSAGE;
                break;
            default:
                break;
        }
        
    }
    
    /**
     * The pool uses this to attach the id to exceptions created without one.
     */
    public void setConnectionId(String connectionId)
    {
        this.theConnectionId = connectionId;
    }
    
    public String getConnectionId()
    {
        return theConnectionId;
    }
    
    /**
     * Does not rerun prepareMessage, so changing the code after construction leaves the text
     * unchanged.
     */
    public void setError(int error)
    {
        this.myError = error;
    }
    
    public int getError()
    {
        return myError;
    }
    
    @Override
    public String getPreparedMessage()
    {
        // For example, id "pool1" with PORT_ERROR gives "Connection Identifier pool1 specified by
        // HTTPBEConnectionId parameter is faulty. The <port column text> value is outside its
        // boundaries."
        StringBuilder sb = new StringBuilder();
        
        sb.append("Connection Identifier ").append(theConnectionId).append(" ");
        sb.append("specified by ").append("HTTPBEConnectionId").append(" "); 
        sb.append("parameter is faulty. ");
        sb.append(message);
        
        return sb.toString();
    }

    @Override
    public String getMessage()
    {
        // Overridden to return the prepared text rather than the text passed to the constructor.
        return this.message;
    }
}
