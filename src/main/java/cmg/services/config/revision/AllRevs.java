package cmg.services.config.revision;

import cmg.services.config.ConfigId;
import cmg.services.state.ConfigState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** State information about a configuration. The information is
 * the saved information starting from revision 1 and up to the
 * latest checked in revision. If the current configuration is
 * checked out, then the information for that (new, unchecked
 * in) revision is also represented.
 */
public class AllRevs implements Serializable, ServiceStateControl {
	private static final long serialVersionUID = 2100409839646994824L;
	
	/**
	 * Revision n is stored at index n - 1; the checked-out revision lives apart in coState.
	 */
	private final List<ConfigState> revisionStates = new LinkedList<ConfigState>();

	private ConfigState coState;
	private int orgRev;
	private String owner;
	private ConfigId name;
	private String assignedServer = null;

	/**
	 * Returns the configuration name
	 * @return name without revision
	 */
	public String getName() {
		return name.getName();
	}
	
	public ConfigId getConfigId() {
		return name;
	}

	public String getCoName() {
		return ConfigName.getCheckedOutName(name);
	}
	
	@Override
	public String toString() {
		StringBuilder sBuf = new StringBuilder();
		int rev = 1;

		// Example output: the name, then "co-2 <state>" when revision 2 is checked out, then one
		// line per saved revision numbered from 1.
		sBuf.append(name);
		if (isCheckedout()) {
			sBuf.append("\n  co-").append(orgRev).append(" ").append(coState);
		}
		if (revisionStates != null) {
			for (ConfigState state : revisionStates) {
				sBuf.append("\n  ").append(rev++).append(" ").append(state);
			}
		}
		return sBuf.toString();
	}

	/**
	 * @param configName configuration name
	 * @param assignedServer2 assigned server
	 * @param confReg states of saved revisions
	 * @param lockOwner owner of the check-out lock
	 * @param originalRevisionIfCheckedout revision that was checked out
	 * @param checkOutState state of the checked out revision, or null
	 * @throws IllegalArgumentException if confReg is null
	 */
	public AllRevs(String configName, String assignedServer2, List<ConfigState> confReg, String lockOwner,
			int originalRevisionIfCheckedout, ConfigState checkOutState) throws IllegalArgumentException {
		this(ConfigName.getConfigId(configName), assignedServer2, confReg, lockOwner, originalRevisionIfCheckedout,
				checkOutState);
	}

	/**
	 * @param configName configuration ID
	 * @param assignedServer2 assigned server
	 * @param confReg states of saved revisions
	 * @param lockOwner owner of the check-out lock
	 * @param originalRevisionIfCheckedout revision that was checked out, negative values become 0
	 * @param checkOutState state of the checked out revision, or null
	 * @throws IllegalArgumentException if confReg is null
	 */
	public AllRevs(ConfigId configName, String assignedServer2, List<ConfigState> confReg, String lockOwner,
			int originalRevisionIfCheckedout, ConfigState checkOutState) throws IllegalArgumentException {
		this.name = configName;
		this.assignedServer = assignedServer2;
		this.owner = lockOwner;
		// Negative checkout revisions are stored as 0, the value meaning a new unsaved checkout.
		this.orgRev = originalRevisionIfCheckedout < 0 ? 0 : originalRevisionIfCheckedout;
		this.coState = checkOutState;
		if (confReg == null)
			throw new IllegalArgumentException("Must have at least one revision");
		revisionStates.addAll(confReg);
	}
	
	public AllRevs(ConfigId configName) {
		name = configName;
	}
	
	protected AllRevs(String configName) {
		this(ConfigName.getConfigId(configName));
	}
	
	/**
	 * Create a copy. The revision states and the checked out state
	 * are copied.
	 * 
	 * @param confs Object to copy
	 */
	public AllRevs( AllRevs confs ) {
		this( confs.name, confs.assignedServer, confs.getRevisionStates(),
			confs.owner, confs.orgRev, confs.coState == null?null: confs.getState( Integer.MAX_VALUE ));	
	}
	

	public boolean revisionExists(int revision) {
		if (revision == Integer.MAX_VALUE && coState != null)
			return true;
		// Accepts 0 as well as 1..size, so revision 0 counts as existing even when nothing is
		// checked out.
		if (revision < 0 || revision > (revisionStates.size()))
			return false;
		return true;
	}

