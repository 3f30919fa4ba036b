/*
 * Charging request stored in the key-value storage of MapEventImpl. Each string attribute is
 * written with put under a fixed key and read back with get through String.valueOf. The request id
 * is kept outside the map in a field and is drawn from one counter shared by every instance of the
 * class.
 */
package cmg.services.mapevent.ontop;

import cmg.services.mapevent.MapEventImpl;

import java.util.logging.Logger;

public class ChargingRequestEventImpl extends MapEventImpl implements ChargingRequestEvent {

	private static final long   serialVersionUID      = -5507948385887576510L;

	/**
	 * A setter and the getter for the same attribute must use the same constant, or the getter
	 * reads a different entry.
	 */
	private static final String KEY_TRANSACTION_ID    = "transactionId";
	private static final String KEY_SUBSCRIBER_ID     = "subscriberId";
	private static final String KEY_UNITS             = "units";
	private static final String KEY_CURRENCY          = "currency";
	private static final String KEY_SUBSCRIBER_LOCATION = "subscriberLocation";
	private static final String KEY_ACTION = "action";
	/**
	 * Class-wide counter shared by all instances and guarded by lock. It holds the next id to hand
	 * out.
	 */
	private static long requestIdCounter = 0;
	private static Object lock = new Object();
	
	protected long requestId;
	
	public ChargingRequestEventImpl(Logger logger) {
		super(logger);
	}

	public void setSubscriberId(final String subscriberId) {
		put(KEY_SUBSCRIBER_ID, subscriberId);
	}

	public void setTransactionId(final String transactionId) {
		put(KEY_TRANSACTION_ID, transactionId);
	}

	public void setCurrency(final String currency) {
		put(KEY_CURRENCY, currency);
	}

	public void setSubscriberLocation(final String subscriberLocation) {
		put(KEY_SUBSCRIBER_LOCATION, subscriberLocation);
	}

	public void setUnits(final String units) {
		put(KEY_UNITS, units);
	}

	public String getCurrency() {
		// If get returns null for an unset key, String.valueOf gives the text "null" rather than a
		// null reference. The other getters behave the same way.
		return String.valueOf(get(KEY_CURRENCY));
	}

	public String getSubscriberId() {
		return String.valueOf(get(KEY_SUBSCRIBER_ID));
	}

	public String getSubscriberLocation() {
		return String.valueOf(get(KEY_SUBSCRIBER_LOCATION));
	}

	public String getTransactionId() {
		return String.valueOf(get(KEY_TRANSACTION_ID));
	}

	public String getUnits() {
		return String.valueOf(get(KEY_UNITS));
	}
	
	public void setAction(String action) {
		put(KEY_ACTION, action);
	}
	
	public String getAction() {
		return String.valueOf(get(KEY_ACTION));
	}
	
	/**
	 * Returns the field default of 0 until setRequestId has been called.
	 */
	public long getRequestId() {
		return requestId;
	}
	
	/**
	 * Each call draws a new id, so calling it twice on one event changes the id. The first call in
	 * the process returns 0, the next returns 1, and so on.
	 */
	public long setRequestId() {
		synchronized (lock) {
			// The post-increment runs inside the lock, so reading and bumping the counter is one
			// step and two threads never get the same id. After Long.MAX_VALUE the counter wraps
			// to negative values.
			requestId = requestIdCounter++;
		}
		return requestId;
	}	
}
