package cmg.stdapp.abm50;

import cmg.mgmt.notification.NotificationId;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.Services;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class representing a pool of connections to one or more remote ABM servers.
 */
public class ConnectionPool {

    /**
     * Set only by stop(); the watcher, monitor and repair threads all poll it as their loop exit
     * condition.
     */
    private boolean shutdownRequested;

    private Receiver receiver;
    private static final String CLIENT_ID_PREFIX = ".AbmConnection_";
    private Logger logger;

    /**
     * Index in this list equals each server's serverInfoID, because the constructor passes
     * serverList.size() as the ID before adding.
     */
    private List<ServerInfo> serverList;
    private boolean useAsFailOverList;
    /**
     * In fail over mode, the index of the server whose connections are served; set to -1 in load
     * balance mode, where every server's connections are served together.
     */
    private int currentUsedServer;

    /**
    * Connections are served in round robin fashion: taken from the head and returned
    * to the tail. This provides a simple load balancing of currently idle sockets.
    */
    private BlockingQueue<AbmConnection> currentAbmConnectionList;

    AbmConnectionWatcher connectionWatcher;

    private String activitySource;


    /**
     * Each config row is read as {role, host, port, clients, socket timeout in seconds}. Both
     * timeouts are converted to milliseconds, e.g. 5 becomes 5000. Throws when the first row's
     * role is null or when a numeric field does not parse.
     */
    public ConnectionPool(Object[][] config, boolean loadBalancing, int timeout, Logger logger) throws ActivitySetupException {
        this.logger = logger;
        connectionWatcher = new AbmConnectionWatcher(timeout * 1000);
       /**
        * used as fail over list means either primary or fail over (i.e. not load balance)
        */
        this.useAsFailOverList = !loadBalancing;

        this.serverList = new ArrayList<ServerInfo>();

        if(config[0][0] != null) {
            if(useAsFailOverList) {
                // Must run before the loop so the primary gets serverInfoID 0, which the watcher
                // treats as the primary when failing over and back. The caller's config array is
                // reordered in place.
                movePrimaryToTop(config);
            }

            // A null host, port, clients or timeout value here throws NullPointerException, which
            // is not turned into ActivitySetupException.
            for (int i = 0; i < config.length; i++) {
                String host = "";
                try {
                    host = config[i][1].toString();
                    int port = Integer.parseInt(config[i][2].toString());
                    int clients = Integer.parseInt(config[i][3].toString());
                    int timeoutSocket = Integer.parseInt(config[i][4].toString());

                    ServerInfo info = new ServerInfo(host, port, clients, timeoutSocket*1000, serverList.size());
                    serverList.add(info);

                    if (logger.isLoggable(Level.FINER)) {
                        logger.finer("Added an ABM master (" + info.getName() + ") to the serverlist.");
                    }
                } catch (NumberFormatException e) {
                    throw new ActivitySetupException("Some of the values for the host " + host + " are not valid numbers.");
                }
            }
        } else {
            throw new ActivitySetupException("No server(s) is defined.");
        }

    }

    /**
     * move Primary to top if this is a failOver list
     * @param config the configuration to modify
     */
    private void movePrimaryToTop(Object[][] config) throws ActivitySetupException {
        // If several rows are "Primary", the last one wins. A null role in any row throws
        // NullPointerException.
        int index = -1;
        for (int i = 0; i < config.length; i++) {
            if(((String)config[i][0]).equals("Primary")) {
                index = i;
            }
        }
        if(index >= 0) {
            Object[] primary = config[index];
            // Shifts the rows above the primary down by one, so the other servers keep their
            // relative order. For example, rows [B, C, P] become [P, B, C].
            for(int i = index; i > 0; i--) {
                config[i] = config[i-1];
            }
            config[0] = primary;
        } else {
            throw new ActivitySetupException("No primary server defined");
        }
    }

    private void setCurrentAbmConnectionList(List<AbmConnection> clientList) {
        // The queue's capacity equals the list size, so it can never hold more connections than
        // the server set it was built from. An empty list throws IllegalArgumentException, because
        // LinkedBlockingQueue needs a capacity of at least 1.
        currentAbmConnectionList = new LinkedBlockingQueue<AbmConnection>(clientList.size());
        for (AbmConnection abmConnection : clientList) {
            currentAbmConnectionList.add(abmConnection);
        }

    }

   /**
    * Called when a connection has been lost; reports its server as down to the watcher.
    */
    public void connectionLost(AbmConnection connection) {
        // Relies on the owner list ID set by ServerInfo.setClientList matching the server's index
        // in serverList.
        ServerInfo info = serverList.get(connection.getOwnerListId());
        connectionWatcher.serverDown(info);
    }

