package cmg.stdapp.commonpools.databasepool;

import cmg.commonpool.CommonPool;
import cmg.commonpool.CommonPoolManager;
import cmg.runtime.engine.activity.ActivitySetupException;

import org.apache.commons.pool.PoolableObjectFactory;

public class DatabasePoolManager extends CommonPoolManager {

    private static DatabasePoolManager myInstance = null;
    
    private DatabasePoolManager() {
        super();
    }
    
    public synchronized static DatabasePoolManager getInstance() {
        if (myInstance == null) {
            myInstance = new DatabasePoolManager();
        }
        return myInstance;
    }
    
    /**
     * returns a new DatebasePool with the specified configuration
     * 
     * @param poolName
     *            The connection ID to identify the Connection Pool. The same ID
     *            must be used to search for an existing pool.
     * @param poolSize -
     *        number of connections in pool after initializing
     * @param objectFactory -
     *        factory creating the pooled connections
     * @param poolClass -
     *        class of the pool to create
     * 
     * @return connection pool
     * @throws ActivitySetupException -
     *         if connection pool could not be initialized
     */
    public synchronized <T extends CommonPool> T getNewPool(String poolName, int poolSize,
            PoolableObjectFactory objectFactory, Class<T> poolClass) throws ActivitySetupException {
        // Checked before super.getNewPool, which registers the pool, so only the first caller for
        // a name initializes and tests it.
        boolean isAlreadyExisting = this.exists(poolName);
        
        CommonPool newPool = super.getNewPool(poolName, objectFactory, poolClass);
        if (!isAlreadyExisting) {
            ConnectionWrapper cWrapper = null;
            try {
                newPool.initialize(poolName, poolSize);
                
                int configuredMaxActive = newPool.getMaxActive();

                // Borrowing one connection proves the server is reachable before the pool is
                // handed out.
                cWrapper = (ConnectionWrapper) newPool.borrowObject();
                if (null != cWrapper) {
                    int maxConnections = cWrapper.getConnection().getMetaData().getMaxConnections();
                    // A reported maximum of 0 means no limit or unknown, so the configured value
                    // is kept.
                    if (maxConnections != 0 && configuredMaxActive > maxConnections) {
                        newPool.setMaxActive(maxConnections);
                        getLogger().warning("Database server does not support more than "
                            + maxConnections + ".\n" + "So setting the maximum active connections in pool=" + maxConnections);
                    }
                }
                else {
                    throw new ActivitySetupException(
                        "Connection to the Database Server cannot be established.");
                }
            } catch (ActivitySetupException e) {
                // A failed pool is removed so the next call with this name creates and tests it
                // again instead of reusing the broken one.
                super.remove(poolName);
                throw e;
            }
            catch (Exception e) {
                super.remove(poolName);
                throw new ActivitySetupException("Failed to initialize connection pool '"
                                                 + newPool.getMyPoolName(), e);
            } finally {
                try {
                    // A connection found closed is not returned to the pool.
                    if ((cWrapper != null) && (!cWrapper.getConnection().isClosed())) {
                        newPool.returnObject(cWrapper);
                        cWrapper = null;
                    }
                } catch (Exception e) {
                }
            }
        }
        // Unchecked cast; a name first registered with another pool class returns that instance
        // and fails here.
        return (T) newPool;
    }
}
