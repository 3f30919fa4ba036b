package cmg.stdapp.abm;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class which monitors connections towards ABM and repairs connection if broken.
 */
public class AbmConnectionWatcher extends Thread {
    private final Logger logger;
    /**
     * Written by terminate() on the caller's thread and read by the watcher and repair threads; it
     * is not volatile, so the interrupt is what reliably wakes the loops.
     */
    private boolean shutdownRequested = false;
    private final AbstractConnectionManager myConnectionManager;
    private final BlockingQueue<ServerInfo> inbox = new LinkedBlockingQueue<ServerInfo>();
    /**
     * Guarded by its own monitor in serverRepaired() and run(); serverDown() reads it without that
     * lock.
     */
    private final List<ServerInfo> brokenServers = new ArrayList<ServerInfo>();
    private final Timer myMonitorTimer = new Timer();
    /**
     * Guarded by its own monitor; repair threads remove themselves here and run() drains it at
     * shutdown.
     */
    private final List<RepairThread> activeRepairThreads = new ArrayList<RepairThread>();
    private AtomicInteger repairThreadId = new AtomicInteger(0);
    private final long reparationThreadReconnectionInterval;

    public AbmConnectionWatcher(AbstractConnectionManager theAtomicConnection, long theReparationThreadReconnectionInterval, Logger theLogger, String theActivity) {
        reparationThreadReconnectionInterval = theReparationThreadReconnectionInterval;
        logger = theLogger;
        myConnectionManager = theAtomicConnection;
        this.setName("AbmConnectionWatcher ".concat(theActivity));
    }

    /**
     * Sets the flag before interrupting so the woken take() in run() sees it and leaves the loop;
     * then waits for run() to finish terminating the repair threads.
     */
    public void terminate() throws InterruptedException {
        shutdownRequested = true;
        this.interrupt();
        this.join();
    }

    private void serverRepaired(ServerInfo fixedServer, RepairThread fixer) {
        synchronized (brokenServers) {
            brokenServers.remove(fixedServer);
            
            if (logger.isLoggable(Level.INFO)) {
                logger.info("ABM master " + fixedServer.getName() + " reconnected");
            }

            // Compared against size - 1 because the repaired server has already been removed, e.g.
            // 3 servers with 2 still listed means all 3 were down before this repair.
            boolean wasAllBroken = (brokenServers.size() == (myConnectionManager.getServerList().size() - 1));

            this.myConnectionManager.onServerRepaired(fixedServer, wasAllBroken);

        }
        // Taken after the brokenServers lock is released, so the two locks are never held together
        // here.
        synchronized (activeRepairThreads) {
            activeRepairThreads.remove(fixer);
        }
    }

    /**
     * Called every 20 ms by the monitor task for each disconnected server, so the membership
     * checks keep one server from being queued or repaired twice.
     */
    public void serverDown(ServerInfo aServer) {
        // if the server isn't queued or broken -> queue it
        if (!this.inbox.contains(aServer) && !brokenServers.contains(aServer)) {
            this.inbox.offer(aServer);
        }
    }

