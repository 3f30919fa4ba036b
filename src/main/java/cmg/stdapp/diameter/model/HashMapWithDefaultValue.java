/*
 * HashMap whose get returns a configurable default instead of null; containsKey and the other
 * inherited methods keep plain HashMap behavior. The default starts null unless a constructor
 * supplies one.
 */
package cmg.stdapp.diameter.model;

import java.util.HashMap;
import java.util.Map;

/** HashMap implementation with default value.
 */
class HashMapWithDefaultValue<K,V> extends HashMap<K,V> {
	private static final long serialVersionUID = 878841635661347128L;

	private V m_defaultValue;

	public HashMapWithDefaultValue() {
		this(null);
	}

	public HashMapWithDefaultValue(int initialCapacity) {
		this(null, initialCapacity);
	}

	public HashMapWithDefaultValue(int initialCapacity, float loadFactor) {
		this(null, initialCapacity, loadFactor);
	}

	public HashMapWithDefaultValue(V defaultValue) {
		m_defaultValue = defaultValue;
	}

	public HashMapWithDefaultValue(V defaultValue, int initialCapacity) {
		super(initialCapacity);
		m_defaultValue = defaultValue;
	}

	public HashMapWithDefaultValue(V defaultValue, int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor);
		m_defaultValue = defaultValue;
	}

	public HashMapWithDefaultValue(V defaultValue, Map<K,V> map) {
		super(map);
		m_defaultValue = defaultValue;
	}

	@Override
	public V get(Object key) {
		Object retval = super.get(key);

		if (retval == null) {
			// An absent key and a key mapped to null both give the default, since super.get
			// returns null in both cases.
			return m_defaultValue;
		}
		else {
			return (V)retval;
		}
	}

	public V getDefaultValue() {
		return m_defaultValue;
	}

	public V setDefaultValue(V newDefaultValue) {
		// Returning the previous default lets callers detect replacement, as buildNodeMap does for
		// a second <AVP_Any>.
		Object defaultValue = m_defaultValue;
		m_defaultValue = newDefaultValue;

		return (V)defaultValue;
	}
}
