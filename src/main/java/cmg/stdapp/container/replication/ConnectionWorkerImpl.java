package cmg.stdapp.container.replication;

import cmg.runtime.engine.activity.NamedThreadFactory;

import java.io.IOException;
import java.net.ConnectException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles connections to a provider to make sure that a sufficient number of
 * replication connections exists.
 */
public class ConnectionWorkerImpl implements Runnable, ConnectionWorker {
    /** The current number of active connections. */
    private AtomicInteger connectionCount = new AtomicInteger();
    /** Connections available for use. */
    private LinkedBlockingQueue<Connection> connections = new LinkedBlockingQueue<>();

    
    /** Flags if the ConnectionWorker is executing it's main-control loop. */
    private boolean working = false;
    /** True will terminate all requests to this ConnectionWorker. */
    private volatile boolean shutdown = true;

    /**
     * Executor used to run the main-control loop of this
     * <code>ConnectionWorker</code>.
     */
    private final ExecutorService executor;
    
    /** Used to notify the main loop that a reconnect is needed. */
    private Object reconnectNeeded = new Object();

    /** ConnectionFactory used to make new connections with other providers. */
    private final ConnectionFactory factory;

    /** Number of connections required. */
    private final int replicationConnections;

    /** Logger instance */
    private final Logger logger;

    /** All connections currently alive. */
    private List<Connection> allConnections = new CopyOnWriteArrayList<Connection>();

    /**
     * A list of <code>ConnectionWorkerListener</code>'s, which will be notified
     * when state changes (i.e. a connection fails and/or is established
     * successfully, etc.)
     */
    private final List<ConnectionWorkerListener> listeners;

    /** Handler for doing check of connectivity on available connections. */
    private final ConnectionChecker checker;

