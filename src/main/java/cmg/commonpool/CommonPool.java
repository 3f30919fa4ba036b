package cmg.commonpool;

import cmg.runtime.engine.activity.ActivitySetupException;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * Base class of the named object pools (database connections, lookup contexts) that
 * several activities share. A pool is created by its <code>CommonPoolManager</code>,
 * which hands it the object factory; the activities subscribe to it by name and the
 * last one to unsubscribe takes it out of the manager.
 */
public class CommonPool extends GenericObjectPool
{
	/**
	 * Names of the subscribers of this pool
	 */
	protected final Set<String> mySubscribers = new HashSet<String>();

	/**
	 * The name (connection ID) of the pool
	 */
	protected String myPoolName;

	/**
	 * The manager holding this pool
	 */
	private CommonPoolManager myManager;

	/**
	 * CommonPoolManager builds pools with Class.newInstance, so every subclass needs a public
	 * no-argument constructor.
	 */
	public CommonPool()
	{
		super();
	}

	/**
	 * Names the pool and sets its size.
	 * 
	 * @param name the name of the pool
	 * @param size the maximum number of objects of the pool
	 * @throws ActivitySetupException if the size is not positive
	 */
	public void initialize(String name, int size) throws ActivitySetupException
	{
		// The name is kept even when the size check below throws.
		myPoolName = name;
		if (size <= 0)
		{
			throw new ActivitySetupException("Invalid size " + size + " of pool '" + name + "'");
		}
		// Max active and max idle both equal size, and an exhausted pool blocks the borrower
		// instead of failing or growing. For example, size 4 allows at most 4 objects out and
		// keeps up to 4 idle.
		setMaxActive(size);
		setMaxIdle(size);
		setWhenExhaustedAction(WHEN_EXHAUSTED_BLOCK);
	}

	/**
	 * @return the name of this pool
	 */
	public String getMyPoolName()
	{
		return myPoolName;
	}

	/**
	 * Called by the manager right after creation; the name replaces any set earlier.
	 */
	void setManager(CommonPoolManager manager, String name)
	{
		myManager = manager;
		myPoolName = name;
	}

	/**
	 * Adds a subscriber to the pool.
	 * 
	 * @param subscriber the name of the subscriber
	 */
	public synchronized void subscribe(String subscriber)
	{
		mySubscribers.add(subscriber);
	}

	/**
	 * Removes a subscriber from the pool; when the last one is gone the pool is taken
	 * out of its manager and cleaned up.
	 * 
	 * @param subscriber the name of the subscriber
	 */
	public synchronized void unsubscribe(String subscriber)
	{
		// The set counts each name once, so a second subscribe of the same name needs only one
		// unsubscribe.
		mySubscribers.remove(subscriber);
		if (mySubscribers.isEmpty())
		{
			if (myManager != null)
			{
				// Leaving the manager first means the next getNewPool for this name builds a new
				// pool rather than returning the closed one.
				myManager.remove(myPoolName);
			}
			cleanup(subscriber);
		}
	}

	/**
	 * Called when the last subscriber has left: closes the pool.
	 * 
	 * @param subscriber the subscriber that left last
	 */
	protected void cleanup(String subscriber)
	{
		try
		{
			close();
		}
		catch (Exception e)
		{
			// Without a manager, a failed close goes unreported.
			if (myManager != null)
			{
				myManager.getLogger().warning("Failed to close pool '" + myPoolName + "': " + e.getMessage());
			}
		}
	}
}
