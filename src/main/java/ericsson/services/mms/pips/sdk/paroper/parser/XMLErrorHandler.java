/*
 * Reports SAX parse problems to an optional Logger and then rethrows them, so a warning, an error
 * or a fatal error each stops the parse. DefinitionParser installs it when parsing a byte array
 * and turns the rethrown SAXException into a ConfigException.
 */
package ericsson.services.mms.pips.sdk.paroper.parser;

import java.util.logging.Logger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLErrorHandler implements ErrorHandler
{
	/**
	 * May be null, in which case problems are only rethrown and not logged.
	 */
	Logger myLogger;
	
	public XMLErrorHandler(Logger logger)
	{
		super();
		myLogger = logger;
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
	 */
	@SuppressWarnings("unused")
	public void warning(SAXParseException e) throws SAXException {
		//do some logging
		if (myLogger != null)
			myLogger.warning(e.toString());
		// Warnings are rethrown too, so a document that only triggers warnings is still rejected.
		throw e;
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
	 */
	public void error(SAXParseException e) throws SAXException {
		//do some logging
		if (myLogger != null)
			myLogger.severe(e.toString());
		throw e;
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
	 */
	public void fatalError(SAXParseException e) throws SAXException {
		//do some logging
		if (myLogger != null)
			myLogger.severe(e.toString());
		throw e;
	}

}
