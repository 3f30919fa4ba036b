package cmg.services.trace;

import java.util.Date;

public class MasterTransaction extends TraceObject {
	
	private static final long serialVersionUID = -7905588953796722275L;
	
	
	private int config;
	private int state;
	private int initiator;
	private int request;
	private long start;
	private long end;
	private long masterCode;
	private Date logDate;
	private String description;
	private String sessionId;
		
	public MasterTransaction(int id, int state, int initiator, Date logDate, String sessionId, int request, long start, long end, long masterCode, String description){
		// The name passed to the superclass is the decimal id, for example "42" for id 42.
		// Equality is based on that string.
		super(String.valueOf(id));
		this.id = id;
		this.description = description;
		this.state = state;
		this.initiator = initiator;
		this.logDate = logDate;
		this.sessionId = sessionId;
		this.request = request;
		this.start = start;
		this.end = end;
		this.masterCode = masterCode;
	}
	/**
	 * This constructor makes a lookup key with only the id set. It is equal to the fully built
	 * transaction with the same id.
	 */
	public MasterTransaction(int id){
		super(String.valueOf(id));
		this.id = id;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
	    // Equality compares toString, which is expected to yield the name built from the id, and
	    // stays consistent with hashCode returning id.
	    if(obj != null && obj instanceof MasterTransaction && toString().equals(obj.toString()))
	    	return true;
	    return false;
	}

	@Override
	public int hashCode() {
		return id;
	}
	
	/**
	 * @return Returns the request.
	 */
	public int getRequest() {
		return request;
	}
    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }
	/**
	 * @return Returns the sessionId.
	 */
	public String getSessionId() {
		return sessionId;
	}
	/**
	 * @return Returns the config.
	 */
	public int getConfig() {
		// config is never set by either constructor, so this always returns 0.
		return config;
	}

	/**
	 * @return Returns the state.
	 */
	public int getState() {
		return state;
	}
	
	/**
	 * @return Returns the initiator.
	 */
	public int getInitiator() {
		return initiator;
	}
	
	/**
	 * @return start.
	 */
	public long getStart() {
		return start;
	}

	/**
	 * @return end.
	 */
	public long getEnd() {
		return end;
	}

	/**
	 * @return Returns the master transaction code.
	 */
	public long getMasterCode() {
		return masterCode;
	}

	/**
	 * @return Returns the logDate.
	 */
	public Date getLogDate() {
		return logDate;
	}
	
}
