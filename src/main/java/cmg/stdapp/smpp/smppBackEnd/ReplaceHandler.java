/*
 * Turns replace-message results into Extmsg entries on the backend's response queue, logging
 * failures at SEVERE. setSmpp must run first to supply the backend and the logger.
 */
package cmg.stdapp.smpp.smppBackEnd;

import ie.ncl.sms.smpp.Message;
import ie.ncl.sms.smpp.ReplaceResponse;

import java.util.logging.Logger;

public class ReplaceHandler implements ReplaceResponse {
	private SmppBackend smpp;
	private Logger myLogger;

    public void  replaceResponse(Exception ex, Message msg) {
        if(ex == null) {

            Extmsg extmsg = new Extmsg(msg, Extmsg.ExtmsgType.REPLACE_SM_RESP);
            // Queued under the backend's monitor, like the other response handlers.
            synchronized (smpp) {
                 smpp.addToResponseQueue(extmsg);
            }

        }else{
			myLogger.severe("Replacing message failed " + ex.getMessage() + ex);

			// A failed replace is still queued, with the failed type, so each request yields one
			// entry.
			Extmsg extmsg = new Extmsg(msg, Extmsg.ExtmsgType.REPLACE_SM_RESP_FAILED);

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
