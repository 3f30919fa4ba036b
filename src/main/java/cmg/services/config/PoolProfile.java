package cmg.services.config;

public abstract class PoolProfile extends Profile {
	/**
	 * NodeConfiguration saves a pool profile only while this flag is true.
	 */
	protected boolean myModifiedFlag = false;
	public PoolProfile(BaseSystem system) {
		super(system);
	}
	
	public abstract void migrateActivity (ActivityProfile ap);
	public abstract boolean needsMigrate(ActivityProfile ap);
    /**
     * The default answer is no migration, whatever the source topology.
     */
    public boolean needsMigrate(ActivityProfile ap, String sourceTopology){
    	return false;
    }
    /** Sets the flag for the profile, which indicates, whether the 
     * profile was modified or not 
     * @param flag 
     */
    public void setModified(boolean flag) {
    	myModifiedFlag = flag;
    }
	
	/** Returns boolean flag, which indicates, whether the profile
	 * was modified or not 
	 * @return <code>true</code> if profile was modified, <code>false</code>
	 * otherwise
	 */
	public boolean isModified() {
		return myModifiedFlag;
	}
	
	/** Makes ActivityProfile to update its state according to
	 * requirements, implied by the PoolProfile 
	 * @param ac the activity profile to be modified
	 */
	public void updateActivityProfile(ActivityProfile ac) {
		//by default, do nothing
	}
}
