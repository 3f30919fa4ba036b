/*
 * Records one step of a transaction: the time, previous and current activity, state, global id,
 * trace sequence and level. At FINER or more verbose it keeps a clone of the event and turns map,
 * iterable and array parameter values into strings, so the copy no longer tracks later changes to
 * those values. At FINE, CONFIG or INFO it takes the event's collected trace entries and resets
 * them on the event; above INFO it keeps neither.
 */
package cmg.runtime.engine.transaction;

import cmg.services.Activity;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.trace.MapEntry;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public class TraceEntry {

	/**
	 * Shared immutable list used as the default and as the fallback in gettTraceEntries.
	 */
	private final static List<MapEntry> empty = Collections.emptyList();
	
	/** The my activity. */
	private final Activity myActivity;
	
	/** The timestamp. */
	private final long myTimestamp;
	
	private final TransactionState myState;
	
	/** The previous activity. */
	private final Activity previousActivity;
	
	private final long myGlobalTransactionId;

	private final long myTraceSequence;
	
	private final Level level;
	
	private MapEvent myEvent = null;

	private List<MapEntry> trace = TraceEntry.empty;
	
	public TraceEntry(Activity previousActivity, Activity currentActivity, TransactionState state, MapEvent event, long globalTransactionId, long traceSequence, Level level) {
		
		myTimestamp = System.currentTimeMillis();
		myActivity = currentActivity;
		this.previousActivity = previousActivity;
		myState = state;
		myGlobalTransactionId = globalTransactionId;
		myTraceSequence = traceSequence;
		this.level = level;
		// Full tracing applies at FINER (400) and below; the else branch covers levels up to INFO
		// (800).
		if (level.intValue() <= Level.FINER.intValue()) {
			// Full traceing - remove links by cloning MapEvent
			myEvent = event != null ? (MapEvent)event.clone() : null;
			if (myEvent != null) {
			Map<String, Object> parameters = myEvent.getParameterContainer();
			if (parameters != null ) {
				for (Map.Entry<String, Object> entry : parameters.entrySet()) {
					Object value = entry.getValue();
					try {
						if (value == null)
							continue;
						// Values that deepStringValueOf cannot turn into a string are left as they
						// are.
						String string = deepStringValueOf(value);
						if (string != null) {
							entry.setValue(string);
						}
					} catch (Exception e) {
						// If converting throws, the entry holds its plain string form followed by
						// the exception text.
						entry.setValue(String.valueOf(value)+" (caused "+e+")");
					}
				}
			}
			}
		} else if (level.intValue() <= Level.INFO.intValue() && event != null) {
			// Taking the entries also clears them on the event, so the next TraceEntry for it only
			// sees entries added after this one.
			trace = event.getAndResetTraceEntries();
		}
	}

	/**
	 * Maps and iterables use their own toString and arrays use the matching Arrays.toString
	 * overload, so an int array of 1 and 2 becomes "[1, 2]"; any other type returns null.
	 */
	private String deepStringValueOf(Object value) {
		if (value instanceof Map ||  value instanceof Iterable) {
			return String.valueOf(value);
		}
		if (value.getClass().isArray()) {
			if (value instanceof boolean[]) {
				return Arrays.toString((boolean[])value);
			} else if (value instanceof byte[]) {
				return Arrays.toString((byte[])value);
			} else if (value instanceof char[]) {
				return Arrays.toString((char[])value);
			} else if (value instanceof double[]) {
				return Arrays.toString((double[])value);
			} else if (value instanceof float[]) {
				return Arrays.toString((float[])value);
			} else if (value instanceof int[]) {
				return Arrays.toString((int[])value);
			} else if (value instanceof long[]) {
				return Arrays.toString((long[])value);
			} else if (value instanceof Object[]) {
				// Object arrays go through Arrays.toString, not deepToString, so nested arrays
				// print in their default form.
				return Arrays.toString((Object[])value);
			} else if (value instanceof short[]) {
				return Arrays.toString((short[])value);
			}
		}
		return null;
	}

	/**
	 * A null taken from the event is reported as the empty list.
	 */
	public List<MapEntry> gettTraceEntries() {
		return trace == null ? empty : trace;
	}
	
	/**
	 * Gets the owner.
	 *
	 * @return the owner
	 */
	public Activity getOwner() {
		return myActivity;
	}
	
	/**
	 * Gets the timestamp.
	 *
	 * @return the timestamp
	 */
	public long getTimestamp() {
		return myTimestamp;
	}
	
	/**
	 * Gets the state.
	 *
	 * @return the state
	 */
	public TransactionState getState() {
		return myState;
	}
	
	/**
	 * Gets the event.
	 *
	 * @return the event
	 */
	public MapEvent getEvent() {
		return myEvent;
	}
	
	/**
	 * Gets the previous activity.
	 *
	 * @return the previous activity
	 */
	public Activity getPreviousActivity() {
		return previousActivity;
	}
	
	/**
	 * Gets the global transaction id.
	 *
	 * @return the global transaction id
	 */
	public long getGlobalTransactionId() {
		return myGlobalTransactionId;
	}
	
	/**
	 * Gets the trace sequence.
	 *
	 * @return the trace sequence
	 */
	public long getTraceSequence() {
		return myTraceSequence;
	}
	
	/**
	 * Gets the level.
	 *
	 * @return the level
	 */
	public Level getLevel() {
		return level;
	}
}
