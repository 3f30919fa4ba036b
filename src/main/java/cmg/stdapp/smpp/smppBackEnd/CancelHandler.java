/*
 * Turns cancel results from the SMPP library into Extmsg entries on the backend's response queue,
 * with a success type or a failure type. setSmpp must run before any callback, because the handler
 * uses both the backend and its logger.
 */
package cmg.stdapp.smpp.smppBackEnd;

import ie.ncl.sms.smpp.CancelResponse;
import ie.ncl.sms.smpp.Message;

import java.util.logging.Logger;

public class CancelHandler implements CancelResponse {
	private SmppBackend smpp;
	private Logger myLogger;

    public void cancelResponse(Exception ex, Message msg){
        if(ex == null){

			
            Extmsg extmsg = new Extmsg(msg, Extmsg.ExtmsgType.CANCEL_SM_RESP);
			
	        // The queue is added to while holding the backend's monitor, the same lock the other
	        // response handlers take.
	        synchronized (smpp){
				 smpp.addToResponseQueue(extmsg);
			}

        }else{

			myLogger.severe("failed cancel response");

			// A failed cancel is still queued, with the failed type, so the queue's reader gets an
			// entry for every cancel.
			Extmsg extmsg = new Extmsg(msg, Extmsg.ExtmsgType.CANCEL_SM_RESP_FAILED);
	        	
			synchronized (smpp){
					smpp.addToResponseQueue(extmsg);
			}
        }
    }

	void setSmpp(SmppBackend s){
		smpp=s;
	  myLogger = smpp.getLogger();
    }
}
