/*
 * A MapEventTrace whose record always stays empty. Every recording method does nothing, and both
 * readers return an empty list.
 */
package cmg.services.mapevent.trace;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NoMapEventTrace implements MapEventTrace, Serializable {

	private static final long serialVersionUID = 6213360404191649203L;

	public void put(Object key, Object value) {
	}

	public void remove(Object key) {
	}

	public void separate(Object id) {
	}

	public void putAll(Map map) {
	}

	public void clear(Map map) {
	}

	public List<MapEntry> getAndResetTraceEntries() {
		// Collections.emptyList is immutable, so a caller that adds to the returned list gets
		// UnsupportedOperationException.
		return Collections.emptyList();
	}

	public List<MapEntry> getTraceEntries() {
		return Collections.emptyList();
	}
}