    /**
    * internal fail over method used by AbmConnectionWatcher. Assumes fail over mode.
    *
    * @return the server failed over to, or null if no failover took place or we ran out of failed over servers
    */
    public ServerInfo failOver(ServerInfo currentServerInfo) {

        if(serverList.size() > 1) {
           if (useAsFailOverList) {
               // Moves on only to the next higher ID of a server that is not broken and never wraps
               // around. When no such server is left, this returns false and the current list is
               // left unchanged.
               int nextServer = currentUsedServer + 1;
               while (nextServer < serverList.size() && connectionWatcher.brokenServers.contains(serverList.get(nextServer))) {
                   nextServer++;
               }
               if(!changeToServer(nextServer)) {
                   return null; // all servers broken
               }
               return serverList.get(currentUsedServer);
           }
           throw new IllegalStateException("Not in failover mode");
        }
        return null;
    }

    private void switchOutBrokenServer(ServerInfo brokenServer) {
        // Locks the pool monitor that getNextConnection waits on, so remove never races with a
        // waiting take.
        synchronized (this) {
            if(!useAsFailOverList) {
                for (AbmConnection connection : brokenServer.getClientList()) {
                    currentAbmConnectionList.remove(connection);
                }
            } else {
                throw new IllegalStateException("Not in load balance mode");
            }
        }
    }

    private void switchInRestoredServer(ServerInfo toBeAdded) {
        if(!useAsFailOverList) {
            synchronized (this) {
                for (AbmConnection connection : toBeAdded.getClientList()) {
                    // The contains check keeps the queue free of duplicates, since connections may
                    // already have been returned individually.
                    if(!currentAbmConnectionList.contains(connection)) {
                        currentAbmConnectionList.add(connection);
                    }
                }
                /**
                 * to kickstart waiters
                 */
                notify();
            }
        } else {
            throw new IllegalStateException("Not in load balance mode");
        }
    }

    private ServerInfo undoFailOver(ServerInfo thisServerRestored, boolean isSingleServer) {
        if(useAsFailOverList) {
            int restoredServerID = thisServerRestored.getServerInfoID();
            // Traffic switches back only to the primary (ID 0), or to any server when it is the
            // only one currently up.
            if(restoredServerID == 0 || isSingleServer) {
                changeToServer(restoredServerID);
                return serverList.get(currentUsedServer);
            }
            return null;
        }
        throw new IllegalStateException("Not in failover mode");
    }

    /**
     * Replaces the served queue with a new one and wakes the threads waiting in getNextConnection,
     * so they take from the new queue. Returns false when serverID is out of range.
     */
    private synchronized boolean changeToServer(int serverID) {
        if(serverID >= 0 && serverID < serverList.size()) {
            ServerInfo oldServer = serverList.get(this.currentUsedServer);
            ServerInfo newServer = serverList.get(serverID);
            if (logger.isLoggable(Level.FINER)) {
                String msg = "Switching from server " + oldServer.getName() + " to server " + newServer.getName();
                logger.finer(msg);
            }

            setCurrentAbmConnectionList(newServer.getClientList());
            currentUsedServer = serverID;
            notifyAll();
            return true;
        }
        return false;
    }

