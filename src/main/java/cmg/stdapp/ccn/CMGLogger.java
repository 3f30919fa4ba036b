/*
 * Adapts java.util.logging to the Diameter library's logger interface. getLogger returns this same
 * instance for every name. Every level, including errors and exceptions, is written at FINER and
 * only when FINER is enabled. The logger name is built from the static log name in the
 * constructor, so setLogName must run before construction to take effect. setMyLogger can swap the
 * logger afterwards.
 */
package cmg.stdapp.ccn;

import cmg.logging.LoggerFactory;

import com.ericsson.pps.diameter.util.DiameterLoggerFactory;
import com.ericsson.pps.diameter.util.DiameterLoggerInterface;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CMGLogger extends DiameterLoggerFactory implements DiameterLoggerInterface{
	
	private Logger myLogger;
	/**
	 * Static and shared by all instances; it is read only when a CMGLogger is constructed.
	 */
	private static String logName="";
	
	public CMGLogger (){
		super();
		myLogger=LoggerFactory.createLogger("module.Communication" +"."+logName);
	}
	
	public DiameterLoggerInterface getLogger(String loggerName){
		// The loggerName argument is ignored.
		return this;
	}
	
	
	/**
	 *This method is used to set the LogName for the Diameter process.
	 *Parameter : logName : LogName for the Diameter Process.
	 */
	public static void setLogName(String logName1){
		logName = logName1;
	}
	
	/**
	 * Method to set the Logger object
	 */
	public void setMyLogger(Logger myLogger){
		this.myLogger = myLogger;
	}

	@Override
	public boolean isDebugLevel() {
		// Debug level here means FINER is enabled, the same test every message method uses.
		if (myLogger.isLoggable(Level.FINER)) {
			return true;
		}
		return false;
	}

	@Override
	public void exception(String strMsg) {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer(strMsg);
		}
	}

	@Override
	public void error(String strMsg) {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer(strMsg);
		}
	}

	@Override
	public void partial(String strMsg) {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer(strMsg);
		}
		
	}

	@Override
	public void fine(String strMsg) {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer(strMsg);
		}
	}

	@Override
	public void debug(String strMsg) {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer(strMsg);
		}
	}

}
