package cmg.stdapp.abm;

import cmg.mgmt.notification.NotificationId;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.Services;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Connection manager with fail over logic.
 * Fail over logic: If a connection to primary ABM master is broken, the traffic will be redirected
 * to the next ABM master as specified in the activity instance. If that connection is down to, go to
 * the next and so on.
 **/
public class FailOverConnectionManager extends AbstractConnectionManager {

    private AbmConnection myCurrentConnection;
    private int currentUsedServer;

    public FailOverConnectionManager(MessageProcessor theMessageProcessor, Object[][] theServerIpAndPorts, long theReplyTimeout, long theReconnectinInterval, Logger theLogger, String theName) throws ActivitySetupException {
        super(theMessageProcessor, theReplyTimeout, theReconnectinInterval, theLogger, theName);

        // loops through all the ip addresses in the list and creates an ABM server object
        if (theServerIpAndPorts[0][0] != null) {
            // Must run before addServers() so the primary gets server id 0, which the failover
            // logic treats as the primary.
            movePrimaryToTop(theServerIpAndPorts);
            addServers(theServerIpAndPorts);
        } else {
            throw new ActivitySetupException("No server(s) is defined.");
        }
    }

    private void movePrimaryToTop(Object[][] theServerIpAndPorts) throws ActivitySetupException {
        int aPrimaryServerIndex = -1;
        // find the primary server
        for (int i = 0; i < theServerIpAndPorts.length; i++) {
            String aServerIdentifier = (String) theServerIpAndPorts[i][0];
            // If several rows say "Primary", the last one wins; a null identifier in any row
            // throws NullPointerException.
            if (aServerIdentifier.equals("Primary")) {
                aPrimaryServerIndex = i;
            }
        }
        if (aPrimaryServerIndex >= 0) {
            Object[] aPrimaryServerInfo = theServerIpAndPorts[aPrimaryServerIndex];
            // moves all elements from the position of the primary one step
            // down, so the primary will be on top.
            for (int i = aPrimaryServerIndex; i > 0; i--) {
                theServerIpAndPorts[i] = theServerIpAndPorts[i - 1];
            }
            theServerIpAndPorts[0] = aPrimaryServerInfo;
        } else {
            throw new ActivitySetupException("No primary server defined");
        }
    }

    @Override
    public void start(String theActivity) {
        super.start(theActivity);
        Services.notify(myActivitySource, NotificationId.getNotificationId("ABM_CONN_FAILOVER_CEASE"), "Cease failover alarm at startup");
        Services.notify(myActivitySource, NotificationId.getNotificationId("ABM_CONN_FAILOVER_DEPLETED_CEASE"), "Cease failover servers depleted alarm at startup");
        currentUsedServer = 0;
        // Traffic always starts on the primary, whether or not it connected.
        setCurrentAbmConnection(myServerList.get(0).getConnection());
        connectionWatcher.start();
    }

    private boolean changeToServer(int theServerIndex) {
        if (theServerIndex >= 0 && theServerIndex < myServerList.size()) {
            ServerInfo oldServer = myServerList.get(currentUsedServer);
            ServerInfo newServer = myServerList.get(theServerIndex);
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("Switching from server " + oldServer.getName() + " to server " + newServer.getName());
            }
            this.setCurrentAbmConnection(newServer.getConnection());
            currentUsedServer = theServerIndex;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Changes from a fallen server to the next connected server in the list, wrapping around to its
     * start
     * @param theNonfunctionalServer A non functional server object
     * @return null if no other server is connected, the next ABM master otherwise
     */
    public ServerInfo failOver(ServerInfo theNonfunctionalServer) {
        for (int i = 1; i < myServerList.size(); i++) {
            // change the currently used server to the next one that is connected
            int aNextServer = (currentUsedServer + i) % myServerList.size();
            if (myServerList.get(aNextServer).getConnection().isConnected() && changeToServer(aNextServer)) {
                return myServerList.get(currentUsedServer);
            }
        }
        // current list depleted
        return null;
    }

    /**
     * Changes back to a repaired server if it is the primary or if all servers were broken.
     * @return null if no switch is made, the repaired ABM master otherwise
     */
    public ServerInfo undoFailOver(ServerInfo theRepairedServer, boolean theAllWereBrokenOption) {
        int aServerInfoID = theRepairedServer.getServerInfoID();
        // Switches back for the primary, or for any server when all were down; a repaired backup
        // otherwise waits for its turn through failover.
        if (theRepairedServer.getServerInfoID() == 0 || theAllWereBrokenOption) {
            changeToServer(aServerInfoID);
            return myServerList.get(currentUsedServer);
        }

        return null;
    }

    @Override
    public void onServerRepaired(ServerInfo theFixedServer, boolean theSource) {
        ServerInfo aNewAbmMaster = undoFailOver(theFixedServer, theSource);
        if (aNewAbmMaster != null) {
            String aMessage = "Traffic redirected to ABM master " + aNewAbmMaster.getName();
            logger.info(aMessage);
            // cease alarms
            if (aNewAbmMaster.getServerInfoID() == 0) {
                Services.notify(myActivitySource, NotificationId.getNotificationId("ABM_CONN_FAILOVER_CEASE"), aMessage);
            }
            // theSource means every server had been down before this repair.
            if (theSource) {

                Services.notify(myActivitySource, NotificationId.getNotificationId("ABM_CONN_FAILOVER_DEPLETED_CEASE"), aMessage);
            }
        }
    }

    @Override
    public void checkServers(ServerInfo failedServer, boolean allServersBroken) {
        if (allServersBroken) {
            logger.severe("Connection lost to all available ABM servers");
            Services.notify(myActivitySource, NotificationId.getNotificationId("ABM_CONN_FAILOVER_DEPLETED"), "");
        } else {
            // A broken server that is not the one in use causes no switch.
            if (currentUsedServer == failedServer.getServerInfoID()) {
                ServerInfo aNewAbmMaster = failOver(failedServer);
                if (aNewAbmMaster == null) {
                    logger.severe("Connection lost to all ABM masters");
                    Services.notify(myActivitySource, NotificationId.getNotificationId("ABM_CONN_FAILOVER_DEPLETED"), "");
                } else {
                    if (failedServer.getServerInfoID() == 0) {
                        String aMessage = "Primary ABM master " + failedServer.getName() + " lost, failover to " + aNewAbmMaster.getName();

                        logger.severe(aMessage);
                        Services.notify(myActivitySource, NotificationId.getNotificationId("ABM_CONN_FAILOVER"), aMessage);
                    } else {
                        logger.severe("Failover from ABM master " + failedServer.getName() + " to " + aNewAbmMaster.getName());
                    }
                }
            }
        }
    }

    private void setCurrentAbmConnection(AbmConnection newConnection) {
        this.myCurrentConnection = newConnection;
    }

    @Override
    public AbmConnection getConnection() {
        return myCurrentConnection;
    }

    @Override
    public void returnConnection(AbmConnection theConnection) {
        // Do nothing since this mode only uses one connection.
    }
}
