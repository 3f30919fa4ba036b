/*
 * Turns submit results into Extmsg entries on the backend's response queue, with a success or
 * failure type. A queue-full failure is marked with a status before it is queued. setSmpp must be
 * called before any callback.
 */
package cmg.stdapp.smpp.smppBackEnd;

import ie.ncl.sms.smpp.Message;
import ie.ncl.sms.smpp.SendResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SendResponseHandler implements SendResponse {
    private SmppBackend smpp;
	private Logger myLogger;

	public SendResponseHandler() {
    }

    public void sendResponse(Exception ex, Message msg){


		if (ex != null){

			Extmsg extmsg = new Extmsg(msg, Extmsg.ExtmsgType.SUBMIT_SM_RESP_FAILED);

			myLogger.severe("Sending message failed " + ex);
			synchronized (smpp){
				// If the exception text contains "Too many messages in queue", status 20 is set
				// before the message is queued, so the reader already sees it.
				if (ex.toString().indexOf("Too many messages in queue") != -1)
					extmsg.getMessage().setStatus(20);
				smpp.addToResponseQueue(extmsg);
			}
		}
		else{
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("The message was sent successfully");

			Extmsg extmsg = new Extmsg(msg, Extmsg.ExtmsgType.SUBMIT_SM_RESP);

			synchronized (smpp){

				// Successes are queued under the same backend monitor as failures.
				smpp.addToResponseQueue(extmsg);
			}
		}
	}


	public void setSmpp(SmppBackend s){
		smpp=s;
		myLogger = smpp.getLogger();
    }

}