	/**
	 * Gets a list of individual state information for each revision.
	 * @return copies of the revision states
	 */
	public List<ConfigState> getRevisionStates() {
		List<ConfigState> copy = new ArrayList<ConfigState>(revisionStates.size());
		
		for( ConfigState state : revisionStates ) {
			// Copies only the state bits, so callers cannot change the stored revisions through
			// the result.
			ConfigState state2 = new ConfigState(state.getState());
			copy.add(state2);
		}
		
		return copy;
	}

	/**
	 * Read-only state information. Any modifications done to the returned
	 * value will not be written back to this object.
	 * @param revision desired revision, or Integer.MAX_VALUE for the checked out revision, if there is one.
	 * @return desired state
	 */
	public ConfigState getState(int revision) {
		ConfigState state = null;
		
		// With a new unsaved checkout, revision 0 and Integer.MAX_VALUE refer to the same state.
		if (revision == 0 && isCheckedout() && orgRev == 0)
			revision = Integer.MAX_VALUE; // /name/0 refers to the unsaved version co-0 or /name/*
		if (revision == Integer.MAX_VALUE) {
			// A checkout-less request for Integer.MAX_VALUE yields a state of 0 rather than null.
			state = new ConfigState( coState ==null?0L:coState.getState() );
		} else {
			int idx = revision - 1;
			// Out-of-range revisions return null instead of throwing.
			if (idx < 0 || idx >= revisionStates.size()) {
				// Do nothing.
			} else {
				state = new ConfigState(revisionStates.get(idx).getState());
			}
		}
		return state;
	}

	/**
	 * Switches running revision in case checked-out revision is updated and
	 * started. Switching makes checked-out version running and previously
	 * running started revision is now not checked-out.
	 * 
	 * @param srcRev
	 *            previously started revision
	 * @param destRev
	 *            new started revision - checked-out
	 */
	public void switchRunningRev(int srcRev, int destRev) {
		if (getStartedRevision() != srcRev)
			throw new IllegalArgumentException("'" + srcRev + "' is not started.");
		if (destRev == Integer.MAX_VALUE && coState == null)
			throw new IllegalArgumentException("Must be checked out to switch running revision to checked-out.");
		// Both states are taken live, not copied, so the swap below changes the stored revisions
		// directly.
		ConfigState srcState = internalGet(srcRev);
		ConfigState destState = internalGet(destRev);
		long t = srcState.getState();
		srcState.setValue(destState.getState());
		destState.setValue(t);
		// The internal lock follows the checkout: leaving it clears the lock, entering it sets the
		// lock on the previously running state.
		if (srcRev == Integer.MAX_VALUE)
			destState.clearInternallyLocked();
		if (destRev == Integer.MAX_VALUE)
			srcState.setInternallyLocked();
	}

	/** Modify a state.
	 * @param revision  desired revision, or Integer.MAX_VALUE for the checked out revision, if there is one.
	 * @param mask      states to be affected
	 * @param value     desired value for states in mask
	 * @throws IllegalArgumentException if revision not available
	 */
	public void setState(int revision, long mask, boolean value) throws IllegalArgumentException {
		if (revision == 0 && isCheckedout() && orgRev == 0)
			revision = Integer.MAX_VALUE; // /name/0 refers to the unsaved version co-0 or /name/*
		if (revision == Integer.MAX_VALUE) {
			if (coState == null)
				throw new IllegalArgumentException("Not checked out.");
			coState.setState(mask, value);
		} else {
			int idx = revision - 1;
			if ( (idx < 0) || (revision > revisionStates.size()))
				throw new IllegalArgumentException("No such revision.");
			// Clears the masked bits, then sets them if value is true; for example state 0x1F with
			// mask 0x3 and false gives 0x1C.
			long t = revisionStates.get(idx).getState() & ~mask;
			if (value)
				t |= mask;
			// Stores a new object rather than changing the old one, so copies handed out earlier
			// stay unaffected.
			revisionStates.set(idx, new ConfigState(t));
		}
	}

	/**
	 * Determine if the configuration is marked as checked out.
	 * @return boolean true if checked out
	 */
	public boolean isCheckedout() {
		return coState != null;
	}

	/**
	 * A newly created but unsaved configuration is marked as unsaved.
	 * @return true if there are no saved revisions
	 */
	public boolean isUnsaved() {
		return revisionStates.size() == 0;
	}

