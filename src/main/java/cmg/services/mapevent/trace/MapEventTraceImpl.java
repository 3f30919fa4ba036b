/*
 * Recording trace kept in a LinkedList. put, remove and separate each append one MapEntryImpl, and
 * putAll and clear expand a whole map into one entry per key. Readers either take the live list or
 * swap it out with getAndResetTraceEntries.
 */
package cmg.services.mapevent.trace;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MapEventTraceImpl implements MapEventTrace, Cloneable {

	/**
	 * This list is package-private and replaced whole on reset, so any reference a caller holds
	 * keeps pointing at the old list.
	 */
	List<MapEntry> myTrace = new LinkedList<MapEntry>();

	public Object clone() {
		MapEventTraceImpl clone = null;
		try {
			// super.clone copies only the field reference, and the next line gives the copy its
			// own list. The MapEntry objects themselves are shared by both lists.
			clone = (MapEventTraceImpl) super.clone();
			// Clone the list so the original stays untouched
			clone.myTrace = (List) ((LinkedList<?>) myTrace).clone();
		} catch (CloneNotSupportedException e) {
		}

		return clone;
	}

	public List<MapEntry> getAndResetTraceEntries() {
		// The caller owns the returned list, and later operations go to the new list created on
		// the next line.
		List<MapEntry> l = myTrace;
		myTrace = new LinkedList<MapEntry>();
		return l;
	}

	public List<MapEntry> getTraceEntries() {
		// This is the live list, not a copy: later appends show up in it, and a reset detaches it.
		return myTrace;
	}

	public void put(Object key, Object value) {
		this.myTrace.add(new MapEntryImpl(key, value));
	}

	public void remove(Object key) {
		this.myTrace.add(new MapEntryImpl(MapEventTrace.Type.REMOVE, key));
	}

	public void separate(Object id) {
		// Records a SEPARATOR entry whose key is the string form of the id and whose value is the
		// current time in milliseconds as a Long.
		this.myTrace.add(new MapEntryImpl(MapEventTrace.Type.SEPARATOR, id,
				Long.valueOf(System.currentTimeMillis())));
	}

	public void putAll(Map map) {
		// The entries are copied into an array first, then one PUT is recorded per entry in the
		// map's iteration order. The map itself is not changed.
		Map.Entry[] keys = (Map.Entry[]) map.entrySet().toArray(new Map.Entry[0]);
		for (Map.Entry e : keys)
			put(e.getKey(), e.getValue());
	}

	public void clear(Map map) {
		// Records one REMOVE per key currently in the map but does not clear the map, so the
		// caller must do that separately.
		Object[] keys = map.keySet().toArray(new Object[0]);
		for (Object o : keys)
			remove(o);
	}
}
