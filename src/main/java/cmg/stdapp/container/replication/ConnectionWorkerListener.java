package cmg.stdapp.container.replication;

/**
 * Connection listener listen to asynchronous events relating to connection
 * state changes.
 */
public interface ConnectionWorkerListener {

    /**
     * Will be invoked immediately after the first (primary) connection has been
     * established and replication is about to be initialized.
     * 
     * @param aHandler
     *            a ConnectionWorker
     * @param connection
     *            will be used for replication initialization
     */
    public void notifyReplicationInitialization(ConnectionWorker aHandler, Connection connection);

    /**
     * Will be invoked when all replication connections have been broken.
     * 
     * @param aHandler
     */
    public void notifyReplicationBroken(ConnectionWorker aHandler);

    /**
     * Will be invoked after a connection has failed, when only some of the
     * replication connections have been broken, or when connection could
     * not be established during startup.
     * 
     * @param aHandler
     */
    public void notifyConnectionFailed(ConnectionWorker aHandler);

    /**
     * Will be invoked after a connection has been established.
     * 
     * @param aHandler
     * 
     * @param connection
     */
    public void notifyConnectionSucceeded(ConnectionWorker aHandler, Connection connection);
}
