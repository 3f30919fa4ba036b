package cmg.services;

import java.util.Set;

/**
 * 
 * LockHandler is used to globally lock a resource in a cluster. This information is stored in the management database.
 * 
 *
 */
public interface LockHandler {
	
	/**
	 * Subject name kept with the lock records in the management database.
	 */
	static final public String SUBJECT = "OWNERS";
	
	/**
	 * Locked the resourceId provided by the caller.
	 * 
	 * @param resourceId
	 *            prefix to the resource being locked.
	 * 
	 * @return <code>true</code> if resoource is locked or acuired <code>false</code> otherwise.
	 */
	public boolean lockResource(User must, String resourceId);
	
	/**
	 * Unlocks the resourceId provided by the caller.
	 * 
	 * @param resourceId
	 *            prefix to the resource being unlocked.
	 * 
	 * @return <code>true</code> if resoure is unlocked <code>false</code> otherwise.
	 */
	public boolean unlockResource(User must, String resourceId);
	
	/**
	 * Returns the all locked resourceIds present on the data base in a form of set.
	 * 
	 * @return set of locked resources and empty set if no locked resource found.
	 */
	public Set<String> getLockedResourcedIds();
	
	/**
	 * Checks for the lock on resourceId with prefix provided by the caller.
	 * 
	 * @param resourceId
	 *            prefix to the resource being checked.
	 * 
	 * @return <code>true</code> if resoure is locked by the user <code>false</code> otherwise.
	 */
	public boolean isLockedBy(User must, String resourceId);
	
	/**
	 * Returns the owner of the lock on resourceId with prefix provided by the caller.
	 * 
	 * @param resourceId
	 *            prefix to the resource being checked.
	 * 
	 * @return the lock owner.
	 */
	public String getLockOwner(String resourceId);
	
	
}