	/**
	 * Get the user ID of the owner of the check-out lock.
	 * @return username or null
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * Used if checked out, gives the revision number of the configuration that
	 * was checked out. If not checked out, 0 is given.
	 * @return revision number
	 */
	public int getOrgRev() {
		return orgRev;
	}

	/**
	 * Check out the latest saved revision for the specified user.
	 * @param lockOwner
	 *            User ID of user
	 */
	public void checkOut(String lockOwner) {
		// With no saved revisions this checks out revision 0, a new unsaved configuration.
		checkOut(lockOwner, revisionStates.size());
	}

	/**
	 * Check out the given revision for the specified user. Revision 0
	 * creates a new unsaved checked out revision.
	 * @param lockOwner User ID of user
	 * @param originalRevisionIfCheckedout revision to check out
	 * @throws IllegalArgumentException if the revision does not exist
	 */
	public void checkOut(String lockOwner, int originalRevisionIfCheckedout) throws IllegalArgumentException {
		owner = lockOwner;
		orgRev = originalRevisionIfCheckedout;
		if (orgRev == 0) {
			coState = new ConfigState(ConfigState.UNASSIGNED);
		}
		else {
			// getState copies, so editing the checkout state here leaves the saved revision
			// untouched.
			coState = getState(orgRev); // Get a copy of the state
			if ((coState != null) && coState.isStarted()) {
				coState.setState(ConfigState.STARTED, false);
				coState.setState(ConfigState.ASSIGN_LOCKED, true);
			}
			if ( coState != null && ( coState.isStopped() || coState.isStopping() ||
					coState.isAssigning() || coState.isDraining() || coState.isStarting()
					) ) {
				coState.setAssignLocked();
			}
		}
		// Owner and orgRev are already changed when this throws for a missing revision.
		if (coState == null)
			throw new IllegalArgumentException("No such revision.");
		coState.setEditLocked();
		// While checked out every saved revision is edit-locked too, not only the checkout.
		for (ConfigState state : revisionStates)
			state.setEditLocked();
	}

	/**
	 * Accept the current modifications. The checked out revision is now saved
	 * as a new revision. The lock on the configuration is removed.
	 */
	public void checkIn() {
		if (isCheckedout()) {
			int idx = orgRev - 1;
			// Old flags are cleared on the original saved revision here; they are
			// cleared again on the new revision just below.
			if (idx >= 0 && idx < revisionStates.size())
				setState(orgRev, ConfigState.EDIT_LOCKED | ConfigState.INTERNALLY_LOCKED, false); // Remove old
			coState.setState(ConfigState.EDIT_LOCKED | ConfigState.INTERNALLY_LOCKED, false); // Remove new
			// Only one revision stays marked started: the original is moved off started when the
			// new one takes over.
			if (coState.isStarted() && orgRev > 0 && internalGet(orgRev).isStarted()) {
				internalGet(orgRev).setState(ConfigState.STARTED, false);
				internalGet(orgRev).setState(ConfigState.ASSIGN_LOCKED, true);
			}
			// The checkout state object itself becomes the new last revision, numbered size + 1.
			revisionStates.add(coState);
		}
		owner = null;
		orgRev = 0;
		coState = null;
		for (ConfigState state : revisionStates)
			state.clearEditLocked();
	}

	/**
	 * Undo the requested changes since checkOut was invoked. The checked out
	 * revision is deleted. The lock on the configuration is removed.
	 */
	public void unCheckOut() {
		boolean isStarted = false;

		if (coState != null && coState.isStarted()) {
			// Fails with IllegalArgumentException when orgRev is 0, since there is no revision 0
			// to restore to.
			internalGet(orgRev).setStarted(); // This state can be lost if that revision is changed while checked out
			isStarted = true;
		}
		owner = null;
		orgRev = 0;
		coState = null;
		// setState is used here after coState is cleared, so revision 0 cannot be redirected to
		// the checkout.
		for (int i = 1; i <= revisionStates.size(); i++) {
			setState(i, ConfigState.EDIT_LOCKED | ConfigState.INTERNALLY_LOCKED, false); // Remove old
			if (isStarted)
				setState(i, ConfigState.ASSIGN_LOCKED, true);
		}
	}

