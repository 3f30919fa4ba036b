package cmg.util.expirywatcher;

/**
 * An extended Expirable that can be watched by {@link ExtendedExpiryWatcher}
 * 
 */
public interface ExtendedExpirable extends Expirable {

    /**
     * Get the id that identifies this object in the collection
     * 
     * @return - String id
     */
    public String getId();
}
