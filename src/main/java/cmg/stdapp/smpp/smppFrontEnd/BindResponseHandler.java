package cmg.stdapp.smpp.smppFrontEnd;

import ie.ncl.sms.smpp.BindResponse;
import ie.ncl.sms.smpp.Binding;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class to handle response to a bind request.
 * Logs the response.
 */
public class BindResponseHandler implements BindResponse
{
	/** This class's logger from the activity is stored in this field */
	private Logger myLogger;

	/**
	 * Create a new BindResponseHandler instance
	 *
	 * @param myLogger The logger from the activity
	 */
	public BindResponseHandler(Logger myLogger)
	{
		this.myLogger = myLogger;
	}

	/**
	 * Implementation of BindResponse method, invoked on
	 * receiving a bind response.
	 * @param binding  Binding object for the connection
	 * @param err      Exception occurred during bind, if any
	 */

	public void bindResponse(Exception err, Binding binding)
	{
		// Both outcomes are only logged at FINER; nothing is retried or reported, and a bind
		// failure is never raised further.
		if (err != null)
		{
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Bind to " + binding.getSmsc() + " failed");
		}
		else
		{
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Bind successfully made to " + binding.getSmsc());
		}

	}
}
