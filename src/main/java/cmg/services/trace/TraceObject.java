package cmg.services.trace;

import java.io.Serializable;

/**
 * Base of the objects a trace is built from (trace collections, configurations, transactions),
 * each known by its name and an id set by the subclass.
 */
public abstract class TraceObject implements Serializable {

	private static final long serialVersionUID = 5474870305390233001L;

	private final String name;

	/**
	 * The id is not final but takes part in equals and hashCode. Changing it while the object is a
	 * map key or set member breaks lookups.
	 */
	protected int id;

	public TraceObject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Objects of the same class with the same name and id are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Comparing getClass rather than using instanceof means that two different subclasses are
		// never equal, even with the same name and id.
		if (obj == null || obj.getClass() != getClass())
			return false;
		TraceObject other = (TraceObject) obj;
		return id == other.id && (name == null ? other.name == null : name.equals(other.name));
	}

	@Override
	public int hashCode() {
		// For example, name "a" (hash 97) with id 2 gives 31 * 97 + 2 = 3009. A null name gives
		// just the id.
		return 31 * (name == null ? 0 : name.hashCode()) + id;
	}
}
