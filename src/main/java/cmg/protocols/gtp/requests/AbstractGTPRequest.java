/*
 * Base for GTP request types: it keeps the request's name and the logger that subclasses share.
 * Subclasses build instances from incoming bytes and validate requests and responses. printList
 * logs element names with their integer values.
 */
package cmg.protocols.gtp.requests;

import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;
import cmg.protocols.gtp.gtpattributes.GTPElement;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapEventFactory;

import java.util.List;
import java.util.logging.Logger;

public abstract class AbstractGTPRequest implements GTPRequest{

	protected final String requestName;
	protected Logger myLogger;

	
	public AbstractGTPRequest(String requestName, Logger myLogger) {
		this.requestName = requestName;
		this.myLogger = myLogger;
	}

	/* (non-Javadoc)
	 * @see cmg.protocols.gtp.requests.GTPRequest#getName()
	 */
	public String getName() {

		return requestName;

	}

	/* (non-Javadoc)
	 * @see cmg.protocols.gtp.requests.GTPRequest#getInstance(byte[])
	 */
	public abstract GTPRequest getInstance(byte[] incomingRequest)
			throws GTPValidationException;


	/**
	 * Subclasses check the outgoing header and packet elements here, after the response is
	 * encoded. Any exception rejects the response.
	 */
	protected abstract void validateResponse() throws GTPValidationException, IllegalTypeFormatException ;

	
	/**
	 * Subclasses check the decoded incoming elements here, after the header and packet are parsed.
	 */
	protected abstract void validateRequest() throws GTPValidationException, IllegalTypeFormatException ;

	
	
	/*
	 * Logs the attribute names and values of the given elements at FINER level.
	 */
	protected void printList(String message, List<GTPElement> list) throws IllegalTypeFormatException{
		
		MapEvent elements = MapEventFactory.createDummyMapEvent();
		
		
		for(GTPElement element : list){
			// Logging happens only after this loop, so an exception while reading any element
			// means nothing is logged.
			elements.put(element.getAttribute().getName(),element.getIntValue());
		}
		
		myLogger.finer(message + elements.toString());
	}

	
	
}
