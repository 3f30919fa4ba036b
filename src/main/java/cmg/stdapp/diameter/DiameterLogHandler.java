/*
 * Routes the Diameter stack's log calls into one java.util.logging logger: exception and error map
 * to SEVERE, partial to INFO, fine to FINE and debug to FINER. getLogger ignores the name and
 * returns this instance, so every logger the stack asks for is the same one.
 */
package cmg.stdapp.diameter;

import cmg.logging.LoggerFactory;

import com.ericsson.pps.diameter.rfcapi.util.DiameterLoggerFactory;
import com.ericsson.pps.diameter.rfcapi.util.DiameterLoggerInterface;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DiameterLogHandler extends DiameterLoggerFactory implements DiameterLoggerInterface  {

	private Logger myLogger; 
	
	
	private String[] errorFilter;

	public DiameterLogHandler(){
		errorFilter = new String[]{"Failed to connect to"};
		myLogger = LoggerFactory.createLogger("module.Communication.Diameter Stack");
	}
	
	public DiameterLoggerInterface getLogger(String name) {
		return this;
	}
	
	public boolean isDebugLevel(){
		return myLogger.isLoggable(Level.FINER);
	}
	
	public void exception(String message) {
		if (myLogger.isLoggable(Level.SEVERE)){
			myLogger.severe(message);
		}
	}

	public void error(String message) {
		// errors starting with a filtered prefix are not logged
		if (shouldLog(message))
			myLogger.severe(message);
	}

	public void partial(String message) {
		myLogger.info(message);
	}

	public void fine(String message) {
		myLogger.fine(message);
	}

	public void debug(String message) {
		myLogger.finer(message);
	}

	/**
	 * Returns false for a null message or for one starting with any filter prefix; with the single
	 * prefix set in the constructor, "Failed to connect to host1" is dropped.
	 */
	private boolean shouldLog(String message){
		for (int i=0;i<errorFilter.length;i++){
			if (message == null || message.startsWith(errorFilter[i]))
				return false;
		}
		return true;
	}

}
