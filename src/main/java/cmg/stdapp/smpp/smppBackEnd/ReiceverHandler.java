/*
 * Accepts messages that the SMPP library pushes in, converts each through an SmppConnection to
 * take its body as text, and queues it as a DELIVER_SM_RESP Extmsg on the backend. setSmpp must be
 * called before the first successful receive.
 */
package cmg.stdapp.smpp.smppBackEnd;

import ie.ncl.msg.MessageException;
import ie.ncl.net.pdu.DecoderException;
import ie.ncl.sms.smpp.ExtendedReceiver;
import ie.ncl.sms.smpp.Message;
import ie.ncl.sms.smpp.MessageSettings;
import ie.ncl.sms.smpp.SmppConnection;

public class ReiceverHandler implements ExtendedReceiver {
	
	/**
	 * A default connection is created here so convert can run even if setSmppConnection is never
	 * called.
	 */
	private SmppConnection smppConnection = new SmppConnection();
	private SmppBackend smpp;

    void setSmppConnection(SmppConnection aConnection){
		smppConnection = aConnection;
	}
	void setSmpp(SmppBackend s){
		smpp=s;
	}
	/**
	 * Returns false when the library passes an exception or when conversion or decoding fails;
	 * then nothing is queued. Returns true only after the message has been queued.
	 */
	public boolean receive(Exception e, Message msg, MessageSettings settings){
		if (null != e){
			return false;
		}

		try {
			// The message's text is overwritten with the converted body before queueing, so
			// readers see decoded text.
			msg.setText(smppConnection.convert(msg, settings).getBody().toString());

			Extmsg extmsg = new Extmsg(msg, Extmsg.ExtmsgType.DELIVER_SM_RESP);
			
			synchronized (smpp) {
				smpp.addToResponseQueue(extmsg);
			}

			return true;
		}catch (MessageException ex) {
		    return false;
		} catch (DecoderException ex1) {
            return false;
        }
	}
}
