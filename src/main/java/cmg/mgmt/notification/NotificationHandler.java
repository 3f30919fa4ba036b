package cmg.mgmt.notification;

/**
 * An interface for sending raise and cease notifications.
 */
public interface NotificationHandler {
    /**
     * Sends a raise notification.
     * 
     * @param additionalText the additional text
     */
    void raise(String additionalText);

    /**
     * Sends a cease notification.
     * 
     * @param additionalText the additional text
     */
    void cease(String additionalText);
}
