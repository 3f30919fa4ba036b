/*
 * Receives the outcome of an SMSC bind and logs it: a failure at SEVERE with the exception text, a
 * success at FINER naming the SMSC.
 */
package cmg.stdapp.smpp.smppBackEnd;

import ie.ncl.sms.smpp.BindResponse;
import ie.ncl.sms.smpp.Binding;

import java.util.logging.Level;
import java.util.logging.Logger;

public class BindResponseHandler implements BindResponse {
	private Logger myLogger;

	public BindResponseHandler(Logger aLogger)	{
		myLogger = aLogger;
	}

    public void bindResponse(Exception e, Binding b) {
		// A non-null exception means the bind failed; then b is not read.
		if (e != null)
			myLogger.severe(e.getMessage() + e);
		else if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Bind successfully made to " + b.getSmsc());
	}
}