    public void start(String activitySource) {
        this.activitySource = activitySource;
        this.receiver = new Receiver("ABM Demultiplexing receiver", this.logger);
        receiver.start();

        for (ServerInfo server : serverList) {
            String connectionNamePrefix = activitySource + CLIENT_ID_PREFIX + server.getName();

            List<AbmConnection> connectionList = new ArrayList<AbmConnection>();

            for (int i = 0; i < server.getClientsAmount(); i++) {
                String hostname = server.getHostName();
                int port =  server.getPort();
                // Every connection is kept even if connecting fails, so the monitor thread later
                // sees it as disconnected and a repair thread reconnects it.
                AbmConnection newClient = AbmConnectionFactory.createAbmConnection(this, connectionNamePrefix + "_socket#" + i, hostname, port, server.getTimeout(), logger);

                try {
                    connect(newClient);
                } catch (ClosedChannelException e) {
                    Services.notify(newClient.getConnectionName(), NotificationId.getNotificationId("ABM_CONN_ESTAB_ERROR"), hostname);
                    logger.severe(newClient.getConnectionName() + "> Could not connect, " + e.getMessage());
                }
                catch (IOException e) {
                    Services.notify(newClient.getConnectionName(), NotificationId.getNotificationId("ABM_CONN_ESTAB_ERROR"), hostname);
                    logger.severe(newClient.getConnectionName() + "> Could not connect to remote system, " + e.getMessage());
                }
                finally {
                    connectionList.add(newClient);
                }
            }

            server.setClientList(connectionList);
        }

        if(useAsFailOverList) {
            currentUsedServer = 0;
            setCurrentAbmConnectionList(serverList.get(currentUsedServer).getClientList()); // choose the first one
        } else {
          // simple load balancing : put all in the hat, and each time one is needed we take out an abm connection.
            // If we are lucky the sockets will be free so we do not have to wait.
            currentUsedServer = -1;
            // The loops below interleave connections across servers. For example, with A having 2
            // clients and B having 3, the order is A0, B0, A1, B1, B2. Servers with fewer clients
            // yield null at the higher indexes, and those nulls are skipped.
            int biggestSize = 0;
            for (ServerInfo info: serverList) {
               if(info.getClientsAmount() > biggestSize) {
                biggestSize = info.getClientsAmount();
               }
            }
            List <AbmConnection> packed = new ArrayList<AbmConnection>();
            for(int i = 0; i < biggestSize; i++) {
                for (ServerInfo info: serverList) {
                    AbmConnection connection = info.getClientAtIndex(i);
                    if(null != connection) {
                         packed.add(connection);
                    }
                }
            }
            setCurrentAbmConnectionList(packed);
        }

        connectionWatcher.start();
    }


    public void stop() {
        shutdownRequested = true;
        // The interrupt breaks the watcher out of inbox.take(), so it can see shutdownRequested
        // and stop its monitor and repair threads before the connections are terminated.
        connectionWatcher.interrupt();
        try {
            connectionWatcher.join();
        } catch (InterruptedException e) {
            //well we tried. Continue anyway
        }

        for (ServerInfo server : serverList) {
            List list = server.getClientList();
            if (null != list) {
                for (AbmConnection connection : (List<AbmConnection>)list) {
                    connection.terminate();
                }
            }
        }
        this.receiver.stopRunning();
        try {
            // Waits up to 2 seconds, because the receiver's select may block for as long as 10
            // seconds before rechecking its flag.
            this.receiver.join(2000);
            this.receiver.interrupt();
        } catch (InterruptedException e) {
            logger.severe("Force stopped ABM receiver.");
        }
    }

    /**
     * Connect (or reconnect) a (new) connection
     * @param abmConnection the connection that must be connnected (or reconnected)
     * @throws IOException if something fails during connect
     */
    public void connect(AbmConnection abmConnection) throws IOException {
      abmConnection.connect();
      // Registration is queued, not done directly. The wakeup makes the receiver thread leave
      // select() and perform the registration itself.
      receiver.registerChannel(abmConnection.channel(), abmConnection);
      receiver.getSelector().wakeup(); //Additional registration needs to be performed without locking the Selector
    }

    public AbmConnection getNextConnection() {
        AbmConnection client = null;
        try {
            /**
             * Blocking queue used for thread safe last nanosecond behavior. The synchronized block enables
             * us to do wait() and notify() on the pool, which stays the same when the queue is replaced.
             */
            synchronized (this) {
                // A while loop rather than an if, so the size is rechecked after each wakeup.
                // take() cannot block here, because the lock is held and the queue is known to be
                // non-empty.
                while(currentAbmConnectionList.size() <= 0) {
                    wait();
                }
                client = currentAbmConnectionList.take();
            }
         } catch (InterruptedException e) {
            // On interrupt, null is returned to the caller.
            logger.warning("Thread was interrupted while waiting for ABM connection");
         }
         return client;
    }

    public void returnConnection(AbmConnection abmConnection) {
        try {
            int connectionOwner = abmConnection.getOwnerListId();
            synchronized (this) {
                if(useAsFailOverList) {
                    // In fail over mode, a connection belonging to a server that is no longer
                    // current is dropped rather than queued. contains() prevents duplicates that
                    // would exceed the queue's capacity.
                    if(connectionOwner == currentUsedServer && !currentAbmConnectionList.contains(abmConnection)) {
                        currentAbmConnectionList.put(abmConnection);
                    }
                } else {
                    // A connection of a server switched out as broken is dropped; it is queued again
                    // when its server is switched in. While all servers are broken, none is switched out.
                    List<ServerInfo> broken = connectionWatcher.brokenServers;
                    if(!currentAbmConnectionList.contains(abmConnection)
                            && (!broken.contains(serverList.get(connectionOwner)) || broken.size() == serverList.size())) {
                        currentAbmConnectionList.put(abmConnection);
                    }
                }
                notify();
            }
        } catch (InterruptedException e) {
            logger.finer("Interrupted exception when trying to return ABM connection, error message: " + e.getMessage());
        }
    }


