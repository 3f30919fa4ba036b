package cmg.services.events;

public class ResourceLock extends AbstractUserEvent {

    /**
     * This is the same serialVersionUID value as LockEvent's.
     */
    private static final long serialVersionUID = -5661391008072617576L;

    private final String clientInfo;
    private final String clientId;
    private final boolean locked;
    private final String resource;
    private final int myOriginalVersion;

	/**
     * Constructor.
     * 
     * @param resource
     *            the locked resource.
     * @param isLock
     *            <tt>true</tt> if it is a lock, otherwise it is an unlock.
     * @param clientInfo
     *            information about the client.
     * @param clientId
     *            Id of the locking process.
     */
    public ResourceLock(String resource, boolean isLock, String clientInfo, String clientId) {
        // The calling user is already captured by AbstractUserEvent before this body runs.
        this.resource = resource;
        this.locked = isLock;
        this.clientInfo = clientInfo;
        this.clientId = clientId;
        // Without an explicit version, the original version is 0.
        this.myOriginalVersion = 0;
    }

    /**
     * Constructor.
     * 
     * @param resource
     *            the locked resource.
     * @param isLock
     *            <tt>true</tt> if it is a lock, otherwise it is an unlock.
     * @param clientInfo
     *            information about the client.
     * @param clientId
     *            Id of the locking process.
     * @param myOriginalVersion
     *            the original version of the resource.
     */
    public ResourceLock(String resource, boolean isLock, String clientInfo, String clientId, final int myOriginalVersion) {
        this.resource = resource;
        this.locked = isLock;
        this.clientInfo = clientInfo;
        this.clientId = clientId;
        this.myOriginalVersion = myOriginalVersion;
    }


    /**
     * @return <tt>true</tt> if it whasn't locked before but is now.
     */
    public boolean wasLock() {
        return this.locked;
    }
    
    public String getResource() {
        return resource;
    }
    
    public String getClientInfo() {
    	return clientInfo;
    }
    
	/**
	 * <p> Returns the id of the client VM which locked the resource.
     * 
     * <p> The method name is a bit misleading, as Clients VM can be a server VM. But for now, lets assume
     * it is client VM only.
     * 
	 * @return the clientID
	 */
	public String getLocalClientVMId() {
		return clientId;
	}

	/**
	 * @return the original version of the resource
	 */
	public int getOriginalVersion() {
		return myOriginalVersion;
	}

}
