// Stand-in for the response handler of the ORB API the generated CORBA code was written for. The
// stubs use it to call a co-located servant through its InvokeHandler: the servant writes a
// normal reply into one stream or an exception reply into the other, and the flag tells which.
package com.inprise.vbroker.orb;

import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;

public class VBResponseHandler implements ResponseHandler {

	private final OutputStream reply;
	private final OutputStream exceptionReply;
	private boolean exflag;

	protected VBResponseHandler(OutputStream reply, OutputStream exceptionReply) {
		this.reply = reply;
		this.exceptionReply = exceptionReply;
	}

	public static VBResponseHandler getResponseHandler(OutputStream reply, OutputStream exceptionReply) {
		return new VBResponseHandler(reply, exceptionReply);
	}

	public OutputStream createReply() {
		exflag = false;
		return reply;
	}

	public OutputStream createExceptionReply() {
		exflag = true;
		return exceptionReply;
	}

	/**
	 * True when the servant answered with a user exception.
	 */
	public boolean get_exflag() {
		return exflag;
	}
}
