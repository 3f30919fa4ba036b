package cmg.stdapp.diameter.frontend.realmHandlers;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.RedirectHostAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.ResultCodeAvp;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterMessage;
import com.ericsson.pps.diameter.rfcapi.base.message.RealmMessageListener;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handler for a request that matched a REDIRECT realm. <br>
 * This class replies with a 'DIAMETER_REDIRECT_INDICATION', <br>
 * instructing the client to send this request to the configured Redirect-Host. <br>
 * 
 */
public class RedirectRequestHandler implements RealmMessageListener {

	private final Avp redirectHostAvp;
	private final Logger myLogger;

	/**
	 * identifier is the Redirect-Host value; if it is rejected, an empty Redirect-Host AVP is used
	 * so construction still succeeds.
	 */
	public RedirectRequestHandler(String identifier, Logger logger) {
		this.myLogger = logger;
		Avp tmpAvp;

		try {
			tmpAvp = new RedirectHostAvp(identifier);
		} catch (AvpDataException e) {
			myLogger.severe("Failed while creating RedirectHost AVP using the serverIdentifier=" + identifier
					+ ". (Would cause the Redirect Host AVP to go blank in REDIRECT Requests responses.) Reason:" + e.getMessage());
			tmpAvp = new RedirectHostAvp();
		}

		redirectHostAvp = tmpAvp;
	}

	/**
	 * Turns the request into a redirect answer carrying the Redirect-Host AVP.
	 */
	public DiameterMessage processMessage(DiameterMessage message) {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Inside RedirectRequestHandler.processMessage()");
		}

		// Reuses the request object as the answer: clearing the request bit and setting the error
		// bit makes it an error answer in place.
		message.setRequestBit(false);
		message.setErrorBit(true);
		// DIAMETER_REDIRECT_INDICATION
		message.add(new ResultCodeAvp(3006));
		// The same AVP instance is added to every answer this handler produces.
		message.add(redirectHostAvp);

		return message;
	}
}
