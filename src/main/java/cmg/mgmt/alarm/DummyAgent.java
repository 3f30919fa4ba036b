/*
 * Fulfils the AlarmAgent contract without sending alarms anywhere: every lifecycle and alarm call
 * only writes a FINER log line to the logger passed in. getType reports NO_RECEIVER, the same
 * "None" text as the matching choice in AlarmProfile.
 */
package cmg.mgmt.alarm;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DummyAgent implements AlarmAgent {
    private Logger myLogger;

    public DummyAgent(Logger logger) {
        // The logger is used on every call without a null check, so a null logger fails with
        // NullPointerException on the first method called.
        myLogger = logger;
    }
    
    public void init(AlarmProfile profile) throws AlarmAgentException {
        // Checking isLoggable first means the message, and in the alarm methods the alarm's
        // toString, is only built when FINER output is enabled.
        if (myLogger.isLoggable(Level.FINER))
            myLogger.finer("Initializing a dummy alarm agent.");
    }

    public void startup() throws AlarmAgentException {
        if (myLogger.isLoggable(Level.FINER))
            myLogger.finer("Starting a dummy alarm agent.");
    }

    public void terminate(boolean complete) throws AlarmAgentException {
        if (myLogger.isLoggable(Level.FINER))
            myLogger.finer("Terminating a dummy alarm agent.");
    }

    public void reconfigure(AlarmProfile profile) throws AlarmAgentException {
        if (myLogger.isLoggable(Level.FINER))
            myLogger.finer("Reconfiguring a dummy alarm agent.");
    }

    /**
     * Returns "None", matching the NO_RECEIVER choice.
     */
    public String getType () {
        return AlarmUtilities.NO_RECEIVER;
    }
    
    public void raiseAlarm(Alarm alarm) {
        // Each alarm method logs the alarm's toString unchanged and throws nothing, so callers see
        // every alarm call succeed.
        if (myLogger.isLoggable(Level.FINER))
            myLogger.finer(alarm.toString());
    }

    public void acknowledgeAlarm(Alarm alarm) {
        if (myLogger.isLoggable(Level.FINER))
            myLogger.finer(alarm.toString());
    }

    public void clearAlarm(Alarm alarm) {
        if (myLogger.isLoggable(Level.FINER))
            myLogger.finer(alarm.toString());
    }

    public void updateAlarm(Alarm alarm) {
        if (myLogger.isLoggable(Level.FINER))
            myLogger.finer(alarm.toString());
    }
}
