/*
 * Looks up a connection's parameters by ID in the local node's database pool profile and returns a
 * named pool built through the pool manager. The single-ID getPool reads the profile row, unpacks
 * driver, host, port, database name, credentials, URL template and initial size by position, and
 * passes them to the full getPool. That method builds the connection factory, picks the pool class
 * from the driver name, gets the pool from the manager and subscribes the given name to it. The
 * replication methods do nothing in this class.
 */
package cmg.stdapp.commonpools.databasepool;

import cmg.commonpool.CommonPool;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.ConfigurableNodeImpl;
import cmg.services.Services;

import java.util.logging.Logger;

import org.apache.commons.pool.PoolableObjectFactory;

/**
 * This pool supports SQL RDBMS servers. Create this customized connection pool,
 * if you have to support any replication behavior of any database.
 */
public class DatabaseConnectionPool
        extends CommonPool {

    public static final String DB_POOL_CONNECTION_ID = "DbConnectionId";

    public static Object[] readProfile(String connectionId)
            throws ActivitySetupException {

        Object[] parameterArray = null;

        ConfigurableNodeImpl node = (ConfigurableNodeImpl) Services.getLocalNode();
        DatabasePoolProfile connectionPoolProfile = node.getSystemSettings().getConnectionPoolProfile(DatabasePoolProfile.class);

        if (connectionPoolProfile != null) {
            Object[][] matrixValue = connectionPoolProfile.parameterList.getMatrixValue();

            // Only the first column is compared, trimmed and ignoring case; the first matching row
            // wins, and rows whose first cell is null are skipped.
            for (int i = 0; i < matrixValue.length; i++) {
                Object rowValue = matrixValue[i][0];
                if ((rowValue!=null) && (rowValue.toString().trim()).equalsIgnoreCase(connectionId)) {
                    parameterArray = matrixValue[i];
                    break;
                }
            }
        }

        // Reached both when the node has no profile and when no row matched.
        if (parameterArray == null) {
            throw new ActivitySetupException("Connection ID does not exist in the DatabasePool Profile.");
        }
        return parameterArray;
    }

    public static DatabaseConnectionPool getPool(String connectionId, String userName)
            throws ActivitySetupException {
        Object[] parameterArray = DatabaseConnectionPool.readProfile(connectionId);
        // Because of the pre-increment, index 0, the ID itself, is skipped: the driver comes from
        // column 1 and the initial pool size from column 8, which must be a numeric string or
        // parseInt throws NumberFormatException.
        int i = 0;
        String driver = (String) parameterArray[++i];
        String host = (String) parameterArray[++i];
        String port = (String) parameterArray[++i];
        String dbName = (String) parameterArray[++i];
        String userId = (String) parameterArray[++i];
        String pwd = (String) parameterArray[++i];
        String urlTemplate = (String) parameterArray[++i];
        int initialPoolSize = Integer.parseInt((String) parameterArray[++i]);
        boolean useReplication = true;
        Logger logger = null;
        DatabaseConnectionPool dbPool = DatabaseConnectionPool.getPool(
            connectionId, driver, host, port, dbName, userId, pwd,
            urlTemplate, initialPoolSize, userName, useReplication, DatabasePoolManager.getInstance().getLogger());
        return dbPool;
    }

    public static DatabaseConnectionPool getPool(String connectionId,
            String driver, String host, String port, String dbName, String userId,
            String pwd, String compareTemplate, int initialPoolSize,
            String subscriberName, boolean deliverToAllClients, Logger logger)
            throws ActivitySetupException {
        DatabaseConnectionPool newPool = null;

        PoolableObjectFactory objectFactory =
                new DatabasePoolObjectFactory(driver, userId, pwd, host,
                        port, compareTemplate, dbName, logger);

        // Either TimesTen driver name selects TimesTenConnectionPool; any other driver gives a
        // plain DatabaseConnectionPool.
        Class<? extends DatabaseConnectionPool> poolClass = DatabaseConnectionPool.class;
        // register Timesten specific pools
        if ("com.timesten.jdbc.TimesTenDriver".equals(driver) || "com.timesten.jdbc.TimesTenClientDriver".equals(driver)) {
            poolClass = TimesTenConnectionPool.class;
        }
        // The manager initializes and test-borrows only when no pool with this ID existed before
        // the call.
        newPool =
                DatabasePoolManager.getInstance().getNewPool(connectionId,
                        initialPoolSize, objectFactory, poolClass);
        // Runs on every call, including when the pool already existed.
        newPool.subscribe(subscriberName);

        return newPool;
    }

    /**
     * Empty, like disableReplication, so calling it on this pool has no effect.
     */
    public void enableReplication() throws IllegalStateException {
    }

    public void disableReplication() throws IllegalStateException {
    }

    /**
     * Only for replication purpose; does nothing in this pool.
     * 
     * @param tableName
     */
    public void addTableToReplicationScheme(String tableName) {
    }

}