    /**
     * Returns the amount of all clients
     * @return amount of all clients of all servers
      */
    public int getAmountOfClients() {
        int count = 0;
        for (ServerInfo server : serverList) {
            count += server.getClientsAmount();
        }
        return count;
    }


/**
 * Thread handling lost servers: performs fail over or load balance switching and starts repair threads.
 */
private class AbmConnectionWatcher extends Thread {
   private BlockingQueue <ServerInfo> inbox = new LinkedBlockingQueue<ServerInfo>();
   private List <ServerInfo> brokenServers = new ArrayList<ServerInfo>();
   private MonitorThread monitorThread;

   private List <RepairThread> activeRepairThreads = new ArrayList <RepairThread>();

   private int reparationThreadReconnectionInterval = 0;

   AbmConnectionWatcher(int reparationThreadReconnectionInterval) {
       monitorThread = new MonitorThread();
       this.reparationThreadReconnectionInterval = reparationThreadReconnectionInterval;
   }

   /**
      * called via a callback from repair thread when all ABM clients in an abmServer has been reestablished
      *
      * @param thisServerRestored The restored server
      */
   private void serverRepaired(ServerInfo thisServerRestored, RepairThread repairThread) {
       synchronized (brokenServers) {
           brokenServers.remove(thisServerRestored);
           logger.info("ABM master " + thisServerRestored.getName() + " reconnected");
           // Computed after the removal, so it is true when this is the only server now up. For
           // example, with 3 servers, 2 still broken means 2 == 3 - 1.
           boolean isSingleServer = (brokenServers.size() == (serverList.size() - 1));
           if(useAsFailOverList) {
               ServerInfo fallFromGrace = undoFailOver(thisServerRestored, isSingleServer);
               if(null != fallFromGrace) {
                   String msg = "Traffic redirected to ABM master " + fallFromGrace.getName();
                   logger.info(msg);
                   if (fallFromGrace.getServerInfoID() == 0) {
                       Services.notify(activitySource, NotificationId.getNotificationId("ABM_CONN_FAILOVER_CEASE"), msg);
                   }
                   if(isSingleServer) {
                       Services.notify(activitySource, NotificationId.getNotificationId("ABM_CONN_FAILOVER_DEPLETED_CEASE"), msg);
                   }
               }
           } else {
               // load balancing
               switchInRestoredServer(thisServerRestored);
               if(isSingleServer) {
                   // The connections of the server lost last were left queued while all were broken.
                   for (ServerInfo stillBroken : brokenServers) {
                       switchOutBrokenServer(stillBroken);
                   }
                   Services.notify(activitySource, NotificationId.getNotificationId("ABM_CONN_LOADBALANCE_DEPLETED_CEASE"), "At least one load balancing ABM master restored");
               }
           }
       }
       synchronized (activeRepairThreads) {
           activeRepairThreads.remove(repairThread);
       }
   }

    /**
     * Called when a connection to the server has been lost. Queues the server for handling by the watcher.
     */
    public void serverDown(ServerInfo deadServer) {
        inbox.offer(deadServer);
    }

