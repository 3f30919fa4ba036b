package cmg.mgmt.notification.filter;

import cmg.mgmt.notification.Notification;
import cmg.util.subscriber.Filter;

/**
 * Filter for matching Notification objects on source.
 *
 */
public class SourceFilter implements Filter {
    /**
     * The source to filter for.
     */
    private String mySource;

    /**
     * Creates a new SourceFilter object that will only pass Notifiations with
     * the provided source.
     *
     * @param source the source to match.
     */
    public SourceFilter(String source) {
        super();
        mySource = source;
    }

    /**
     * Match the given Notification object for the source.
     *
     * @param object the object (cast to Notification) that will be matched.
     * @return true if the source of the Notification matches.
     * @see Notification
     */
    public boolean match(Object object) {
        Notification notification = (Notification) object;
        // Compares the "SenderId" value, where the notification server keeps the sender, exactly
        // and case-sensitively.
        return notification.getStringValue("SenderId").equals(mySource);
    }
}
