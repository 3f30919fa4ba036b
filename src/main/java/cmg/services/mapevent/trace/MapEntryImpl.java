/*
 * Immutable record of one traced map operation, with all fields final and set once in the full
 * constructor. The shorter constructors delegate to it and default either the kind to PUT or the
 * value to null.
 */
package cmg.services.mapevent.trace;

public class MapEntryImpl implements MapEntry {

	private final MapEventTrace.Type type;
	private final String key;
	private final Object value;
	private final Class<?> valueType;

	public MapEntryImpl(MapEventTrace.Type type, Object key, Object value) {
		this.type = type;
		// The key is stored as text, so a null key becomes "null", and keys of different types
		// with the same string form look alike.
		this.key = String.valueOf(key);
		this.value = value;
		// This is null when there is no value, as for REMOVE entries, so callers must check before
		// using it.
		this.valueType = (value == null ? null : value.getClass());
	}

	public MapEntryImpl(MapEventTrace.Type type, Object key) {
		this(type, key, null);
	}

	public MapEntryImpl(Object key, Object value) {
		this(MapEventTrace.Type.PUT, key, value);
	}

	public MapEventTrace.Type getType() {
		return type;
	}

	public Class<?> getValueType() {
		return valueType;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}
}