    @Override
    public void run() {
        // Takes a server requiring repair from the BlockingQueue and signals the repair thread.
        if (logger.isLoggable(Level.FINER)) {
            logger.finer("Connectionwatcher started");
        }

        MonitorTask monitorTask = new MonitorTask();
        // Polls every 20 ms from the start; servers that are down feed the inbox through
        // serverDown().
        myMonitorTimer.schedule(monitorTask, 0, 20);
        while (!shutdownRequested) {

            try {
                // Blocks until a server is queued; terminate() interrupts this wait to end the
                // loop.
                ServerInfo brokenServer = this.inbox.take();
                synchronized (brokenServers) {
                    // if server just break -> put on broken list and notify manager
                    if (!brokenServers.contains(brokenServer)) {
                        brokenServers.add(brokenServer);
                        brokenServer.getConnection().reportDisconnected();
                        // True only when every configured server is now on the broken list,
                        // counting the one just added.
                        boolean allServersBroken = (brokenServers.size() == (this.myConnectionManager.getServerList().size()));
                        if (logger.isLoggable(Level.SEVERE)) {
                            logger.severe("Connection lost to ABM master " + brokenServer.getName());
                        }
                        myConnectionManager.checkServers(brokenServer, allServersBroken);
                    } else {
                        // Already under repair, so no second repair thread is started.
                        continue;
                    }
                }

                RepairThread fixerThread = new RepairThread(brokenServer, this.reparationThreadReconnectionInterval);
                fixerThread.start();
                synchronized (activeRepairThreads) {
                    this.activeRepairThreads.add(fixerThread);
                }

            } catch (InterruptedException wakeup) {
            }
        }

        // Stops feeding the inbox before the repair threads are terminated.
        monitorTask.cancel();
        Object lock = null;
        List<RepairThread> toTerminate;
        synchronized (activeRepairThreads) {
            toTerminate = new ArrayList<RepairThread>(activeRepairThreads);
            activeRepairThreads.clear();
        }
        // Each terminate() joins the repair thread after this lock is released, so a repair
        // thread finishing in serverRepaired() can still take it.
        for (RepairThread aRepairThread : toTerminate) {
            aRepairThread.terminate();
        }


        if (logger.isLoggable(Level.FINER)) {
            logger.finer("Connectionwatcher finished");
        }
    }

    private class MonitorTask extends TimerTask {

        @Override
        public void run() {
            for (ServerInfo aServerInfo : myConnectionManager.getServerList()) {
                if (!aServerInfo.getConnection().isConnected()) {
                    AbmConnectionWatcher.this.serverDown(aServerInfo);
                }
            }
        }
    }

    /**
     * Thread for repairing the connection towards a specified ABM master
     */
    private class RepairThread extends Thread {

        private ServerInfo myServerToFix;
		private long myReconnectionInterval;

        public RepairThread(ServerInfo theServerToFix, long theReconnectionInterval) {
            myServerToFix = theServerToFix;
			myReconnectionInterval = theReconnectionInterval;
            // Ids come from the shared counter, so names stay unique across all repair threads of
            // this watcher.
            this.setName("RepairThread ".concat(Integer.toString(repairThreadId.getAndIncrement())));
        }

        /**
         * If the repair thread isn't done yet and is waiting for a reconnection.
         * Interrupt it so it can be terminated
         */
        public void terminate() {
            try {
                this.interrupt();
                this.join();
            } catch (InterruptedException e) {
            }
        }

        @Override
        public void run() {
            // Attempts reconnection on a regular interval.
            // If the repair is successfull, inform teh connection watcher.
            if (logger.isLoggable(Level.FINEST)) {
                logger.finest("RepairThread for " + myServerToFix.getName() + " started");
            }
            boolean connectionOK = false;
            // Loops until connected or shutdown; each failed attempt waits myReconnectionInterval
            // before retrying.
            while (!connectionOK && !shutdownRequested) {
                if (logger.isLoggable(Level.INFO)) {
                    logger.info("Attempting reconnection to " + myServerToFix.getName());
                }
                AbmConnection aConnection = myServerToFix.getConnection();
                // if there never was a connection or if connection has been broken for another reason
                if (!aConnection.isConnected()) {
                    // connect and login
                    aConnection.reconnect();
                }

                if (aConnection.isConnected()) {
                    connectionOK = true;
                } else {
                    connectionOK = false;
                    try {
                        Thread.sleep(myReconnectionInterval);
                    } catch (InterruptedException e) {
                        // somebody is telling us to stop
                        return;
                    }
                }
            }

            // On shutdown the repair is not reported, so the manager is not told to switch servers
            // while stopping.
            if (!shutdownRequested) {
                // The repair was successful, inform the connection watcher.
                AbmConnectionWatcher.this.serverRepaired(myServerToFix, this);
            }
            if (logger.isLoggable(Level.FINER)) {
                logger.finer("RepairThread for " + myServerToFix.getName() + " finished");
            }
        }
    }
}
