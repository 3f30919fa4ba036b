/*
 * Carries an integer code and a text as one serializable message. The static codes pair requests
 * with acknowledgements, poll (3/4) and connection refresh (5/6), alongside license and URL
 * notices.
 */
package cmg.services.tracer.common;

import java.io.Serializable;

/**
 * TracerMessage.java
 * this class send message to Client and Tracer Server for contoll
 *
 */

public class TracerMessage implements Serializable
{
    private static final long serialVersionUID = 7286575577008852298L;

    public static int TRACE_SERVER_LICENSE              = 0;
    public static int TRACE_SERVER_LICENSE_NOT_AVAILABLE= 1;
    public static int TRACE_SERVER_URL 				    = 2;
    public static int POLL_MESSAGE					    = 3;
    public static int POLL_MESSAGE_ACK				    = 4;
    public static int CONNECTION_REFRESH			    = 5;
    public static int CONNECTION_REFRESH_ACK		    = 6;
        
    private int id = -1;
    private String message = null;
    
    private TracerMessage(String msg) 
    {
        this.message = msg;
    }

    /**
     * This is the only constructor callable from outside. After it runs, the id is always the
     * given code, so the -1 default is never seen.
     */
    public TracerMessage(int id, String msg) 
    {
        this(msg);
        this.id = id;
        this.message = msg;
    }

    /**
     * @return the id
     */
    public int getMessageId() 
    {
        return id;
    }

    /**
     * @return the message
     */
    public String getMessage() 
    {
        return message;
    }
    
    
}
