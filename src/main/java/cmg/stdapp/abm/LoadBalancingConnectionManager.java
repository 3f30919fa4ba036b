/*
 * Hands out ABM connections from a queue shared by all callers. A caller takes a connection with
 * getConnection and gives it back with returnConnection, so sessions rotate across servers in the
 * order connections come back. The connection watcher changes which connections are in the queue:
 * checkServers moves a failed server's connection into the broken set, and onServerRepaired puts
 * it back. All access to the queue and to the broken set happens while holding the queue's
 * monitor. That monitor is also the wait/notify signal for callers blocked on an empty queue.
 */
package cmg.stdapp.abm;

import cmg.mgmt.notification.NotificationId;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.Services;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Logger;

/**
 * Connection manager with load balancing logic.
 * Load balancing logic: If several ABM masters are specified, the connection manager will distribute the new sessions in a
 * round robin scheme.
 *
 **/
public class LoadBalancingConnectionManager extends AbstractConnectionManager {

    /**
     * The queue is bounded to the number of servers, one slot per server connection.
     */
    private final BlockingQueue<AbmConnection> myCurrentAbmConnectionList;

    // Connections of switched out servers; guarded by myCurrentAbmConnectionList.
    private final Set<AbmConnection> myBrokenConnections = new HashSet<AbmConnection>();

    public LoadBalancingConnectionManager(MessageProcessor theMessageProcessor, Object[][] theServerIpAndPorts, long theReplyTimeout, long theReconnectinInterval, Logger theLogger, String theName) throws ActivitySetupException {
        super(theMessageProcessor, theReplyTimeout, theReconnectinInterval, theLogger, theName);

        // loops through all the ip addresses in the list and creates an ABM server object
        if (theServerIpAndPorts[0][0] != null) {
            addServers(theServerIpAndPorts);
        } else {
            throw new ActivitySetupException("No server(s) is defined.");
        }
        // Created after addServers, so the capacity equals the final server count.
        myCurrentAbmConnectionList = new LinkedBlockingQueue<AbmConnection>(myServerList.size());
    }

    @Override
    public void start(String theActivity) {
        // super.start creates the receivers and connections, and they must exist before they can
        // be queued.
        super.start(theActivity);
        synchronized (myCurrentAbmConnectionList) {
            for (ServerInfo aServerInfo : myServerList) {
                AbmConnection aConnection = aServerInfo.getConnection();
                // theConnection is null if the first connection attempt failed
                if (null != aConnection) {
                    myCurrentAbmConnectionList.add(aConnection);
                }
            }
        }

        // The watcher starts last, so its failure and repair callbacks act on a queue that is
        // already filled.
        connectionWatcher.start();

    }

    private void switchInRestoredServer(ServerInfo theServerInfo) {
        synchronized (myCurrentAbmConnectionList) {
            AbmConnection aConnection = theServerInfo.getConnection();
            // Clearing the broken mark first lets later returnConnection calls queue this
            // connection again.
            myBrokenConnections.remove(aConnection);
            // The contains check stops the connection being queued twice if a caller already
            // returned it.
            if (!this.myCurrentAbmConnectionList.contains(aConnection)) {
                myCurrentAbmConnectionList.add(aConnection);
            }
            // Wakes one caller blocked in getConnection now that the queue holds an entry.
            myCurrentAbmConnectionList.notify();
        }
    }

    private void switchOutBrokenServer(ServerInfo theServerInfo) {
        synchronized (myCurrentAbmConnectionList) {
            AbmConnection aConnection = theServerInfo.getConnection();
            // A caller still holding this connection can return it, but the broken set makes
            // returnConnection leave it out of the queue.
            myCurrentAbmConnectionList.remove(aConnection);
            myBrokenConnections.add(aConnection);
        }
    }

    @Override
    public void onServerRepaired(ServerInfo theFixedServer, boolean theSource) {
        switchInRestoredServer(theFixedServer);
        if (theSource) {
            // All other servers are still broken; the one lost last was left queued while all were.
            for (ServerInfo aServerInfo : myServerList) {
                if (aServerInfo != theFixedServer) {
                    // Each other server's connection is removed from the queue and marked broken,
                    // so only the repaired connection is handed out until the others are repaired.
                    switchOutBrokenServer(aServerInfo);
                }
            }
            Services.notify(myActivitySource, NotificationId.getNotificationId("ABM_CONN_LOADBALANCE_DEPLETED_CEASE"), "At least one load balancing ABM master restored");
        }

    }

    @Override
    public void checkServers(ServerInfo failedServer, boolean allServersBroken) {
        if (allServersBroken) {
            logger.severe("Connection lost to all load balancing ABM masters");
            Services.notify(myActivitySource, NotificationId.getNotificationId("ABM_CONN_LOADBALANCE_DEPLETED"), "");
        } else {
            // A failure that leaves at least one server up removes the failed connection from
            // rotation, while losing the last server only raises the alarm.
            switchOutBrokenServer(failedServer);
        }
    }

    @Override
    public AbmConnection getConnection() {
        AbmConnection aConnection = null;
        try {
            synchronized (myCurrentAbmConnectionList) {
                // The while loop rechecks the size after each wake-up, because a wake-up alone
                // does not guarantee an entry is available.
                while (myCurrentAbmConnectionList.size() <= 0) {
                    logger.finest("Waiting for a connection to free up.");
                    myCurrentAbmConnectionList.wait();
                }

                // The queue is non-empty and every modifier holds this same lock, so take returns
                // without blocking.
                aConnection = myCurrentAbmConnectionList.take();
            }
        } catch (InterruptedException e) {
            // If interrupted, the method returns null, so callers must handle a null connection.
            logger.warning("Thread was interrupted while waiting for ABM connection");
        }
        return aConnection;
    }

    @Override
    public void returnConnection(AbmConnection theConnection) {
        try {
            synchronized (myCurrentAbmConnectionList) {
                // A connection is queued at most once, even if returned twice, and not while its server is switched out.
                if (!myCurrentAbmConnectionList.contains(theConnection) && !myBrokenConnections.contains(theConnection)) {
                    myCurrentAbmConnectionList.put(theConnection);
                }
                myCurrentAbmConnectionList.notify();
            }
        } catch (InterruptedException e) {
            Object ex = null;
            logger.finer("Interrupted exception when trying to return ABM connection, error message: " + e.getMessage());
        }
    }
}
