package cmg.services.trace;

public class TraceCollection extends TraceObject {
	
	private static final long serialVersionUID = -8934715961432109606L;
	/**
	 * This field shadows the id inherited from the superclass, which is left unset here. Equality
	 * uses this field only.
	 */
	private final int id;
	private final int configId;
	private final String configName;
	private final String filterName;
	private final String name;
	/**
	 * Unboxed in getCreatedTime, so a null creation time throws NullPointerException there.
	 */
	private final Long createdTime;

	/**
     * Constructor for TraceCollection.
     * @param name
     */
    public TraceCollection(int id, String name, int configId, String configName, String filterName, Long createdTime) {
    	super(name);
		this.id = id;
		this.configId = configId;
		this.configName = configName;
		this.filterName = filterName;
		this.name = name;
		this.createdTime = createdTime;
    }

    /* (non-Javadoc)
     * @see cmg.services.trace.TraceObject#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
	    // Equality is by id alone. hashCode is not overridden here, so the inherited one may not
	    // agree with this rule.
	    if(obj != null && obj instanceof TraceCollection && this.id == ((TraceCollection)obj).id)
	        return true;
	    return false;
	}
	
	/**
	 * @return Returns the id.
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * @return Returns the serialVersionUID.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
   
	/**
	 * @return config id 
	 */
	public int getConfigId() {
		return configId;
	}
	
	/**
	 * @return config name 
	 */
	public String getConfigName() {
		return configName;
	}

	/**
	 * @return filter name 
	 */
	public String getFilterName() {
		return filterName;
	}
	
	/**
	 * @return collection name 
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return creation time 
	 */
	public long getCreatedTime() {
		return createdTime;
	}	
	
}
