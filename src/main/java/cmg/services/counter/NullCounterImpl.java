package cmg.services.counter;

import cmg.logging.LoggerFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A Dummy Counter which logs a warning on use and returns zero or null values.
 * 
 */

public class NullCounterImpl implements Counter
{
	/**
	 * Every call except the id and type getters logs through this logger, so a caller polling a
	 * null counter gets one warning per read.
	 */
	private final Logger myLogger;

	private final String owner;
	private final String name;

	/**
	 * Instantiates a new null counter impl.
	 * 
	 * @param owner
	 *            the owner
	 * @param name
	 *            the name
	 */
	NullCounterImpl(String owner, String name) {
		// Owner and name are kept only to label the warning and to answer getActivityId and
		// getCounterName.
		this.owner = owner;
		this.name = name;
		this.myLogger = LoggerFactory.createLogger("module.Services.Counter Handler");
	}

	/**
	 * @see cmg.services.counter.Counter#dec()
	 */
	public long dec() {
		warn();
		return 0;
	}

	/**
	 * @see cmg.services.counter.Counter#decValue(long)
	 */
	public long decValue(long v) {
		warn();
		return 0;
	}

	/**
	 * @see cmg.services.counter.Counter#getActivityId()
	 */
	public String getActivityId() {
		// Returns the owner given at construction, without a warning.
		return owner;
	}

	/**
	 * @see cmg.services.counter.Counter#getComponentId()
	 */
	public String getComponentId() {
		// Both the component and node ids are fixed as "NULL_COUNTER", and the matching setters
		// ignore their argument.
		return "NULL_COUNTER";
	}

	/**
	 * @see cmg.services.counter.Counter#getCounterName()
	 */
	public String getCounterName() {
		warn();
		return name;
	}

	/**
	 * @see cmg.services.counter.Counter#getDifferentialValue()
	 */
	public long getDifferentialValue() {
		warn();
		return 0;
	}

	/**
	 * @see cmg.services.counter.Counter#getNodeId()
	 */
	public String getNodeId() {

		return "NULL_COUNTER";
	}

	/**
	 * @see cmg.services.counter.Counter#getType()
	 */
	public Integer getType() {
		// A fixed type code that does not match either ValueType code.
		return Integer.valueOf(1024);
	}

	/**
	 * @see cmg.services.counter.Counter#getValue()
	 */
	public long getValue() {
		warn();
		return 0;
	}

	/**
	 * Reported as a level, not a peg, without a warning.
	 */
	public ValueType getValueType() {
		return ValueType.LEVEL;
	}

	/**
	 * @see cmg.services.counter.Counter#inc()
	 */
	public long inc() {
		warn();
		return 0;
	}

	/**
	 * @see cmg.services.counter.Counter#incValue(long)
	 */
	public long incValue(long v) {
		warn();
		return 0;
	}

	/**
	 * @see cmg.services.counter.Counter#resetValue()
	 */
	public void resetValue() {
		warn();
	}

	/**
	 * @see cmg.services.counter.Counter#setComponentId(java.lang.String)
	 */
	public void setComponentId(String id) {
		warn();
	}

	/**
	 * @see cmg.services.counter.Counter#setNodeId(java.lang.String)
	 */
	public void setNodeId(String v) {
		warn();
	}

	/**
	 * @see cmg.services.counter.Counter#setValue(long)
	 */
	public void setValue(long v) {
		warn();
	}

	/**
	 * Returns null, so callers comparing definitions must not dereference it.
	 */
	public String getcounterDefinition() {
	      warn();
		return null;
	}

	public String getActivityType() {
	      warn();
		return null;
	}

	/**
	 * Owner and name are joined with a dot, so a null owner or name prints as "null".
	 */
	void warn () {
		myLogger.log (Level.WARNING, "No counter associated with "+owner+"."+name);
	}
}
