package cmg.mgmt.alarm.snmp.log;

import cmg.logging.LoggerFactory;

import com.adventnet.afp.log.AbstractLogWriter;
import com.adventnet.afp.log.LogException;

import java.util.logging.Logger;

/**
 * Routes output from the SNMP library into the module's java.util.logging logger.
 */
public class AdventNetLogWriter extends AbstractLogWriter  {
	Logger myLogger = LoggerFactory.createLogger(
		"module.Alarm Management.SNMP Agent");

    public AdventNetLogWriter() {
    	super();
    }

    /**
     * Writes the specified message to this log writer as a warning.
     * @param msg The <code>String</code> message to be printed.
     */
    public void out(String msg){
		// Plain output is logged at WARNING, not INFO.
		myLogger.warning(msg);
	}

    /**
     * Writes the specified message and exception to this log writer as a severe message.
     * @param msg The <code>String</code> message to be printed.
     * @param th The <code>Throwable</code> containing the exception to be printed.
     */
    public void err(String msg, Throwable th){
		// Appends the throwable's toString, so the stack trace is not logged; a null throwable
		// prints "null".
		myLogger.severe(msg + " : " + th);
	}

    /**
     * Does nothing; messages are passed directly to the logger.
     */
    public void flush() throws LogException {
    }

    /**
     * Does nothing; this writer holds no streams of its own.
     */
    public void close() throws LogException {
    }
}
