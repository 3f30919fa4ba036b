package cmg.stdapp.ere;

import ericsson.ere.integration.log.EreIntegrationLogInterface;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * IntegrationLog provides methods for logging.
 *
 */
public class ERELogInterfaceImpl implements EreIntegrationLogInterface {
	private Logger myLogger;
	
	 /**
     * Always returns 0; the level is decided by the logger.
     */
	public int getLevel(){
		// Returning 0 does not reflect the logger's level; isLevel is the way to ask.
		return 0;
	}
	
    /**
     * Does nothing; the level is decided by the logger.
     * @param theLevel Log level to set
     */
	public void setLevel(int theLevel) {
		
		
	}
	public ERELogInterfaceImpl(Logger theLog){
		myLogger = theLog;
	}
	
	/**
	 * Levels 3 and 4 both map to FINER; any other number counts as enabled so such messages are
	 * always passed to print.
	 */
	public boolean isLevel(int theLevel){
		switch (theLevel){
		case 1:
			return myLogger.isLoggable(Level.SEVERE);
		case 2:
			return myLogger.isLoggable(Level.WARNING);
		case 3:
			return myLogger.isLoggable(Level.FINER);
		case 4:
			return myLogger.isLoggable(Level.FINER);
		default:
			return true;
		}

	}
	
	public void print(int theLevel, String theText){		
		switch   (theLevel){
			case 1:
				myLogger.severe(theText);
				break;
			case 2:
				myLogger.warning(theText);
				break;
			case 3:
				myLogger.finer(theText);
				break;
			case 4:
				myLogger.finer(theText);
				break;
			// Unknown levels are logged at FINER, so they only appear when FINER is enabled
			// despite isLevel reporting true.
			default:
				myLogger.finer(theText);
			}
	}

}
