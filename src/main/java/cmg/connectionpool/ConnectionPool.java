package cmg.connectionpool;

import cmg.runtime.engine.activity.ActivitySetupException;

import java.util.HashSet;

/**
 * Base class for all <code>ConnectionPool</code>s. All pools must extend this.
 * 
 */
public abstract class ConnectionPool
{
	/**
	 * Protected member with all subscribing <code>PoolActivity</code>s
	 */
	protected HashSet<PoolActivity> mySubscribedActivities = new HashSet<PoolActivity>();

	/**
	 * Protected member with default <code>Activity</code>
	 */
	protected PoolActivity myDefaultActivity;

	/**
	 * Protected member with the name of the pool
	 */
	protected String myPoolName;

	/**
	 * Subscribe to the specified <code>PoolActivity</code>
	 * 
	 *@param activity the activity to subscribe
	 * @throws cmg.runtime.engine.activity.ActivitySetupException if an error occurs while registering the
	 * <code>Activity</code>s
	 */
	public void subscribe(PoolActivity activity) throws ActivitySetupException
	{
		// The subclass hook runs first; if it throws ActivitySetupException the activity is not
		// added to the set.
		registerActivity(activity);
		mySubscribedActivities.add(activity);
	}

	/**
	 * UnSubscribe the specified <code>PoolActivity</code>
	 * 
	 *@param activity the activity to unsubscribe
	 */
	public void unsubscribe(PoolActivity activity)
	{
		// Clears the default only when it is this exact instance, compared by reference.
		if (activity == myDefaultActivity)
		{
			myDefaultActivity = null;
		}

		unregisterActivity(activity);
		mySubscribedActivities.remove(activity);

		// When the last subscriber leaves, the pool takes itself out of the manager and runs
		// cleanup(); a later getPool() builds a new instance.
		if (mySubscribedActivities.isEmpty())
		{
			ConnectionPoolManager.getInstance().remove(getClass());
			cleanup();
		}
	}

	protected void cleanup()
	{
	}

	/**
	 * This method will return the name of the pool.
	 * 
	 * @return the name of this pool
	 */
	public String getName()
	{
		return myPoolName;
	}

	/**
	 * Filters a message to try and map it to a activity
	 * 
	 * @param input the message to filter
	 * @return the <code>PoolActivity</code> that is filtered for the message
	 */
	public PoolActivity filter(String input)
	{
		// HashSet order is unspecified, so when several activities are interested, which one is
		// returned is not defined. Returns null when none match.
		for (PoolActivity activity : mySubscribedActivities)
		{
			if (activity.isInterested(input))
			{
				return activity;
			}
		}
		return null;
	}

	/**
	 * Sets a default <code>PoolActivity</code> for the <code>ConnectionPool</code>
	 * that all requests which is not filtered for an <code>Activity</code>
	 * should be sent to
	 * 
	 * @param activity the <code>Activity</code> to assign as default for the <code>ConnectionPool</code>
	 * @throws ActivitySetupException if more than one Activity is being set to default
	 */
	public void setDefault(PoolActivity activity) throws
		ActivitySetupException
	{
		// Only one default at a time; it must be cleared through unsubscribe() before another can
		// be set.
		if (myDefaultActivity != null)
		{
			throw new ActivitySetupException(
				   "There can only be one default activity, " + myDefaultActivity.getName() + " is already default for " + myPoolName);
		}

		myDefaultActivity = activity;
	}

	/**
	 * Returns the default <code>Activity</code> for the pool
	 * 
	 * @return the <code>Activity</code> that is default
	 */
	public PoolActivity getDefault()
	{
		return myDefaultActivity;
	}

	/**
	 * Method to be called by the subscribe when a new <code>Activity</code> subscribes
	 * Overrid to get the notification and prepare the pool to receive messages
	 * 
	 * @param activity the <code>Activity</code> which is registering
	 * @throws ActivitySetupException if an error has occured during the setup
	 */
	protected void registerActivity(PoolActivity activity) throws
		ActivitySetupException
	{
	}

	/**
	 * Method to be called by the unsubscribe when a new <code>Activity</code> unsubscribes
	 * Override to get the notification and prepare the pool to receive messages
	 * 
	 * @param activity the <code>Activity</code> which is unregistering
	 */
	protected void unregisterActivity(PoolActivity activity)
	{
	}
}
