package cmg.connectionpool;

import annotations.NodeInfo;

import cmg.logging.LoggerFactory;
import cmg.services.Services;
import cmg.services.events.PoolStateChanged;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Singleton class that is responsible for creating and managing connection pools
 * used in the system
 *
 */
public class ConnectionPoolManager
{
	/**
	 * Protected member with all the registered ConnectionPool:s
	 */
	protected HashMap<Class, ConnectionPool> myPools = new HashMap<Class, ConnectionPool>();

	/**
	 * The singleton instance
	 */
	private static ConnectionPoolManager myInstance = null;

	private Logger myLogger = LoggerFactory.createLogger("module.Communication.ConnectionPool");
	/**
	 * Read once when the singleton is created; it forms the first part of every pool event name.
	 */
	private String myServerName = Services.getComponentName();
	private String host = System.getProperty("cmg.pkg.name");

	/**
	 * Private constructor
	 */
	private ConnectionPoolManager()
	{
		// The cmg.pkg.name property takes priority; the local host name is used only when it is
		// null or empty. If lookup also fails, host stays null and events show "null".
		if (host == null || host.length() == 0)
		{
			try
			{
				host = InetAddress.getLocalHost().getHostName();
			}
			catch (Exception exc)
			{
				/* Unable to resolve host name */
			}
		}

		// Only the first label is kept, for example "node1.example.org" becomes "node1".
		if (host != null && host.indexOf(".") != -1)
		{
			host = host.substring(0, host.indexOf("."));
		}

		if (myLogger.isLoggable(Level.FINER))
		{
			myLogger.finer(
				   "Connection Pool Manager instance created");
		}
	}

	/**
	 * Static access method for the singleton instance
	 *
	 * @return a <code>ConnectionPoolManager</code> instance
	 */
	public synchronized static ConnectionPoolManager getInstance()
	{
		// Lazily created and guarded by the class lock, so only one instance exists.
		if (myInstance == null)
		{
			myInstance = new ConnectionPoolManager();
		}

		return myInstance;
	}

	/**
	 * Get the pool of provided type, creating it if it does not exist yet.
	 *
	 * @param poolClass type of the pool
	 * @return the pool, or null if the pool could not be instantiated
	 */
	public synchronized <T extends ConnectionPool> T getPool(Class<T> poolClass)
	{
		if (!myPools.containsKey(poolClass))
		{
			if (myLogger.isLoggable(Level.FINER))
			{
				myLogger.finer(
					   "CPM: no instance of pool " + poolClass.getName() + " found, creating");
			}

			try
			{
				ConnectionPool pool = poolClass.newInstance();
				Services.raise(new PoolStateChanged(PoolStateChanged.State.CONNECTED,
													myServerName + "@" + host + "." + pool.getName()));
				myPools.put(poolClass, pool);

				if (myLogger.isLoggable(Level.FINER))
				{
					myLogger.finer("CPM: added pool " + pool.getName());
				}

			}
			catch (IllegalAccessException e)
			{
				myLogger.severe("CPM: IllegalAccessException when adding new pool");
				return null;
			}
			catch (InstantiationException e)
			{
				myLogger.severe("CPM: InstantiationException when adding new pool");
				return null;
			}
		}

		// Unchecked cast; it is sound because each key maps to an instance of that same class.
		return (T) myPools.get(poolClass);
	}

	/**
	 * Remove the specified pool
	 *
	 * @param poolClass type of the pool to be removed
	 */
	public synchronized void remove(Class<? extends ConnectionPool> poolClass)
	{
		// If no pool is registered for this class, pool is null and the next line throws
		// NullPointerException.
		ConnectionPool pool = myPools.remove(poolClass);
		Services.raise(new PoolStateChanged(PoolStateChanged.State.DISCONNECTED,
											myServerName + "@" + host + "." + pool.getName()));

		if (myLogger.isLoggable(Level.FINER))
		{
			myLogger.finer("CPM: removed pool " + pool.getName());
		}
	}

	/**
	 * Not synchronized, unlike the other accessors, and compares by name rather than by class.
	 */
	public boolean exists(String poolName)
	{
		for (ConnectionPool pool: myPools.values())
		{
			if (pool.getName().equals(poolName))
			{
				return true;
			}
		}
		return false;
	}

	@NodeInfo(profiles =
    {
        "cmg.stdapp.diameterscap.profiles.SCAPDiameterPoolProfile",
        "cmg.stdapp.ere.EREPoolProfile",
        "cmg.stdapp.http.backend.profiles.HttpConnectionPoolProfile",
        "cmg.stdapp.commonpools.databasepool.DatabasePoolProfile",
        "cmg.stdapp.commonpools.lookuppool.LookupPoolProfile"
    })
	public static void profiles()
	{
	}
}
