/*
 * Records operations on a map as an ordered list of MapEntry items, with separators that split the
 * record into sections. MapEventTraceImpl keeps the record, while NoMapEventTrace discards
 * everything.
 */
package cmg.services.mapevent.trace;

import java.util.List;
import java.util.Map;

public abstract interface MapEventTrace {
	public abstract void put(Object key, Object value);

	public abstract void remove(Object key);

	public abstract void separate(Object key);

	public abstract void putAll(Map map);

	public abstract void clear(Map map);

	/**
	 * Returns the entries gathered so far and starts a new empty record. getTraceEntries returns
	 * the entries without resetting.
	 */
	public abstract List<MapEntry> getAndResetTraceEntries();

	public abstract List<MapEntry> getTraceEntries();

	public static enum Type {
		PUT, REMOVE, SEPARATOR;
	}
}