    public void run() {
        logger.finer("Connectionwatcher started");
        monitorThread.start();

        while(!shutdownRequested) {
         try {
            ServerInfo brokenServer = inbox.take();
            synchronized (brokenServers) {
                // Several lost connections from one server each queue a report; only the first one
                // starts fail over handling and a repair thread.
                if(brokenServers.contains(brokenServer)) {
                   continue;
                }
                brokenServers.add(brokenServer);
                for (AbmConnection client : brokenServer.getClientList()) {
                        client.reportDisconnected();
                }
                // True when every server is now broken.
                boolean isSingleServer = (brokenServers.size() == serverList.size());
                logger.severe("Connection lost to ABM master " + brokenServer.getName());
                if(useAsFailOverList && (currentUsedServer == brokenServer.getServerInfoID())) {
                    ServerInfo newServerInfo = failOver(brokenServer);
                    if(isSingleServer || newServerInfo == null) {
                        logger.severe("Connection lost to all ABM masters");
                        Services.notify(activitySource, NotificationId.getNotificationId("ABM_CONN_FAILOVER"), "Failover from primary ABM master " + brokenServer.getName());
                        Services.notify(activitySource, NotificationId.getNotificationId("ABM_CONN_FAILOVER_DEPLETED"),"");
                    } else {
                        if(brokenServer.getServerInfoID() == 0) {
                            String msg = "Primary ABM master " + brokenServer.getName() + " lost, failover to " + newServerInfo.getName();
                            logger.severe(msg);
                            Services.notify(activitySource, NotificationId.getNotificationId("ABM_CONN_FAILOVER"), "Primary ABM master [" + brokenServer.getName() + "]," + "failover host [" + newServerInfo.getName() + "]");
                        } else {
                            logger.severe("Failover from ABM master " + brokenServer.getName() + " to " + newServerInfo.getName());
                        }
                    }
                } else {
                    if(!useAsFailOverList) {
                        // When all servers are down, the broken connections stay in the queue, so
                        // callers can still take them, until a server is repaired.
                        if(isSingleServer) {
                            logger.severe("Connection lost to all load balancing ABM masters");
                            Services.notify(activitySource, NotificationId.getNotificationId("ABM_CONN_LOADBALANCE_DEPLETED"),"");
                        } else {
                          switchOutBrokenServer(brokenServer);
                        }
                    }
                }
            }
            // Started outside the brokenServers lock, because serverRepaired takes that lock from
            // the repair thread.
            RepairThread repairThread = new RepairThread(brokenServer, reparationThreadReconnectionInterval);
            repairThread.start();
            synchronized (activeRepairThreads) {
                activeRepairThreads.add(repairThread);
            }
         }
         catch (InterruptedException e) {
            // we must check 'shutdownRequested' in the while loop and then go home
         }
        }
        try {
            monitorThread.interrupt();
            monitorThread.join();
            // activeRepairThreads is iterated without its lock. A repair thread that finishes
            // concurrently may remove itself from the list during the iteration.
            for (RepairThread repairThread : activeRepairThreads) {
                repairThread.interrupt();
                repairThread.join();
            }
        }
        catch (InterruptedException e) {
            // Can't do much more here than swallow
        }
        logger.finer("Connectionwatcher finished");
    }

    /**
     * The monitor thread is responsible for detecting unexpected disconnects by polling the live status of the connections.
     */
    private class MonitorThread extends Thread {
        public void run() {
          logger.finer("MonitorThread started");
          while(!shutdownRequested) {
            // Polls every 20 ms. Only the first dead connection per server is reported in each
            // pass, and later duplicates are filtered by the watcher's brokenServers check.
            for (ServerInfo serverInfo : serverList) {
               for (AbmConnection connection : serverInfo.getClientList()) {
                   if(!connection.isConnected()) {
                       serverDown(serverList.get(connection.getOwnerListId()));
                       break;
                   }
               }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // we must check 'shutdownRequested' in the while loop and then go home
            }
          }
          logger.finer("MonitorThread finished");
        }
    }

   /**
     * The repair thread reconnects the disconnected clients of a broken server until all of them
     * are connected again, then reports the server as repaired.
     */
    private class RepairThread extends Thread {
        private ServerInfo fixMe;
        private int reconnectionInterval;

        public RepairThread(ServerInfo fixMe, int reconnectionInterval) {
            this.fixMe = fixMe;
            this.reconnectionInterval = reconnectionInterval;
        }

        public void run() {
            if(logger.isLoggable(Level.FINEST)) {
                logger.finest("RepairThread for " + fixMe.getName() + " started");
            }
            boolean goodToGo = false;
            while (!goodToGo && !shutdownRequested) {
                if(logger.isLoggable(Level.INFO)) {
                    logger.info("Attempting reconnection to " + fixMe.getName());
                }
                for (AbmConnection abmConnection : fixMe.getClientList()) {
                    if(!abmConnection.isConnected()) {
                        abmConnection.reconnect();
                    }
               }
               goodToGo = true;
               // Reconnect attempts are rechecked for the whole server; only when every client is
               // connected is the server reported as repaired.
               for (AbmConnection abmConnection : fixMe.getClientList()) {
                    if(!abmConnection.isConnected()) {
                        goodToGo = false;
                    }
               }
               try {
                   // Sleeps even after a successful pass, so reporting the repair is delayed by
                   // one interval.
                   sleep(reconnectionInterval);
               } catch (InterruptedException e) {
                   return;
               }
            }
            if(!shutdownRequested) {
                serverRepaired(fixMe, this); // should not call when shutting down
            }
            if(logger.isLoggable(Level.FINER)) {
              logger.finer("RepairThread for " + fixMe.getName() + " finished");
            }
        }
    }
}
}
