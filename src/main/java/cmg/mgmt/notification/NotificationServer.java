package cmg.mgmt.notification;

import cmg.logging.LoggerFactory;
import cmg.protocols.dutp.DUReceiver;
import cmg.protocols.dutp.DUTPServer;
import cmg.protocols.dutp.dataunit.DataUnit;
import cmg.util.subscriber.Messenger;

import java.util.Date;
import java.util.logging.Logger;

/**
 * A Notification server that implements a socket connection. It accepts
 * notifications on the socket connection and publishes them to subscribers.
 *
 */
public final class NotificationServer extends Messenger implements DUReceiver {
    /**
     * The server receiving DataUnit objects and passing them to this
     * instance.
     */
    private DUTPServer myReceiver;
    private boolean isInitialized = false;

    /**
     * Eagerly created singleton; all state is read and written through instance().
     */
    private static final NotificationServer myInstance = new NotificationServer();

    private Logger myLogger;

    private static final String LOGGER_NAMESPACE = "module.Alarm Management.Notification Server";

    private NotificationServer() {
    }

    /**
     * Returns the instance of this singleton.
     *
     * @return The instance of this singleton.
     */
    public static NotificationServer instance() {
        return myInstance;
    }

    /**
     * Creates the server for the given port, if not done yet.
     *
     * @param port        the port on which to listen.
     * @param commTimeout time out to use for the created sockets.
     */
    public void initialize(final int port, final int commTimeout) {
        // Repeated calls are ignored, so the first port and timeout stay until terminate() is
        // called.
        if (!NotificationServer.instance().isInitialized) {
            myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
            // Creates the receiver but does not start it; start() must be called next.
            setReceiver(new DUTPServer(NotificationServer.instance(),
                    "MMOnline.Event", port, commTimeout, myLogger));
            NotificationServer.instance().isInitialized = true;
        }
    }

    /**
     * Is the Notification Server initialized
     */
    public boolean isInitialized() {
        return NotificationServer.instance().isInitialized;
    }

    /**
     * Terminate the Notification Server.
     */
    public void terminate() {
        // Clearing the flag first lets a later initialize() build a fresh receiver.
        NotificationServer.instance().isInitialized = false;
        // Fails with an exception if initialize() was never called, because the receiver is still
        // null.
        getReciver().terminate();
    }

    /**
     * Reconfigures the server with a new port number when needed
     *
     * @param port the (new) port to use
     */
    public void reconfigure(final int port) {
        DUTPServer receiver = getReciver();
        // Nothing changes when the server is not initialized or the port is the same.
        if (isInitialized() && port != receiver.getPortNumber()) {
            //Kill the old thread and restart with the new port number
            receiver.terminate();
            // The new receiver keeps the old communication timeout; only the port changes.
            DUTPServer newReceiver = new DUTPServer(NotificationServer.instance(),
                    "MMOnline.Event", port,
                    receiver.getCommTimeout(), myLogger);
            setReceiver(newReceiver);
            // The replacement is started right away, even if start() had never been called on the
            // old receiver.
            newReceiver.start();
        }
    }

    /**
     * Starts the server.
     */
    public void start() {
        if (isInitialized()) {
            getReciver().start();
        }
    }

    /**
     * Stop the NotificationServver if started.
     */
    public void stop() {
        if (isInitialized()) {
            getReciver().terminate();
        }
    }

    private void setReceiver(DUTPServer receiver) {
        NotificationServer.instance().myReceiver = receiver;
    }

    private DUTPServer getReciver() {
        return NotificationServer.instance().myReceiver;
    }

    /**
     * Will be called when a Notification is received.
     */
    public void message(DataUnit dataUnit) {
        // A missing or non-numeric identifier or timestamp throws here and the message is not
        // published.
        int identifier = Integer.parseInt(dataUnit.get(".identifier"));
        Long timestamp = new Long(dataUnit.get(".timestamp"));
        Notification notification = new Notification(identifier);
        notification.setValue("SenderId", dataUnit.get(".source"));
        notification.setValue("TimeStamp", new Date(timestamp.longValue()));
        notification.setValue("AdditionalText", dataUnit.get(".information"));
        notification.setValue("ProposedRepairAction", dataUnit.get(".repairaction"));
        notifySubscribers(notification);
    }
}
