/*
 * Fault receiver that writes every reported fault to one logger at severe level.
 */
package cmg.services.config.nsbroker;

import cmg.logging.LoggerFactory;

import java.util.logging.Logger;

public class FaultReceiverImpl implements FaultReceiver {
	private Logger myLogger = LoggerFactory.createLogger( "module.Online Module" );
 
	@Override
	public void missingParameter(Object key) {
		myLogger.severe("Parameter " + key + " is missing.");		
	}

	@Override
	public void accessDenied(Object key, String operation) {
		// The operation is not included in the message, so put, remove and clear denials log
		// identically.
		myLogger.severe("Parameter " + key + " could not be read or written because of access restrictions.");		
	}

	@Override
	public void error(String label) {
		myLogger.severe(label);		
	}

}
