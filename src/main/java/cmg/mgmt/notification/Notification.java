package cmg.mgmt.notification;

/**
 * This class describes a notification carrying a time stamp.
 */
public class Notification extends NotificationBase {

    /**
     * Creates a new notification with the given notification id.
     * 
     * @param id
     *            The id of the new notification.
     */
    public Notification(int id) {
        super(id);
        // The time stamp is fixed at construction, not at sending time.
        setTimeStamp(new java.util.Date());
    }

    /**
     * Returns the time stamp of this notification.
     * 
     * @return The time stamp of this notification.
     */
    public java.util.Date getTimeStamp() {
        Object rc = getValue("TimeStamp");

        // A missing key yields a plain new Object from getValue, so this test also covers the
        // unset case and then returns the current time rather than null.
        if (rc instanceof java.util.Date) {
            return (java.util.Date) rc;
        } else {
            return new java.util.Date();
        }
    }

    /**
     * Sets the time stamp of this notification.
     * 
     * @param aTimeStamp
     *            The new time stamp for this notification.
     */
    private void setTimeStamp(java.util.Date aTimeStamp) {
        setValue("TimeStamp", aTimeStamp);
    }
}
