package cmg.commonpool;

/**
 * Implemented by the activities that take their objects from a <code>CommonPool</code>.
 * The pool uses {@link #isInterested(String)} to find the activity a message is for.
 */
public interface CommonPoolActivity
{
	/**
	 * @param message the message to filter against
	 * @return <code>true</code> if the activity is interested in the message
	 */
	public boolean isInterested(String message);
}
