package cmg.protocols.cdr.cloner;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Deep copier that rebuilds objects field by field through reflection, keeping shared references
 * and cycles intact through an identity map.
 */
public class Cloner {
	private Set<Class<?>> ignoredClasses = new HashSet<Class<?>>();
	private ConcurrentHashMap<Class<?>, List<Field>> fieldsCache = new ConcurrentHashMap<Class<?>, List<Field>>();
	/**
	 * Single shared instance; the field cache is concurrent, so it may be used from several
	 * threads.
	 */
	private static Cloner cloner = new Cloner();

	private Cloner() {
		// Instances of these exact classes are returned as they are instead of copied; subclasses
		// do not match.
		ignoredClasses.add(String.class);
		ignoredClasses.add(Integer.class);
		ignoredClasses.add(Long.class);
		ignoredClasses.add(Boolean.class);
		ignoredClasses.add(Class.class);
		ignoredClasses.add(Byte.class);
		ignoredClasses.add(Short.class);
		ignoredClasses.add(Double.class);
		ignoredClasses.add(Float.class);
		ignoredClasses.add(Character.class);
	}

	public static Cloner getCloner() {
		return cloner;
	}

	/**
	 * Clones HashMap and ArrayList instances; returns null for any other
	 * object.
	 */
	@SuppressWarnings("rawtypes")
	protected Object cloneCollection(Object o, Map<Object, Object> clones)
			throws IllegalAccessException {
		if (o instanceof HashMap<?, ?>) {
			return cloneHashMap(o, clones);
		} else if (o instanceof ArrayList<?>) {
			return cloneList(o, clones);
		} else {
			return null;
		}

	}

	/**
	 * Creates a new instance of the class through its default constructor.
	 */
	protected <T> T newInstance(Class<T> c) {
		try {
			// Needs an accessible no-argument constructor; otherwise a CloningException is thrown.
			return c.newInstance();
		} catch (InstantiationException e) {
			throw new CloningException(e);
		} catch (IllegalAccessException e) {
			throw new CloningException(e);
		}
	}

	/**
	 * Clones an object by copying its fields; to do that new objects are
	 * created by invoking the default constructor when needed.
	 * 
	 * @param <T>
	 *            the type of the object to clone
	 * @param o
	 *            the object to clone
	 * @return the clone of {@code o}
	 */
	public <T> T deepClone(T o) {
		if (o == null) {
			return null;
		}

		final Map<Object, Object> clones = new IdentityHashMap<Object, Object>(
				16);

		try {
			return cloneInternal(o, clones);
		} catch (IllegalAccessException e) {
			throw new CloningException(e);
		}
	}

	@SuppressWarnings("unchecked")
	protected <T> T cloneInternal(T o, Map<Object, Object> clones)
			throws IllegalAccessException {
		if (o == null) {
			return null;
		} else if (o == this) {
			return null;
		}
		final Class<?> clazz = o.getClass();

		if (ignoredClasses.contains(clazz)) {
			return o;
		}
		// An object already reached in this pass gets the same clone again, so shared references
		// stay shared and cycles end.
		if (clones.containsKey(o)) {
			return (T) clones.get(o);
		}
		Object collection = cloneCollection(o, clones);

		// Check for Collection instance
		if (collection != null) {
			// A map or list is put in the identity map only after its elements are cloned, so a
			// collection that contains itself recurses until the stack overflows.
			clones.put(o, collection);
			return (T) collection;
		}

		if (clazz.isArray()) {
			final int length = Array.getLength(o);
			final Object copy = Array.newInstance(clazz.getComponentType(), length);
			clones.put(o, copy);
			for (int i = 0; i < length; i++) {
				Array.set(copy, i, cloneInternal(Array.get(o, i), clones));
			}
			return (T) copy;
		}

		// Registered before fields are copied, so a field pointing back to this object resolves to
		// the clone being built.
		final T clone = newInstance((Class<T>) clazz);

		if (clones != null) {
			clones.put(o, clone);
		}

		for (Field field : allFields(clazz)) {
			// Static fields are left as they are, since they belong to the class.
			if (!Modifier.isStatic(field.getModifiers())) {
				Object value = field.get(o);
				field.set(clone, clones != null ? cloneInternal(value, clones)
						: value);
			}
		}

		return clone;
	}

	/**
	 * Adds all the fields in {@code from} into {@code fields}.
	 * 
	 * @param fields
	 *            the collection where to add all the fields
	 * @param from
	 *            the fields to add to the collection
	 */
	private void addAll(List<Field> fields, Field[] from) {
		for (Field f : from) {
			f.setAccessible(true); // So we can clone private member variables.
			fields.add(f);
		}
	}

	/**
	 * Returns a list containing all the fields of the class.
	 * 
	 * @param clazz
	 *            the class from where to extract the fields
	 * @return the list of all the class fields
	 */
	private List<Field> allFields(Class<?> clazz) {
		List<Field> result = fieldsCache.get(clazz);
		if (result == null) {
			result = new LinkedList<Field>();
			addAll(result, clazz.getDeclaredFields());
			Class<?> tmp = clazz;
			// Collects superclass fields up to, but not including, Object.
			while ((tmp = tmp.getSuperclass()) != Object.class && tmp != null) {
				addAll(result, tmp.getDeclaredFields());
			}
			// Two threads may build the list at once; only the first is stored, and the other list
			// is equivalent.
			fieldsCache.putIfAbsent(clazz, result);
		}
		return result;
	}

	/**
	 * Clones a list into a new ArrayList, cloning each element.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Object cloneList(Object o, Map<Object, Object> clones)
			throws IllegalAccessException {
		List<Object> list = (List) o;
		// Any ArrayList subclass comes back as a plain ArrayList.
		List<Object> result = new ArrayList<Object>();

		for (int i = 0; i < list.size(); i++) {
			result.add(cloneInternal(list.get(i), clones));
		}
		return result;
	}

	/**
	 * Clones a HashMap into a new HashMap, cloning each key and value.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Object cloneHashMap(Object o, Map<Object, Object> clones)
			throws IllegalAccessException {
		HashMap<Object, Object> map = (HashMap) o;
		// Any HashMap subclass, LinkedHashMap included, comes back as a plain HashMap and loses
		// its iteration order.
		HashMap<Object, Object> result = new HashMap<Object, Object>();

		for (Iterator itr = map.entrySet().iterator(); itr.hasNext();) {
			Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) itr
					.next();
			result.put(cloneInternal(entry.getKey(), clones),
					cloneInternal(entry.getValue(), clones));
		}

		return result;
	}
}
