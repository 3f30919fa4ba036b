package cmg.mgmt.notification;

import cmg.mgmt.alarm.AlarmProfile;
import cmg.services.Services;
import cmg.util.LoggingHandler;
import cmg.util.subscriber.Subscriber;

import java.io.IOException;

/**
 * Listener for logging all notifications
 *
 */
public class NotificationLog extends Subscriber {
    private static final long serialVersionUID = -6611545762575559059L;
    private final LoggingHandler myLoggingHandler;
    private static final String myFileName = "Notification.log";

    /**
     * Instantiate a new NotificationLog to log all notification
     */
    public NotificationLog() {
        super();
        // The ":4" suffix gives this logger a name distinct from the bare class name.
        String loggerName = getClass().getName() + ":4";
        // Default of 1000000 bytes, kept when the alarm profile is missing or cannot be read.
        int logSize = 1000000;
        try {
            AlarmProfile profile = (AlarmProfile)Services.getManager().getSystemSettings().getProfile(AlarmProfile.class);
            if (profile != null) {
                //The property is in KB and we set logSize in bytes so we need to mulitply
                logSize = profile.notificationLogSize.getIntValue() * 1024;
            }
            else {
                // A missing profile is reported but not fatal; the default size stays in effect.
                Services.notify(cmg.mgmt.notification.NotificationId.INTCOM_ALARMMGR_RMI, "Unable to set the Notification Log size");
            }
        }
        catch (Exception e) {
            // Any failure while reading the profile is reported the same way and the default size
            // is kept.
            Services.notify(cmg.mgmt.notification.NotificationId.INTCOM_ALARMMGR_RMI, "Unable to set the Notification Log size");
        }
        // Stays null if the log file cannot be opened, so the final field is assigned exactly once
        // either way.
        LoggingHandler handler = null;
        try {
            handler = new LoggingHandler(myFileName, loggerName, logSize, true);
        }
        catch (IOException e) {
            Services.notify(cmg.mgmt.notification.NotificationId.FILE_WRITE_ERROR, myFileName);
        }
        myLoggingHandler = handler;
    }

    /**
     * store notification in the log file
     *
     * @param notification the notification to store
     */
    public void doNotify(Object notification) {
        // With no handler every notification is silently dropped rather than failing the
        // publisher.
        if (myLoggingHandler != null) {
            // Logs under the class name, so all instances write to the same specific log.
            myLoggingHandler.insertInSpecificLog(this.getClass().getName(), notification.toString());
        }
    }
}
