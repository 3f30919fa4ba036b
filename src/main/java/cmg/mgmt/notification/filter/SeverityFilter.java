package cmg.mgmt.notification.filter;

import cmg.mgmt.notification.Notification;
import cmg.util.subscriber.Filter;

/**
 * Filter for matching Notification objects on severity given in a bit mask.
 *
 */
public class SeverityFilter implements Filter {
    /**
     * The severity as a bit mask.
     */
    private int myMask;

    /**
     * Creates a new SeverityFilter object that will only pass Notifiations with
     * the severity specified in the mask.
     *
     * @param mask the severity to match.
     */
    public SeverityFilter(int mask) {
        super();
        myMask = mask;
    }

    /**
     * Match the given Notification object for the severity.
     *
     * @param object the object (cast to Notification) that will be matched.
     * @return true if the severity  of the Notification matches; false
     * otherwise.
     * @see Notification
     */
    public boolean match(Object object) {
        Notification notification = (Notification) object;
        // Severity value n maps to bit n of the mask, e.g. severity 3 passes only if bit 8 (1 <<
        // 3) is set.
        int severityBit = 1 << notification.getIntValue("PerceivedSeverity");
        // A mask of 0 blocks every notification.
        return (myMask & severityBit) != 0;
    }
}
