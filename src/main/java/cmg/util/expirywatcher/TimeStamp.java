package cmg.util.expirywatcher;

import java.io.Serializable;

/**
 * A time stamp with a key that distinguishes time stamps with equal times
 */
public class TimeStamp implements Comparable<TimeStamp>, Serializable {

    private static final long serialVersionUID = 8588362556406113189L;

    private final long myTimeStamp;

    private final String myKey;

    /**
     * Create a new time stamp object with the given time and a key
     * 
     * @param timeStamp -
     *            time in msec since 1970
     * @param key -
     *            the key of this object
     */
    public TimeStamp(long timeStamp, String key) {
	myTimeStamp = timeStamp;
	// The key has the time prefixed, so two stamps with the same time still differ by key.
	// Example: 1000 and "a" give "1000a".
	myKey = Long.toString(timeStamp).concat(key);
    }

    /**
     * @return - The time stamp of this object in msec since 1970
     */
    public long getTimeStamp() {
	return myTimeStamp;
    }

    /**
     * @return - the key of this object.
     */
    public String getKey() {
	return myKey;
    }

    /**
     * Orders by time stamp, and by key when the time stamps are the same
     */
    public int compareTo(TimeStamp o) {
        // Equal times are told apart by key so the TreeSet in ExpiryWatcher keeps both entries.
        if (getTimeStamp() == o.getTimeStamp()){
            return myKey.compareTo(o.getKey());
        }
        else if (getTimeStamp() < o.getTimeStamp()){
            return -1;
        }
        else{
            return 1;
        }}

    @Override
    public boolean equals(Object o) {
	if ((null != o) && (o instanceof TimeStamp)) {
	    TimeStamp r = (TimeStamp) o;
	    if (this.getTimeStamp() == r.getTimeStamp()
		    && this.getKey().equals(r.getKey())) {
		return true;
	    }
	}

	return false;
    }

    @Override
    public int hashCode() {
	final int prime = 31;
	int result = prime * ((Long) myTimeStamp).hashCode();
	result = prime * result + myKey.hashCode();
	return result;
    }

    public String toString() {
	// Only the time is shown; the key is left out.
	return Long.toString(myTimeStamp);
    }

}
