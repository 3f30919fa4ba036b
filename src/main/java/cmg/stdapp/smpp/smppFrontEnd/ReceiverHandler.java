package cmg.stdapp.smpp.smppFrontEnd;

import cmg.runtime.congestion.controller.CongestionException;

import ie.ncl.msg.Message;
import ie.ncl.msg.Receiver;
import ie.ncl.msg.ReceiverListener;

import java.util.logging.Logger;

/**
 * Class to handle the received messages. On receiving of a {@link Sms} message,
 * it passes on the message to {@link SmppFrontend#createTrans(Message)}method
 * 
 */
public class ReceiverHandler implements ReceiverListener
{
    // This class's logger from the activity is stored in this field
    private Logger myLogger;

    // Stores the instance of the activity which created this object
    private SmppFrontend smppFrontend;

    /**
     * Create a new ReceiverHandler instance.
     * 
     * @param myLogger
     *            The logger from the activity
     * @param smppFrontend
     *            the instance of the activity which has created this object
     */
    public ReceiverHandler(Logger myLogger, SmppFrontend smppFrontend)
    {
        this.myLogger = myLogger;
        this.smppFrontend = smppFrontend;
    }

    /**
     * Implementation of ReceiverListener method. This method is invoked on
     * receiving any SMS event
     * 
     * @param receiver
     *            Receiver the event comes from
     * @param e
     *            The error (if any) that caused receive to fail
     * @param message
     *            The message (if any) that has been received
     * @return <code><b>true</b></code> if the server should keep listening for
     *         further messages, <code><b>false</b></code> if it should no
     *         longer listen and call the close method on the <code>receiver
     *         </code> object.
     */
    public boolean received(Receiver receiver, Exception e, Message message)
    {
        if (e != null)
        {
            // Any receive error stops listening, and the receiver is then closed.
            myLogger.severe("Problem recieving message. " + e.getMessage());
            return false;
        }
        // Returns true so that listening continues, even when the message cannot be handed on.
        try
        {
            // Pass the message for further processing
            smppFrontend.createTrans(message);
            return true;
        }
        catch (CongestionException ce)
        {
            // Under congestion the message is dropped and logged, and the receiver keeps
            // listening so further messages still arrive on it.
            myLogger.warning("Message dropped due to congestion. " + ce.getMessage());
            return true;
        }
    }
}
