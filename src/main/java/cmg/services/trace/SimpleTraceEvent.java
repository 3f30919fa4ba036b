package cmg.services.trace;

import cmg.services.Event;

/**
 * Trace-service notification. The meaning of data depends on the event type; -1 means no data was
 * given.
 */
public class SimpleTraceEvent extends Event {

	private static final long serialVersionUID = 6191411876321326630L;

	private int data;
	private int type;

    /** 
     * This event activates tracing
     */
    public static final int TRACE_ACTIVE = 1;

    /**
     * This event de-activates tracing
     */
    public static final int TRACE_INACTIVE = 2;

    /** 
     * This event indicates that the trace's details tab may need a refresh
     */
    public static final int REFRESH = 3;
	
    /** 
     * This event indicates that something has been deleted.
     */
    public static final int DELETE = 4;

    /** 
     * This event indicates that something has been published.
     */
    public static final int PUBLISH = 5;		
    
    /** 
     * This event indicates that there has been a DB connection failure
     */
   public static final int DB_FAILURE = 6;
    
    /** 
     * This event indicates that a DB connection has been restored.
     */
    public static final int DB_CONNECTED = 7;
    
    /**
	 * Constructor for Event with simple type attribute
	 */
	public SimpleTraceEvent(int type, int data) {
		this.type = type;
		this.data  = data;
	}
	
	/**
	 * Events built without data report -1 from getData.
	 */
	public SimpleTraceEvent(int type){
		this.type = type;
		this.data  = -1;
	}
	
    /**
     * Returns the data.
     * @return int
     */
	public int getData(){
		return data;
	}
	
	/**
	 * Returns one of the TRACE_ACTIVE through DB_CONNECTED constants, values 1 to 7, unless a
	 * caller passed some other number.
	 */
	public int getEventType() {
		return this.type;
	}
	
	
}
