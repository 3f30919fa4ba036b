package cmg.mgmt.alarm.snmp.log;

import com.adventnet.afp.log.AbstractLogger;
import com.adventnet.afp.log.LogException;
import com.adventnet.afp.log.LogWriter;
import com.adventnet.afp.log.LoggerProperties;

/**
 * Extends the AbstractLogger. This allows developer to extend the AdventNet SNMP
 * API to suit their logging needs. Here, the logger passes the messages to its log writer.
 */
public class AdventNetLogger extends AbstractLogger{
    private LogWriter 			myWriter;

    /**
     * Creates a new logger
     */
    public AdventNetLogger() {
    }

	/* (non-Javadoc)
	 * @see com.adventnet.afp.log.AbstractLogger#init(com.adventnet.afp.log.LoggerProperties, com.adventnet.afp.log.LogWriter)
	 */
	@Override
	public void init(LoggerProperties properties, LogWriter writer) throws LogException {
		super.init(properties, writer);
		myWriter = writer;
	}

    /**
     * Writes the specified message to this log writer. An additional level has also been
     * passed for better debugging.
     * @param msg The <code>String</code> message to be printed.
     * @param level The severity level of the failure. 
     */
    public void out(String msg, int level){
    	// A message passes only when its level is strictly below the configured loggingLevel;
    	// equal levels are dropped. Nothing is written before init stores a writer.
    	if ((super.loggingLevel > level) && (myWriter != null)){
    		myWriter.out(msg);
    	}
    }

    /**
     * Writes the specified message to this log writer. An additional level has also been
     * passed for better debugging.
     * @param msg The <code>String</code> message to be printed.
     * @param level The severity level of the failure. 
     */
    public void err(String msg, int level){
    	// Delegates with a null throwable, so the writer logs the message followed by " : null".
    	err(msg, null, level);
    }

    /**
     * Writes the specified message and exception to this log writer. An additional level 
     * has also been passed for better debugging.
     * @param msg The <code>String</code> message to be printed.
     * @param th The <code>Throwable</code> containing the exception to be printed.
     * @param level The severity level of the failure. 
     */
    public void err(String msg, Throwable th, int level){
    	// Uses the same strict-less-than level filter as out.
    	if ((super.loggingLevel > level) && (myWriter != null)){
    		myWriter.err(msg, th);
    	}
    }
}