	/**
	 * Set the owner of the check-out lock.
	 * @param lockOwner
	 *            User ID of checker
	 */
	protected final void setLockOwner(String lockOwner) {
		this.owner = lockOwner;
	}

	private ConfigState internalGet(int revision) throws IllegalArgumentException {
		if (revision == Integer.MAX_VALUE) {
			return coState;
		} else {
			int idx = revision - 1;
			// Throws for any number outside 1..size except Integer.MAX_VALUE, which may return
			// null when not checked out.
			if (idx < 0 || revision > revisionStates.size())
				throw new IllegalArgumentException("No such revision.");
			return revisionStates.get(idx);
		}
	}

	/**
	 * Mark the revision as not running.
	 * @param revision desired revision, or Integer.MAX_VALUE for the checked out revision, if there is one.
	 * @return the new state
	 */
	@Override
	public long setStopped(int revision) {
		// Every saved revision gets assign-locked first, whatever revision is being stopped.
		for (ConfigState state : revisionStates) {
			if(!state.isAssignLocked()) {
				state.setAssignLocked();
			}
		}
		
		// The checkout follows a saved revision's state change unless it is already assign-locked;
		// if it is unassigned or already stopped it is locked instead.
		if (revision != Integer.MAX_VALUE && coState != null && !coState.isAssignLocked()) {
			if(!coState.isUnassigned() && !coState.isStopped()){
				coState.setStopped();
			} else {
				coState.setAssignLocked();
			}
		}
		return internalGet(revision).setStopped();
	}

	/**
	 * Mark the revision as stopping.
	 * @param revision desired revision, or Integer.MAX_VALUE for the checked out revision, if there is one.
	 * @return the new state
	 */
	@Override
	public long setStopping(int revision) {
		for (ConfigState state : revisionStates) {
			if(!state.isAssignLocked()) {
				state.setAssignLocked();
			}
		}
		
		if (revision != Integer.MAX_VALUE && coState != null && !coState.isAssignLocked()) {
			if(!coState.isUnassigned() && !coState.isStopping()){
				coState.setStopping();
			} else {
				coState.setAssignLocked();
			}
		}
		return internalGet(revision).setStopping();
	}
	
	@Override
	public long setAssigning(int revision) {
		for (ConfigState state : revisionStates) {
			if(!state.isAssignLocked()) {
				state.setAssignLocked();
			}
		}
		
		if (revision != Integer.MAX_VALUE && coState != null && !coState.isAssignLocked()) {
			coState.setAssignLocked();
		}
		return internalGet(revision).setAssigning();
	}
	
	@Override
	public long setDraining(int revision) {
		for (ConfigState state : revisionStates) {
			if(!state.isAssignLocked()) {
				state.setAssignLocked();
			}
		}
		
		if (revision != Integer.MAX_VALUE && coState != null && !coState.isAssignLocked()) {
			if(!coState.isUnassigned() && !coState.isDraining()){
				coState.setDraining();
			} else {
				coState.setAssignLocked();
			}
		}
		return internalGet(revision).setDraining();
	}

	/**
	 * Mark the revision as running.
	 * @param revision desired revision, or Integer.MAX_VALUE for the checked out revision, if there is one.
	 * @return the new state
	 */
	@Override
	public long setStarted(int revision) {
		for (ConfigState state : revisionStates) {
			if(!state.isAssignLocked()) {
				state.setAssignLocked();
			}
		}
		
		if (revision != Integer.MAX_VALUE && coState != null && !coState.isAssignLocked()) {
			if(!coState.isUnassigned() && !coState.isStarted()){
				coState.setStarted();
			} else {
				coState.setAssignLocked();
			}
		}
		return internalGet(revision).setStarted();
	}
	

	@Override
	public long setStarting(int revision) {
		for (ConfigState state : revisionStates) {
			if(!state.isAssignLocked()) {
				state.setAssignLocked();
			}
		}
		
		if (revision != Integer.MAX_VALUE && coState != null && !coState.isAssignLocked()) {
			if(!coState.isUnassigned() && !coState.isStarting()){
				coState.setStarting();
			} else {
				coState.setAssignLocked();
			}
		}
		return internalGet(revision).setStarting();
	}
	
