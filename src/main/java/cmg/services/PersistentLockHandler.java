/*
 * LockHandler that records locks by user name in the OWNERS section of the given file through
 * PersistentHashMap. isLockedBy, lockResource and unlockResource return false for a null user or
 * resource id. Ordinary users can unlock only their own locks, while the rights-level-8 path looks
 * up the current owner and releases the lock on that owner's behalf.
 */
package cmg.services;

import java.util.Set;

public class PersistentLockHandler implements LockHandler {

    private final PersistentHashMap impl;

    public PersistentLockHandler(final String filename) {
        impl = new PersistentHashMap(filename, "OWNERS");
    }

    public String getLockOwner(final String resourceId) {
        return impl.getLockOwner(resourceId);
    }

    public Set<String> getLockedResourcedIds() {
        return impl.getLockedResourcedIds();
    }

    public boolean isLockedBy(final User client, final String resourceId) {
        if (client == null || resourceId == null) {
            return false;
        }
        // Ownership is compared by name, so two User objects with the same name count as the same
        // owner.
        return impl.isLockedBy(client.getName(), resourceId);
    }

    public boolean lockResource(final User client, final String resourceId) {
        if (client == null || resourceId == null) {
            return false;
        }
        return impl.lockResource(client.getName(), resourceId);
    }

    public boolean unlockResource(final User client, final String resourceId) {
        if (client == null || resourceId == null) {
            return false;
        }
        // users with rights level 8 may release a lock held by anyone
        if (client.getRights() == 8) {
            // If nobody holds the lock, owner is null and the unlock returns false.
            final String owner = impl.getLockOwner(resourceId);
            return impl.unlockResource(owner, resourceId);
        } else {
            return impl.unlockResource(client.getName(), resourceId);
        }
    }

}
