package cmg.connectionpool;

import cmg.services.Activity;

/**
 *
 * This interface must be implemented by all activities that should be registered.
 * with a <code>ConnectionPool</code>, since the a <code>ConnectionPool</code> uses {@link #isInterested(String)} to
 * determine whether this activity has an interesting message or not.
 */
public interface PoolActivity extends Activity
{
	/**
	 * This method will be called by the <code>ConnectionPool</code> to determine whether
	 * the <code>PoolActivity</code> is interested in a message or not.
	 *
	 * @param message the message to filter against
	 *
	 * @return<code>true</code> if the activity is interested in the message, otherwise
	 * <code>false</code>.
	 */
	public boolean isInterested(String message);
}
