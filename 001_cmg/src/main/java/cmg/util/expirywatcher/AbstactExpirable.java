package cmg.util.expirywatcher;

public abstract class AbstactExpirable implements Expirable {

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(Expirable other)
    {
        // Ordering follows expiry time, so instances sort by when they expire.
        return getExpiryTime().compareTo(other.getExpiryTime());
    }
}
