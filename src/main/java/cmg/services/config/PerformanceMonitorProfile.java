package cmg.services.config;

public class PerformanceMonitorProfile extends Profile {
	
	/**
	 * The modified flag defaults to false and is kept only in memory.
	 */
	protected boolean myModifiedFlag = false;
	public PerformanceMonitorProfile(BaseSystem system) {
		super(system);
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
}
