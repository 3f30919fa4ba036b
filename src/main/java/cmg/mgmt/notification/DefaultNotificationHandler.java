package cmg.mgmt.notification;

/**
 * A default implementation of NotificationHandler interface.
 */
public class DefaultNotificationHandler implements NotificationHandler {
    private final int raiseId;

    private final int ceaseId;

    private final String source;

    /**
     * Constructs a DefaultNotificationHandler.
     * 
     * @param source the source of the notifications
     * @param raiseName name of raising notification
     */
    public DefaultNotificationHandler(final String source, final String raiseName) {
        // The cease name is the raise name with "_CEASE" appended, e.g. "CONFIG_NOT_RUNNING" gives
        // "CONFIG_NOT_RUNNING_CEASE"; that name must exist in the definitions or the cease id
        // resolves to 0.
        this(source, raiseName, raiseName + "_CEASE");
    }

    /**
     * Constructs a DefaultNotificationHandler.
     * 
     * @param source the source of the notifications
     * @param raiseName name of raising notification
     * @param ceaseName name of cease notification
     */
    public DefaultNotificationHandler(String source, String raiseName,
            String ceaseName) {
        this.source = source;
        // Ids are looked up once here; a later reload of the definitions does not change them for
        // this handler.
        raiseId = NotificationId.getNotificationId(raiseName);
        ceaseId = NotificationId.getNotificationId(ceaseName);
    }

    /**
     * {@inheritDoc}
     */
    public void raise(String additionalText) {
        try {
            // Every Throwable is swallowed, so a raise never propagates a failure to the caller
            // and gives no sign that sending failed.
            cmg.services.Services.notify(source, raiseId, additionalText);
        } catch (Throwable t) {
            // Failures while sending the notification are ignored
        }
    }

    /**
     * {@inheritDoc}
     */
    public void cease(String additionalText) {
        try {
            cmg.services.Services.notify(source, ceaseId, additionalText);
        } catch (Throwable t) {
            // Failures while sending the notification are ignored
        }

    }
}
