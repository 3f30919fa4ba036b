package cmg.util.expirywatcher;

/**
 * An object whose expiry time fixes where it sits in an ExpiryWatcher.
 */
public interface Expirable extends Comparable<Expirable> {

    /**
     * Get expiry time
     * 
     * @return TimeStamp at which this object will expire
     */
    public TimeStamp getExpiryTime();

    /**
     * Set expiry time.
     * 
     * @param t
     */
    public void setExpiryTime(TimeStamp t);

    /**
     * Called by the Expiry Watcher when this object expires
     */
    public void expire();
}
