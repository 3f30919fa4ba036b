package cmg.mgmt.notification;

import java.io.Serializable;

/**
 * The notification interface is a definition of information read from the
 * notification definition file. This interface is accessed when looking at a
 * single notification defintion.
 * 
 */
public interface NotificationInfo extends Comparable<NotificationInfo>, Serializable {

    /**
     * Returns the name of the notification.
     * 
     * @return the name of this notification
     */
    String getName();

    /**
     * Returns the id of the notification.
     * 
     * @return the id of this notification
     */
    int getId();

    /**
     * Returns the category of the notification.
     * 
     * @return the category of the notification
     */
    String getCategory();

    /**
     * Returns the short description of the notification.
     * 
     * @return the short description of the notification
     */
    String getShortDescription();

    /**
     * Returns the description of the notification.
     * 
     * @return the description of the notification
     */
    String getDescription();
    
    /**
     * Never null in NotificationInfoImpl; an absent value reads as an empty string.
     */
    String getAdditionalInfo();
    
    /**
     * Never null in NotificationInfoImpl; an absent value reads as an empty string.
     */
    String getProposedRepairAction();
}
