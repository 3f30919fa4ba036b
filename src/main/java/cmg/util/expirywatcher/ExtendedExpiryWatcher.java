package cmg.util.expirywatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Extension to {@link ExpiryWatcher} that allows for faster lookup of
 * Expirables.
 * 
 */
public class ExtendedExpiryWatcher<E extends ExtendedExpirable> extends
        ExpiryWatcher<E> {

    /**
     * Maps id to entry; its lock is always taken before the super-class mutex.
     */
    private Map<String, E> myExpirables = new HashMap<String, E>();

    /*
     * (non-Javadoc)
     * 
     * @see cmg.util.expirywatcher.ExpiryWatcher#add(cmg.util.expirywatcher.Expirable)
     */
    @Override
    public boolean add(E o) {
	boolean retVal = false;
	synchronized (myExpirables) {

	    // Adding an entry whose id already exists replaces the old one, which is also removed from
	    // the time-ordered set.
	    ExtendedExpirable old = myExpirables.put(o.getId(), o);
	    if (old != null) {
		// this object already exists. Remove the old expirable from the
		// super collection
		super.remove((E) old);
	    }

	    retVal = super.add(o);
	}
	return retVal;
    }

    /**
     * Check if this ExtendedExpiryWatcher contains an Expirable with the given
     * id
     * 
     * @param id -
     *            id of Expirable to find
     * @return - true if this ExtendedExpiryWatcher contains an Expirable with
     *         the given id.
     */
    public boolean containsKey(String id) {
	boolean retVal = false;
	synchronized (myExpirables) {
	    retVal = myExpirables.containsKey(id);
	}
	return retVal;
    }

    /**
     * Remove an Expirable using its id
     * 
     * @param id -
     *            id of Expirable to be removed
     * @return - the removed Expirable
     */
    public E remove(String id) {
	// Removes both from the id map and from the time-ordered set, under the map lock.
	ExtendedExpirable o = null;
	synchronized (myExpirables) {

	    o = (ExtendedExpirable) myExpirables.remove(id);
	    if (null != o) {
		super.remove((E) o);
	    }
	}
	return (E) o;
    }

    /*
     * (non-Javadoc)
     * 
     * @see cmg.util.expirywatcher.ExpiryWatcher#remove(cmg.util.expirywatcher.Expirable)
     */
    @Override
    public boolean remove(E o) {
	// Null input returns false.
	if (null != o) {
	    boolean retVal;
	    synchronized (myExpirables) {
		myExpirables.remove(o.getId());
		retVal = super.remove(o);
	    }
	    return retVal;
	}
	return false;
    }

}
