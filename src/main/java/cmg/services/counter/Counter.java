package cmg.services.counter;

/**
 * Counter Interface
 * 
 */
public interface Counter {
	/**
	 * Type codes are distinct powers of two, so they can be combined and tested as bit flags, as
	 * CounterHandler does with COUNTER_TYPE_NULL.
	 */
	public static final int COUNTER_TYPE_THROUGHPUT = 1;
	public static final String COUNTER_TYPE_THROUGHPUT_STRING = "requests";
	public static final int COUNTER_TYPE_FRONTEND = 2;
	public static final String COUNTER_TYPE_FRONTEND_STRING = "front-end";
	public static final int COUNTER_TYPE_BACKEND = 4;
	public static final String COUNTER_TYPE_BACKEND_STRING = "back-end";
	public static final int COUNTER_TYPE_TOTAL_REQUEST = 8;
	public static final String COUNTER_TYPE_TOTAL_REQUEST_STRING = "total_request";
	public static final int COUNTER_TYPE_SUCC_REQUEST = 16;
	public static final String COUNTER_TYPE_SUCC_REQUEST_STRING = "succ_request";
	public static final int COUNTER_TYPE_TOTAL_RESPONSE = 32;
	public static final String COUNTER_TYPE_TOTAL_RESPONSE_STRING = "total_response";
	public static final int COUNTER_TYPE_SUCC_RESPONSE = 64;
	public static final String COUNTER_TYPE_SUCC_RESPONSE_STRING = "succ_response";
	public static final int COUNTER_TYPE_SESSION = 128;
	public static final String COUNTER_TYPE_SESSION_STRING = "session";
	public static final int COUNTER_TYPE_PROCESSING = 256;
	public static final String COUNTER_TYPE_PROCESSING_STRING = "processing";
	public static final int COUNTER_TYPE_CONTAINER = 512;
	public static final String COUNTER_TYPE_CONTAINER_STRING = "Expired_Removed";
	/**
	 * Marks a placeholder counter returned for lookups that find nothing; such counters are
	 * replaced on creation.
	 */
	public static final int COUNTER_TYPE_NULL = 1024;
    public static final String COUNTER_TYPE_NULL_STRING = "NULL_COUNTER";	

	/**
	 * Get counter value
	 * 
	 * @return long
	 */
	public long getValue();
	
	/**
	 * Set counter value
	 * 
	 * @param value long
	 */
	public void setValue(long value);

	/**
	 * Reset counter value to 0
	 * 
	 */
	public void resetValue();
	
	/**
	 * Increase counter value
	 * 
	 * @param value long
	 * @return long
	 */
	public long incValue(long value);
	
	/**
	 * Increase counter value by one
	 * 
	 * @return long
	 */
	public long inc();
	
	
	/**
	 * Decrease counter value by one
	 * 
	 * @return long
	 */
	public long dec();
	
	/**
	 * Decrease value
	 * 
	 * @param value long
	 * @return long
	 */
	public long decValue(long value);
	
	/**
	 * Get Activity ID of counter
	 * 
	 * @return String
	 */
	public String getActivityId();
	
	/**
	 * Get counter name
	 * 
	 * @return String
	 */
	public String getCounterName();
	
	/**
	 * Get information about counter type
	 * 
	 * @return Integer
	 */
	public Integer getType();	
	
	/**
	 * Get information about counter value aggregation type
	 * 
	 * @return ValueType
	 */
	public ValueType getValueType();	
	
	/**
	 * Get information about module of counter value
	 * 
	 * @return String
	 */
	public String getComponentId();
	
	/**
	 * Get information about node of counter value
	 * 
	 * @return String
	 */
	public String getNodeId();

	/**
	 * Set information about module of counter value
	 * 
	 * @param componentId String
	 */
	public void setComponentId(String componentId);
	
	/**
	 * Set information about node of counter value
	 * 
	 * @param nodeId String
	 */
	public void setNodeId(String nodeId);
	
	 /**
	 * Get counter differential value
	 */	
	public long getDifferentialValue();
	
	 /**
	 * Get counter Definition
	 */	
    public String getcounterDefinition();
    
    /**
     * Get activity type taken from the counter definition
     */
    public String getActivityType();
}