    /**
     * Constructor
     * 
     * @param factory
     *            connection factory
     * @param connections
     *            number of connections required
     * @param listener
     * @param checker
     * @param logger
     */
    public ConnectionWorkerImpl(ConnectionFactory factory, int connections,
            ConnectionWorkerListener listener, ConnectionChecker checker,
            Logger logger) {

        this.factory = factory;
        this.replicationConnections = connections;
        this.logger = logger;
        this.listeners = new LinkedList<ConnectionWorkerListener>();
        this.checker = checker;

        // create an executor for this ConnectionWorker
        executor = Executors
                .newSingleThreadExecutor(new NamedThreadFactory(
                        "Replication Connection Manager " + factory.getId()));

        // A null listener is skipped here, but addListener adds whatever it is given, so a null
        // passed there fails later during notification.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Interrupts this ConnectionWorker by shutting down the
     * <code>ExecutorService</code> performing it's main execution loop.
     */
    protected final void interrupt() {
        // Holding the monitor keeps start() from seeing working still true and only notifying a
        // loop that is being stopped; notifyAll wakes a waiting loop so it sees working false at
        // once.
        synchronized (reconnectNeeded) {
            working = false;
            reconnectNeeded.notifyAll();
            // shutdownNow interrupts a loop blocked in wait, which ends run through the
            // InterruptedException path. The executor cannot be restarted afterwards, so a later
            // execute is rejected by it.
            executor.shutdownNow();
        }
    }

    /**
     * Returns true if this connection worker is shutdown.
     * 
     * @return true if this connection worker is shutdown, otherwise false
     */
    protected final boolean isShutdown() {
        return shutdown;
    }

    /**
     * Shut down this handler.
     * 
     */
    public void shutdown() {
        shutdown = true;

        interrupt();

        // make sure that threads have time to return connections
        for (int i = 5; i > 0 && allConnections.size() > connections.size(); i--) {
            try {
                Thread.sleep(100);
            } catch (Exception ex) {
            }
        }

        // The idle queue is emptied before closing so that getConnection cannot hand out a
        // connection that is about to be closed.
        connections.clear();
 
        for (Connection civ : allConnections) {
            civ.close();
        }
        allConnections.clear();
    }

    /**
     * Enables this worker and starts the main loop.
     */
    public void startup() {
        shutdown = false;
        start();
    }

    /**
     * Start the worker thread if it isn't already started.
     */
    public void start() {
        // The shutdown check comes first: returnConnection calls start when it drops a closed
        // connection, so an unchecked call after shutdown would try to restart the loop.
        if (shutdown)
            throw new IllegalStateException("Connection worker is shutdown");

        synchronized (reconnectNeeded) {
            // Only one loop may run; if it is already working, a notify cuts its current 2 s or
            // 500 ms wait short so it rechecks the connection count at once.
            if (!working) {
                executor.execute(this);
            } else {
                reconnectNeeded.notifyAll();
            }
        }
    }

    /**
     * Main control loop for this <code>ConnectionWorker</code>. Will check for
     * dead connections and re-establish replication if needed.
     */
    public void run() {
        // working is set inside the executor thread, so between execute and this line a second
        // start() can still see false and queue another run; the single-thread executor runs that
        // one only after this loop ends.
        working = true;

        boolean connected = false;

        try {
            while (working) {
                try {
                    // When the count is short, connections are added until the target is reached,
                    // and any failed creation drops into the catch below. Only when the target is
                    // met is one pooled connection probed.
                    if (connectionCount.get() < replicationConnections) {
                        while (!shutdown && connectionCount.get() < replicationConnections) {
                            addConnection();
                        }
                    } else {
                        checkConnection();
                    }

                    // if we got here, the connection is OK
                    if (!connected) {
                        // connected records that the loop has reached a good state at least once,
                        // so "replication broken" is reported once per loss, not on every failed
                        // pass.
                        connected = true;
                    }

                } catch (Exception ex) {

                    // check if all connections are broken. If so, issue a
                    // "replication broken" notification. Otherwise issue a
                    // "connection failed" notification.
                    boolean brokenConnectionsEmpty = true;
                    java.util.Iterator<Connection> checkIter = allConnections
                            .iterator();
                    java.util.Iterator<Connection> checkReturnIter;
                    Connection conn;

                    // Try to recover returned connections if there were
                    // any.
                    for (int pending = connections.size(); brokenConnectionsEmpty
                            && pending > 0 && connections.size() > 0; pending--) {
                        try {
                            checkConnection();
                            brokenConnectionsEmpty = false;
                        } catch (IOException exc) {
                        }
                    }

                    // Check whether any of the known connections is still
                    // open.
                    while (checkIter.hasNext() && brokenConnectionsEmpty) {
                        conn = checkIter.next();
                        if (!conn.isClosed())
                            brokenConnectionsEmpty = false;
                    }

                    // check to see if there are connections in the return
                    // pool that may still be alive. We will consider this
                    // sufficient to re-establish the connection.
                    checkReturnIter = connections.iterator();
                    while (checkReturnIter.hasNext()
                            && brokenConnectionsEmpty) {
                        conn = checkReturnIter.next();
                        if (!conn.isClosed())
                            brokenConnectionsEmpty = false;
                    }

                    // All connections are broken!
                    if (brokenConnectionsEmpty && connected) {
                        connected = false;
                        String txtMsg = "All replication connections to peer '"
                                + factory.getId() + "' broken";
                        logger.log(Level.SEVERE, txtMsg);

                        notifyReplicationBroken();

                    }
                    // If not all connections are broken, only the failed
                    // connection attempt is reported
                    else if (!brokenConnectionsEmpty) {
                        String txtMsg = "Failed to connect to peer '"
                                + factory.getId() + "'";
                        logger.log(Level.SEVERE, txtMsg);

                        notifyConnectionFailed();
                    }
                }

                synchronized (reconnectNeeded) {
                    // if we don't have the required number of connections,
                    // try again after a shorter wait
                    if (connectionCount.get() == replicationConnections) {
                        reconnectNeeded.wait(2 * 1000);
                    } else if (connectionCount.get() < replicationConnections) {
                        reconnectNeeded.wait(500);
                    }
                }
            }
        } catch (InterruptedException ex) {
        } finally {

            // mark that we are no longer executing the main loop
            working = false;
        }
    }

    /**
     * Checks the connection by using the instance of
     * <code>ConnectionChecker</code> that was provided to this handler.
     * 
     * 
     * @throws IOException
     */
    protected final boolean checkConnection() throws IOException {
        Connection conn = null;

        try {
            conn = getConnection();
            return checker.performCheck(conn);
        } finally {
            returnConnection(conn);
        }
    }

    /**
     * Add a connection worker listener to be notified when certain connection
     * related state change events happen.
     * 
     * @param listener
     *            a connection worker listener
     */
    public void addListener(ConnectionWorkerListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes a connection worker listener.
     * 
     * @param listener
     *            a connection worker listener
     */
    public void removeListener(ConnectionWorkerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Notifies listeners that a connection has failed.
     * 
     */
    private void notifyConnectionFailed() {
        for (ConnectionWorkerListener aListener : listeners) {
            try {
                aListener.notifyConnectionFailed(this);
            } catch (Throwable thr) {
                logger.log(
                        Level.SEVERE,
                        "Failure in a connection worker listener: "
                                + thr.getMessage(), thr);
            }
        }
    }

    /**
     * Notifies listeners that replication has been broken.
     * 
     */
    private void notifyReplicationBroken() {
        for (ConnectionWorkerListener aListener : listeners) {
            try {
                aListener.notifyReplicationBroken(this);
            } catch (Throwable thr) {
                logger.log(
                        Level.SEVERE,
                        "Failure in a connection worker listener: "
                                + thr.getMessage(), thr);
            }
        }
    }

    /**
     * Notifies listeners that connection has been restored.
     * 
     */
    private void notifyConnectionSucceeded(Connection conn) {
        for (ConnectionWorkerListener aListener : listeners) {
            try {
                aListener.notifyConnectionSucceeded(this, conn);
            } catch (Throwable thr) {
                logger.log(
                        Level.SEVERE,
                        "Failure in a connection worker listener: "
                                + thr.getMessage(), thr);
            }
        }
    }

    /**
     * Notifies listeners immediately after the first (primary) connection has
     * been established and replication is about to be initialized.
     * 
     * @param connection
     *            the connection that will be used
     *
     */
    private void notifyReplicationInitialization(Connection connection) {
        for (ConnectionWorkerListener aListener : listeners) {
            try {
                aListener.notifyReplicationInitialization(this, connection);
            } catch (Throwable thr) {
                logger.log(
                        Level.SEVERE,
                        "Failure in a connection worker listener: "
                                + thr.getMessage(), thr);
            }
        }
    }

    /**
     * Adds a connection to this handler.
     *
     */
    private void addConnection() throws IOException {

        if (shutdown) {
            return;
        }

        Connection connection = factory.createConnection();

        // The first connection of a fresh set (count still zero) is also offered to listeners for
        // replication initialization, before the general success notification.
        if (connectionCount.get() == 0) {
            // notify this connection - it's probably OK
            notifyReplicationInitialization(connection);
        }
        // Reaching this point means the connection was established
        // successfully.
        notifyConnectionSucceeded(connection);

        allConnections.add(connection);

        // The count is raised only after the listeners and list update, so the loop's target
        // comparison cannot see a connection that is not yet tracked.
        connectionCount.incrementAndGet();

        // New connections are made available through returnConnection, so one that closed during
        // listener notification is dropped again and triggers a restart.
        returnConnection(connection);
    }

    /**
     * Removes a connection from this handler. Should only be used if the
     * connection can be detected as being broken.
     */
    protected final void removeConnection(Connection civ) {

        // Null is ignored. A connection not tracked here still lowers the count, so each
        // connection must be removed at most once.
        if (civ != null) {

            civ.close();
            connections.remove(civ);
            allConnections.remove(civ);
            connectionCount.decrementAndGet();

        }
    }

    /**
     * Returns a connection to this manager. Closed connections are dropped and
     * a reconnect is triggered.
     * 
     * @param civ
     *            the connection to return
     */
    public void returnConnection(Connection civ) {

        if (civ == null) {
            return;
        }
        
        // A still-open connection goes back to the idle queue. A closed one lowers the count and
        // restarts or wakes the loop, which then opens a replacement.
        if (!civ.isClosed()) {
            connections.add(civ);
            
        } else {
            connectionCount.decrementAndGet();
            allConnections.remove(civ);
            // start throws IllegalStateException after shutdown, so returning a closed connection
            // after shutdown propagates that exception to the caller.
            start();
        }
    }

    /**
     * Checkout a connection.
     * 
     * @return a connection instance
     * @throws ConnectException
     */
    public Connection getConnection() throws ConnectException, IllegalStateException {

        if (shutdown)
            throw new IllegalStateException("Connection worker is shutdown");

        Connection civ = null;
        // check the number of connections available
        if (connectionCount.get() > 0) {
            try {
                // An interrupt while polling is printed and swallowed without restoring the
                // interrupt flag, and the caller then sees ConnectException.
                civ = connections.poll(200, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            start();
        }
        if (civ == null) {
            throw new ConnectException("No connection");
        }
        return civ;
    }
}