	/**
	 * Mark the revision as not belonging to any slot.
	 * @param revision desired revision, or Integer.MAX_VALUE for the checked out revision, if there is one.
	 * @return the new state
	 */
	@Override
	@Deprecated
	public long setUnssigned(int revision) {
		return setUnassigned(revision);
	}
	

	/**
	 * Mark the revision as not belonging to any slot.
	 * @param revision desired revision, or Integer.MAX_VALUE for the checked out revision, if there is one.
	 * @return the new state
	 */
	@Override
	public long setUnassigned(int revision) {
		for (ConfigState state : revisionStates) {
			// Unlike the other setters this affects every revision and the checkout, and also
			// drops the assigned server.
			if(!state.isUnassigned()) {
				state.setUnassigned();
			}
		}
		if (coState != null && !coState.isUnassigned()) {
			coState.setUnassigned();
		}
		assignedServer = null;
		return internalGet(revision).getState();
	}

	/**
	 * Set the protected flag of a configuration revision.
	 * 
	 * @param revision desired revision, or Integer.MAX_VALUE for the checked out revision, if there is one.
	 * @param value desired flag value
	 */
	public void setProtected( int revision, boolean value ){
		internalGet(revision).setProtected(value);
	}
	
	/**
	 * Set whether editing is allowed for a protected configuration revision.
	 * 
	 * @param revision desired revision, or Integer.MAX_VALUE for the checked out revision, if there is one.
	 * @param value desired flag value
	 */
	public void setProtectedEditAllowed( int revision, boolean value ){
		internalGet(revision).setProtectedEditAllowed(value);		
	}
	

	/**
	 * Find out which revision is currently started, if any.
	 * @return revision number (1, 2, ..) of the started revision,
	 *         Integer.MAX_VALUE for the checked out revision,
	 *         or -1 if no revision is started.
	 */
	public int getStartedRevision() {
		// The checkout is checked before saved revisions, so it wins when both are started.
		if (coState != null && coState.isStarted())
			return Integer.MAX_VALUE;
		for (int i = 0; i < revisionStates.size(); i++) {
			if (internalGet(1 + i).isStarted())
				return 1 + i;
		}
		return -1;
	}

	/**
	 * Find out if any revision belonging to this config is started.
	 * @return true if started, false if not.
	 */
	public boolean isStarted() {
		return getStartedRevision() != -1;
	}

	/**
	 * Find out which revision is assigned, if any.
	 * @return revision number (1, 2, ..) of the assigned revision,
	 *         Integer.MAX_VALUE for the checked out revision,
	 *         or -1 if no revision is assigned.
	 */
	public int getAssignedRevision() {
		// The assigned test uses a fixed group of state bits; the first revision with any of them
		// set is reported.
		if (coState != null && (coState.getState() & (ConfigState.STOPPED | ConfigState.STARTED | ConfigState.STARTING | ConfigState.STOPPING | ConfigState.DRAINING)) != 0)
			return Integer.MAX_VALUE;
		for (int i = 0; i < revisionStates.size(); i++) {
			long mask = internalGet(1 + i).getState() & (ConfigState.STOPPED | ConfigState.STARTED | ConfigState.STARTING | ConfigState.STOPPING | ConfigState.DRAINING);
			if (mask != 0)
				return 1 + i;
		}
		return -1;
	}

	/**
	 * Get the number of the latest saved revision. Note that 0 means that
	 * there are no saved revisions.
	 * @return latest revision number
	 */
	public int getLastRevision() {
		return revisionStates.size();
	}
	
	public String getAssignedServer() {
		return assignedServer;
	}

	public void setAssignedServer(String assignedServer) {
		this.assignedServer = assignedServer;
	}

	@Override
	public boolean equals( Object o ){
		if ( o == this ) {
			return true;
		}
		else if ( o instanceof AllRevs ) {
			AllRevs arevs = (AllRevs)o; 
			// The owner and assigned server are not compared, nor is the checkout state itself.
			if ( name.equals( arevs.name ) 
			  && orgRev == arevs.orgRev
			  && isCheckedout() == arevs.isCheckedout()
			  && revisionStates.size() == arevs.revisionStates.size() ) {
				int i = 0;
				for ( ConfigState state : revisionStates ) {
					ConfigState state2 = arevs.revisionStates.get(i++);
					if (!state.equals(state2)) {
						return false;
					}
				}
				
				return true;
			}
		}
		
		return false;
	}
}
