package cmg.stdapp.wsfe;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * This Class contains static utility methods for the WebService package.
 * </p>
 *
 *
 */
public class WebServiceUtils {
    
    /**
     * This method blocks until the session is answered or the timeout has passed.
     * @param ses the session to await.
     * @param myLogger the logger to write to.
     * @param moduleName the name used as prefix in the log messages.
     */
    public static void waitForResult(WebServicesSession ses, Logger myLogger, String moduleName) {
        // Holding the session's lock makes the state check and the wait one step. A notify on the
        // session must come from a thread holding this same lock.
        synchronized(ses) {
            if (ses.getState() != WebServicesConstants.STATE_FINISHED) {
                try {
                    if (myLogger.isLoggable(Level.FINER))
                        myLogger.finer(moduleName+", Waiting answer for session: "+ses.getSessionID());
                    // Waits at most WS_TIMEOUT ms (10000) and does not report whether it timed
                    // out, so callers must check the state again.
                    ses.wait(WebServicesConstants.WS_TIMEOUT);
                }catch(InterruptedException e) {
                    // An interrupt is only logged, and the method returns as after a timeout.
                    if (myLogger.isLoggable(Level.SEVERE))
                        myLogger.severe(moduleName+", Exception while waiting for answer: "+e);
                }
            }
        }

    }
}
