/*
 * Adapts a session id and an absolute expiry time to the expiry watcher's ExtendedExpirable;
 * expire() itself does nothing. Comparison, equality and hashing all delegate to the TimeStamp.
 */
package cmg.runtime.engine.session;

import cmg.util.expirywatcher.Expirable;
import cmg.util.expirywatcher.ExtendedExpirable;
import cmg.util.expirywatcher.TimeStamp;

public class SessionExpirable implements ExtendedExpirable
{
	private final String	myId;
	private TimeStamp		myExpiryTime;

	public SessionExpirable(String id, long expiryTime)
	{
		myId = id;
		// The id is also passed into the TimeStamp, so the stamp carries the session it belongs
		// to.
		myExpiryTime = new TimeStamp(expiryTime, myId);
	}

	public void expire()
	{}

	public TimeStamp getExpiryTime()
	{
		return myExpiryTime;
	}

	public void setExpiryTime(TimeStamp expiryTime)
	{
		myExpiryTime = expiryTime;
	}

	public int compareTo(Expirable expirable)
	{
		return this.getExpiryTime().compareTo(expirable.getExpiryTime());
	}

	@Override
	public boolean equals(Object obj)
	{
		if (null != obj && obj instanceof SessionExpirable)
		{
			SessionExpirable other = (SessionExpirable) obj;
			if (myExpiryTime.equals(other.getExpiryTime()))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return myExpiryTime.hashCode();
	}

	public String getId()
	{
		return myId;
	}
}
