package cmg.stdapp.abm;

import cmg.mgmt.notification.NotificationId;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.Services;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abstract class used for the connection manager. Contains common functions used for the different
 * fail over mechanism. AbstractConnectionManager is responsible for controlling the reconnection
 * attempts to ABM servers.
 * For more information on how AbstractConnectionManager connections works, see the description in <code>AbmConnection</code>.
 */
public abstract class AbstractConnectionManager {

    protected final Logger logger;
    protected final MessageProcessor messageProcessor;
    protected String myActivitySource;
    protected final AbmConnectionWatcher connectionWatcher;
    protected final long myTimeoutTimeMilli;
    protected final long myReconnectTimeMilli;
    protected final List<ServerInfo> myServerList = new ArrayList<ServerInfo>();
    protected final HashMap<String, Receiver> myReceiverMap = new HashMap<String, Receiver>();
    /**
     * Client id is the activity source, this suffix and the server name, and keys myReceiverMap.
     */
    protected static final String CLIENT_ID_PREFIX = ".AbmConnection_";

    /**
     * Creates a AbstractConnectionManager.
     * Creates an AbmConnectionWatcher.
     * @param theTimeout At what interval will sent messages be interpreted as faulty and discarded.
     * @param theReconnect Time before attempted to reconnect to the ABM-Mastser again.
     * @param theLogger Logger used for this application. This logger should be in the FINER level or above for the AbstractConnectionManager.
     * @param theActivity Instance name
     */
    public AbstractConnectionManager(MessageProcessor theMessageProcessor, long theTimeout, long theReconnect, Logger theLogger, String theActivity) {
        myTimeoutTimeMilli = theTimeout;
        myReconnectTimeMilli = theReconnect;
        logger = theLogger;
        messageProcessor = theMessageProcessor;
        connectionWatcher = new AbmConnectionWatcher(this, myReconnectTimeMilli, logger, theActivity);
    }

    /**
     * Each row holds an identifier, address and port; the server's id is its position in
     * myServerList, so id 0 is the first row added.
     */
    protected void addServers(Object[][] theServerIpAndPorts) throws ActivitySetupException {
        // loops through all the ip addresses in the list and creates an ABM server object
        if (theServerIpAndPorts[0][0] != null) {
            // Creates the connections.
            for (int i = 0; i < theServerIpAndPorts.length; i++) {
                String anIpAddress = "";
                try {
                    anIpAddress = theServerIpAndPorts[i][1].toString();
                    // A non-numeric port aborts setup with ActivitySetupException; servers already
                    // added stay in the list.
                    int aPort = Integer.parseInt(theServerIpAndPorts[i][2].toString());

                    ServerInfo anServerInfo = new ServerInfo(anIpAddress, aPort, myTimeoutTimeMilli, myServerList.size());
                    myServerList.add(anServerInfo);
                    if (logger.isLoggable(Level.FINER)) {
                        logger.finer("Added an ABM master (" + anServerInfo.getName() + ") to the serverlist.");
                    }
                } catch (NumberFormatException e) {
                    throw new ActivitySetupException("Some of the values for the host " + anIpAddress + " are not valid numbers.");
                }
            }
        }

    }

    public void stop() {
        try {
            // The watcher is stopped first so no repair thread reconnects a connection that is
            // being terminated below.
            this.connectionWatcher.terminate();
        } catch (InterruptedException e) {
        }

        for (ServerInfo aServerInfo : myServerList) {
            aServerInfo.getConnection().terminate();
            Receiver receiver = aServerInfo.getReceiver();
            if (receiver != null) {
                receiver.stopRunning();
                try {
                    // Waits up to 2 seconds for the receiver to stop by itself, then interrupts it
                    // anyway.
                    receiver.join(2000l);
                    receiver.interrupt();
                } catch (InterruptedException e) {
                    logger.warning("Exception stopping ABM receiver. " + e);
                }
            } else {
                logger.finest("No receiver found for server " + aServerInfo.getName());
            }
        }
    }

    /**
     * Uses the ABM protocol to login to the ABM master.
     * @param theConnection Connection to use.
     * @param theActivity The client ID whose receiver is used.
     * @throws IOException if the login method fails or there are communication errors.
     */
    public void connect(AbmConnection theConnection, String theActivity) throws IOException {
        Receiver receiver = myReceiverMap.get(theActivity);
        if (receiver != null) {
            connect(theConnection, receiver);
        } else {
            throw new IOException("No receiver found");
        }

    }

    /**
     * Registers the new channel with the receiver's selector and wakes the selector so it picks up
     * the registration.
     */
    public void connect(AbmConnection theConnection, Receiver theReceiver) throws IOException {
        theConnection.connect();
        theReceiver.registerChannel(theConnection.channel(), theConnection);
        theReceiver.getSelector().wakeup();
    }

    public void start(String theActivitySource) {
        myActivitySource = theActivitySource;
        for (ServerInfo aServer : myServerList) {
            String aClientId = myActivitySource + AbstractConnectionManager.CLIENT_ID_PREFIX + aServer.getName();
            String aDestination = aServer.getHostName();

            Receiver receiver = new Receiver("ABM Demultiplexing receiver", logger, messageProcessor);
            aServer.setReceiver(receiver);
            // Keyed by client id so connect(AbmConnection, String) can find this receiver later.
            myReceiverMap.put(aClientId, receiver);
            receiver.start();
            AbmConnection connection = AbmConnectionFactory.createAbmConnection(this, aClientId, aDestination, aServer.getPort(), logger);

            try {
                connect(connection, receiver);
            } catch (ClosedChannelException e) {
                Services.notify(connection.getConnectionName(), NotificationId.getNotificationId("ABM_CONN_ESTAB_ERROR"), aDestination);
                logger.severe(connection.getConnectionName() + "> Could not connect, " + e.getMessage());
            } catch (IOException e) {
                Services.notify(connection.getConnectionName(), NotificationId.getNotificationId("ABM_CONN_ESTAB_ERROR"), aDestination);
                logger.severe(connection.getConnectionName() + "> Could not connect to remote system, " + e.getMessage());
            } finally {
                // Make sure the ServerInfo has the AbmConnection
                aServer.setConnection(connection);
            }
        }
    }

    public List<ServerInfo> getServerList() {
        return myServerList;
    }

    public abstract void onServerRepaired(ServerInfo theFixedServer, boolean theSource);

    public abstract void checkServers(ServerInfo failedServer, boolean allServersBroken);

    public abstract AbmConnection getConnection();

    public abstract void returnConnection(AbmConnection theConnection);
}
