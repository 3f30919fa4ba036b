package cmg.mgmt.notification;

import cmg.logging.LoggerFactory;
import cmg.protocols.dutp.DUTPSender;
import cmg.protocols.dutp.QueueFullException;
import cmg.protocols.dutp.dataunit.DataUnit;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The sender side of the notification communication. The NotificationSender 
 * sends notifications to a NotificationReceiver on another computer.
 */
public class NotificationSender {
    private final DUTPSender mySender;
    private final String mySource;

    // Logger
    private final Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
    /**
     * Declared after the field that uses it, but it is a compile-time constant, so it is already
     * set when the logger is created.
     */
    private static final String LOGGER_NAMESPACE = "module.Alarm Management.Notification Sender";

    /**
     * Creates a new NotificationSender for the source and sending which can
     * contain up to queueSize notifications
     */
    public NotificationSender(final String source, final InetAddress hostIP,
            final int remotePort, final int queueSize) {

        mySource = source;
        // The protocol tag "MMOnline.Event" must match the one NotificationServer passes to its
        // DUTPServer.
        mySender = new DUTPSender(queueSize, hostIP, remotePort,
                "MMOnline.Event");
    }

    /**
     * Creates a new NotificationSender for the source and sending which can
     * contain up to queueSize notifications
     */
    public NotificationSender(final String source, final String hostIP,
            final int remotePort, final int queueSize) throws UnknownHostException {

        // Resolves the host name before delegating and throws UnknownHostException if it cannot be
        // resolved.
        this(source, InetAddress.getByName(hostIP), remotePort, queueSize);
    }

    /**
     * Starts the negotiation with the receiving party.
     */
    public void start() {
        mySender.start();
    }

    /**
     * Requests the Sender to terminate
     */
    public void terminate(boolean wait) {
        mySender.terminate(wait);
        // Joining is only done when waiting was requested; an interrupt ends the wait early and is
        // swallowed.
        if (wait)
            try {
                mySender.join();
            } catch (InterruptedException e) {
            }
    }

    /**
     * Sends a DataUnit
     */
    public void send(DataUnit dataUnit) {
        try {
            mySender.send(dataUnit);
        } catch (QueueFullException e) {
            // A full queue drops the data unit and only logs it; callers get no exception.
            if (myLogger.isLoggable(Level.SEVERE)) {
                myLogger.severe("Notification send queue full :" + e);
            }
        }
    }

    /**
     * Sends a Notification with the given identifier and text
     */
    public void send(int identifier, String extraText) {
        // An empty source means the data unit carries just this sender's own source name.
        send("", identifier, extraText);
    }

    /**
     * Sends a Notification with the given identifier and text
     */
    public void send(String source, int identifier, String extraText) {
        // The sender may return no data unit, in which case the notification is logged as lost.
        DataUnit dataUnit = mySender.getDataUnit();

        if (dataUnit != null) {
            dataUnit.set(".identifier", String.valueOf(identifier));
            // A non-empty source is appended as a suffix, e.g. "Node1" plus "disk" gives
            // "Node1.disk".
            if (source.length() > 0) {
                dataUnit.set(".source", mySource + '.' + source);
            } else {
                dataUnit.set(".source", mySource);
            }
            // Timestamp is sent as epoch milliseconds; NotificationServer parses it back into a
            // Date.
            dataUnit.set(".timestamp", String.valueOf(System
                    .currentTimeMillis()));
            dataUnit.set(".information", extraText);
            String repairAction = "";
            NotificationInfo notificationInfo = NotificationId
                    .getNotificationInfo(identifier);
            // Unknown identifiers are still sent, with an empty repair action.
            if (notificationInfo != null) {
                repairAction = notificationInfo.getProposedRepairAction();
            }
            dataUnit.set(".repairaction", repairAction);
            send(dataUnit);
        } else {
            if (myLogger.isLoggable(Level.SEVERE)) {
                myLogger.severe("Failed to create DataUnit for notification " + identifier);
            }
        }
    }

    /**
     * Returns the nr of entries in the send queue
     */
    public int getQueueUsage() {
        return mySender.getQueueUsage();
    }

    /**
     * Sets the Queue size.
     */
    public void setQueueSize(int queueSize) {
        mySender.setQueueSize(queueSize);
    }

    /**
     * @return true if there are notifications waiting to be send on the sender.
     */
    public boolean hasUnsentItems() {
        return mySender.hasItems();
    }
    
}
