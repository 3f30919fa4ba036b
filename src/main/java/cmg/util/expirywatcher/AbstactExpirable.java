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
        int result = getExpiryTime().compareTo(other.getExpiryTime());
        if (result == 0 && this != other)
        {
            // Distinct instances with the same expiry time must not compare equal.
            result = Integer.compare(System.identityHashCode(this), System.identityHashCode(other));
        }
        return result;
    }
}
