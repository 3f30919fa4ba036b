/*
 * Read-only view of one recorded map operation: its kind, key, value and the value's runtime
 * class.
 */
package cmg.services.mapevent.trace;

public abstract interface MapEntry {
	public abstract MapEventTrace.Type getType();

	public abstract Class<?> getValueType();

	public abstract String getKey();

	public abstract Object getValue();
}
