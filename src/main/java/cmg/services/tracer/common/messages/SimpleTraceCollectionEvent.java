package cmg.services.tracer.common.messages;

import cmg.services.Event;

/**
 * An event class for informing trace collection object of events
 */
public class SimpleTraceCollectionEvent extends Event {
	/**
	 * Used for serialization.
	 *  
	 */
	private static final long serialVersionUID = -3981085795691986027L;

	/** Event type variable */
	private int myEventType;

	/** Name of the affected trace collection */
	private String traceColName;

	/** Name of the affected filter */
	private String filterName;

	/* Event types */

	/** Indicates that a filter has become active*/
	public static final int FILTER_TRACE_ACTIVE = 1;

	/** Indiates that a filter has been deactivated */
	public static final int FILTER_TRACE_INACTIVE = 2;

	/**
	 * Constructor
	 * @param eventType the event type
	 * @param filterName name of the filter that the event is intended to
	 * @param traceColName name of the trace collection that the event is intended to
	 */
	public SimpleTraceCollectionEvent(
		int eventType,
		String filterName,
		String traceColName) {

		// The type is not checked against FILTER_TRACE_ACTIVE or FILTER_TRACE_INACTIVE, so any int
		// is stored as given.
		myEventType = eventType;
		// Both names are stored as given and may be null; receivers must check them before use.
		this.filterName = filterName;
		this.traceColName = traceColName;
	}

	/**
	 * Get the event type
	 * @return returns the event type
	 */
	public int getMyEventType() {
		return myEventType;
	}

	/**
	 * Get trace collection name
	 * @return name of the trace collection
	 */
	public String getTraceColName() {
		return traceColName;
	}

	/**
	 * Get filter name
	 * @return name of the filter
	 */
	public String getFilterName() {
		return filterName;
	}

}
