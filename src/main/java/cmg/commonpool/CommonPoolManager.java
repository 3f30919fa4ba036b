package cmg.commonpool;

import cmg.logging.LoggerFactory;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.pool.PoolableObjectFactory;

/**
 * Base class of the managers of <code>CommonPool</code>s; the pools are kept by name.
 */
public class CommonPoolManager
{
	/**
	 * The pools of this manager, by name
	 */
	protected final HashMap<String, CommonPool> myPools = new HashMap<String, CommonPool>();

	private final Logger myLogger = LoggerFactory.createLogger("module.Communication.CommonPool");

	/**
	 * Only subclasses create managers.
	 */
	protected CommonPoolManager()
	{
	}

	/**
	 * Returns the pool of the given name, creating it with the given factory if it does
	 * not exist yet.
	 * 
	 * @param name the name of the pool
	 * @param objectFactory the factory of the pooled objects
	 * @param poolClass the class of the pool
	 * @return the pool
	 */
	public synchronized <T extends CommonPool> T getNewPool(String name, PoolableObjectFactory objectFactory, Class<T> poolClass)
	{
		// An existing pool is returned as is, and the factory and class passed on later calls are
		// ignored. The cast below is unchecked, so a class mismatch surfaces as a
		// ClassCastException in the caller.
		CommonPool pool = myPools.get(name);
		if (pool == null)
		{
			try
			{
				// Reflection failures are wrapped in an unchecked exception.
				pool = poolClass.newInstance();
			}
			catch (Exception e)
			{
				throw new IllegalStateException("Cannot create pool " + poolClass.getName(), e);
			}
			// The pool learns its manager and name here, so it can later remove itself under that
			// same name.
			pool.setFactory(objectFactory);
			pool.setManager(this, name);
			myPools.put(name, pool);
			if (myLogger.isLoggable(Level.FINER))
			{
				myLogger.finer("added pool " + name);
			}
		}
		return (T) pool;
	}

	/**
	 * @param name the name of a pool
	 * @return true if a pool of that name exists
	 */
	public synchronized boolean exists(String name)
	{
		return myPools.containsKey(name);
	}

	/**
	 * Removes the pool of the given name.
	 * 
	 * @param name the name of the pool
	 */
	public synchronized void remove(String name)
	{
		if (myPools.remove(name) != null && myLogger.isLoggable(Level.FINER))
		{
			myLogger.finer("removed pool " + name);
		}
	}

	public Logger getLogger()
	{
		return myLogger;
	}
}
