/*
 * Base for web service clients. A subclass supplies clientInit, which init calls, and remoteCall,
 * which maps one DataObject to another. Protected helpers put JAX-WS timeouts into a proxy's
 * request context and route log messages through an injected Logger.
 */
package cmg.stdapp.webservices.backend.external;

import cmg.stdapp.javaformatter.DataObject;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.ws.BindingProvider;

/**
 * Base class for WebServices clients
 *
 */
public abstract class AbstractWebServiceClient {
	
	/**
	 * Starts null, so setLogger must run before debug, error, warning, info or isLoggable, or they
	 * throw NullPointerException.
	 */
	private Logger myLogger;
	
	public void init() {
		clientInit();
	}
	
	public abstract void clientInit();
	
	public abstract DataObject remoteCall(DataObject aDataObject);
	
	/**
	 * Stores the value under the JAX-WS reference implementation's request context key, so it
	 * applies to later calls made through that BindingProvider.
	 */
	protected final void setRequestTimeout(BindingProvider aBindingProvider, int aTimeout) {
		aBindingProvider.getRequestContext().
        put("com.sun.xml.ws.request.timeout", aTimeout);
	}
	
	protected final void setConnectTimeout(BindingProvider aBindingProvider, int aTimeout) {
		aBindingProvider.getRequestContext().
        put("com.sun.xml.ws.connect.timeout", aTimeout);
	}
	
	/**
	 * Declared as throwing Exception; new URL throws MalformedURLException when the string has no
	 * known protocol.
	 */
	protected URL getURL(String aString) throws Exception {
		return new URL(aString);
	}
	
	protected final void debug(final String something) {
		myLogger.log(Level.FINER, something);
	}

	protected final void error(final String something) {
		myLogger.log(Level.SEVERE, something);
	}

	protected final void warning(final String something) {
		myLogger.log(Level.WARNING, something);
	}

	protected final void info(final String something) {
		myLogger.log(Level.INFO, something);
	}

	protected final boolean isLoggable(final Level aLevel){
		return myLogger.isLoggable(aLevel);
	}
	
	public void setLogger(final Logger logger) {
		myLogger = logger;
	}
}
