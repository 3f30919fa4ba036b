/*
 * ExpiryWatcher calls expires after removing and expiring an entry, and ignores anything it
 * throws.
 */
package cmg.util.expirywatcher;

public interface ExpiryListener {

    public void expires(Expirable expired);
}
