package cmg.services.tracer.common.messages;

import cmg.services.Event;

import java.util.Vector;

/**
 * This class is used to send events to and from controller with traces
 *
 */
public class SimpleTraceEvent extends Event {

	/**
	 * Used for serialization.
	 *  
	 */
	private static final long serialVersionUID = 6191411876321326630L;

	/** Ids of the traces in event */
	private Vector<Integer> ids;

	/** Type of the event */
	private int type;

	/** Name to send along with the event (name of the news trace collection to be created]*/
	private String name;

	/* Event types, what the event should represent */

	/** Set trace(s) to active */
	public static final int TRACE_ACTIVE = 1;

	/** Set trace(s) to inactive */
	public static final int TRACE_INACTIVE = 2;

	/** Refresh the traces */
	public static final int REFRESH = 3;

	/** Delete trace(s) */
	public static final int DELETE = 4;

	/** Publish/Republish trace(s) */
	public static final int PUBLISH = 5;

	/** Signals a failure with the database */
	public static final int DB_FAILURE = 6;

	/** Signals success to connect to the database */
	public static final int DB_CONNECTED = 7;

	/** Signals a filter to be added */
	public static final int FILTER_ADD = 8;

	/** Signals a filter to be deleted */
	public static final int FILTER_DEL = 9;

	/** Signals a trace collection to be deleted */
	public static final int TRACE_DEL = 10;

	/** Signals a trace collection to be added */
	public static final int TRACE_ADD = 11;

	/** Signals a master transaction to be deleted */
	public static final int MASTER_DEL = 12;

	/** Signals a trace collection to be deleted and delete start */
	public static final int TRACE_DEL_ALL = 15;

	/**
	 * Signal the delete of the trace is about to start as there could
	 * be a lot of data but not yet any changes been made.
	 */
	public static final int TRACE_DEL_START = 16;

	/**
	 * Constructor for trace collection methods, adds og removes based on event type,
	 * if the new trace collection name should be added as well call other constructor
	 * @param eventType the event type
	 * @param ids ids of the traces that should be effected by the event
	 */
	public SimpleTraceEvent(int eventType, Vector<Integer> ids) {
		// The name stays null with this constructor, so getName() returns null for id-based
		// events.
		type = eventType;
		// The vector is stored by reference, not copied, so later changes by the sender show
		// through getIds().
		this.ids = ids;
	}

	/**
	 * Constructor without master transactions but with the ability to send a new name to the listener
	 * @param eventType the event type
	 * @param name the name of the trace collection
	 */
	public SimpleTraceEvent(int eventType, String name) {
		// The ids stay null with this constructor, so getIds() returns null for name-based events.
		type = eventType;
		this.name = name;
	}

	/**
	 * Returns Master Transaction Ids
	 * @return Ids of the Master Transactions
	 */
	public Vector<Integer> getIds() {
		return ids;
	}

	/**
	 * Get type of the event
	 * @return the event type
	 */
	public int getEventType() {
		return type;
	}

	/**
	 * Get the name of the new trace collection
	 * @return the name of the new trace collection
	 */
	public String getName() {
		return name;
	}
}
