package cmg.stdapp.container;

import cmg.component.jmx.Agent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Generic class holding entities in concurrent map.
 */
public class Container implements ContainerIntf, ContainerMBean {
	private final ConcurrentHashMap<String, Entity> table;
	private final Logger logger;
	private final String name;

	public Container(String name, int entitiesCnt, Logger logger) {
		// The entity count only sizes the initial map. It does not cap how many entities are
		// stored.
		this.table = new ConcurrentHashMap<String, Entity>(entitiesCnt);
		this.logger = logger;
		this.name = name;
		// Registers the container for JMX monitoring under its name. shutdown unregisters the same
		// name.
		Agent.registerComponentMonitoring("Activities:type=Container,name=" + name, this);
	}

	/**
	 * Returns entity which is identified by the specified key or null if entity is not in the map.
	 *
	 * @param key thekey with which the specified entity
	 *            is to be associated
	 * @return the Entity associated with the specified key.
	 */
	public Entity getEntity(String key) {
		Entity e = table.get(key);
		if (e != null) {
			// Only a hit is logged, so lookups that miss leave no trace.
			log("getEntity", e, logger);
		}
		return e;

	}

	/**
	 * Adds entity to repository.
	 * See #addSubEntity
	 *
	 * @param entity entity to be added to the repository.
	 */
	public void putEntity(Entity entity) throws EntityException {
		String parentId = entity.getParentId();
		// Null, empty and "*" parent ids all mean no parent. Any other parent must already be
		// stored, or EntityException is thrown before anything is added.
		if (parentId != null && !"".equals(parentId) && !"*".equals(parentId)) {
			addRelated(entity);
		}
		// The entity and its whole subtree are added, and an existing key is replaced without a
		// check.
		table.put(entity.getKey(), entity);
		//add also all children
		Entity[] children = entity.getChildren();
		for (Entity item : children) {
			addSubEntity(item);
		}
		log("putEntity", entity, logger);
	}

	private void addRelated(Entity sub) throws EntityException {
		Entity parent = getEntity(sub.getParentId());
		if (parent == null) {
			throw new EntityException("Failed to add sub-entity. Parent '" + sub.getParentId() + "' does not exist.", ContainerManager.ENTITY_NOT_EXIST);
		}
		parent.addChild(sub);
	}

	/**
	 * Adds entity to container. If entity has children they will be added too.
	 * See #putEntity if parent is set it will be checked if exist.
	 *
	 * @param entity entity to be added to the repository.
	 */
	private void addSubEntity(Entity entity) {
		// Recurses through the full subtree, so a cycle in the children would never end.
		table.put(entity.getKey(), entity);
		//add also all children
		Entity[] children = entity.getChildren();
		for (Entity item : children) {
			addSubEntity(item);
		}
		log("putSubEntity", entity, logger);
	}

	/**
	 * Updates entity. If entity does not exits a new one will be added.
	 *
	 * @param entity the updated version of entity.
	 */
	public void updateEntity(Entity entity) throws EntityException {
		// A plain overwrite: the parent link and children of the old entry are not touched.
		table.put(entity.getKey(), entity);
		log("updateEntity", entity, logger);
	}

	/**
	 * Removes non parent entity. It is same as calling #delete(key, false)
	 *
	 * @param key entity id.
	 * @return true if entity was found otherwise false.
	 */
	public boolean delete(String key) {
		return delete(key, false);
	}

	/**
	 * Removes entity from repository. If entity has a parent other than "*" it is also removed from the parent's children.
	 * <p/>
	 * If entity is found children (if exist) will be removed too.
	 *
	 * @param key        entity id.
	 * @param StoreRetry not used by this implementation.
	 * @return true if entity was found otherwise false.
	 */
	public boolean delete(String key, boolean StoreRetry) {
		boolean value = false;
		Entity entity;
		// The entity is removed first, and its parent is then looked up in the table. Only the
		// direct children are removed, not grandchildren.
		entity = table.remove(key);
		if (entity != null) {
			//remove entity from parent
			String parentId = entity.getParentId();
			//must handle if parent id is null as this is correct value for non parent entities!
			if (parentId != null && !"*".equals(entity.getParentId())) {
				Entity parent = table.get(parentId);
				if (parent != null) {
					parent.removeChild(key);
				}
			}
			if (logger.isLoggable(Level.FINER)) {
				log("delete", entity, logger);
			}
			value = true;
			Entity[] children = entity.getChildren();
			for (Entity child : children) {
				Entity c = table.remove(child.getKey());
				if(logger.isLoggable(Level.FINER) && c != null) {
					log("delete", c, logger);
				}
			}
		}
		return value;
	}

	/**
	 * Removes the entities with the given keys from container.
	 *
	 * @return true if any of the keys was not found.
	 */
	public boolean delete(String... keys) throws EntityException {
		boolean result = false;
		for (String key : keys) {
			// The result becomes true as soon as any key is missing. For example, keys {"a","x"}
			// where only "a" exists return true.
			result = delete(key) ? result : true;
		}
		return result;
	}

	/**
	 * Removes all elements from Container.
	 */
	public void clear() {
		table.clear();
	}

	/**
	 * Removes entities whose expire time has passed.
	 *
	 * @return number of entities removed.
	 */
	public int removeOldEntity() {
		// The weakly consistent enumeration allows removal during the scan. Entities added
		// meanwhile may or may not be checked.
		Enumeration entities = table.elements();
		Entity en;
		long time = System.currentTimeMillis();
		Vector lol = new Vector();
		while (entities.hasMoreElements()) {
			en = (Entity) entities.nextElement();
			// Entities are strictly past their expiry time in milliseconds. One that expires
			// exactly now is kept.
			if (time > en.getExpireTime()) {
				if (logger != null && logger.isLoggable(Level.FINER)) {
					logger.finer("An entity with key " + en.getKey().toString()
							+ " has been removed from container since expired time has been reached.");
				}
				lol.add(table.remove(en.getKey()));

			}
		}
		return lol.size();
	}

	/**
	 * Set of keys in this map.
	 * The set is backed by the map,
	 * so changes to the map are reflected in the set, and vice-versa.
	 *
	 * @return keys
	 */
	public Set<String> getKeySet() {
		return table.keySet();
	}

	/**
	 * Returns number of entities currently stored.
	 *
	 * @return the number of elements in this map
	 */
	public int getNumberOfEntities() {
		return table.size();
	}
	/**
	 * Returns true if this map contains a mapping for the specified key.
	 * More formally, returns true if and only if this map contains a
	 * mapping for a key k such that key.equals(k).
	 * (There can be at most one such mapping.)
	 *
	 * @param key - key whose presence in this map is to be tested
	 * @return true if this map contains a mapping for the specified key.
	 * @throws NullPointerException if the key is null.
	 */
	public boolean containsKey(Object key) {
		return table.containsKey(key);
	}

	/**
	 * Returns true if container contains entity.
	 *
	 * @param entity searched entity.
	 * @return
	 */
	public boolean containsEntity(Entity entity) {
		return table.containsValue(entity);
	}

	public boolean isEmpty() {
		return table.isEmpty();
	}

	public int getSize() {
		return table.size();
	}

	/**
	 * Creates log representation
	 */
	private void log(String operation, Entity entity, Logger logger) {
		if (logger != null && logger.isLoggable(Level.FINER)) {
			StringBuilder buf = new StringBuilder();
			buf.append("Container operation: ").append(operation).append("\n");
			buf.append("Entity: ");
			final String timeK = "-Time";
			// Keys ending in "-Time" that hold a Long are printed as a local timestamp with
			// milliseconds. All other values use their toString.
			for (Map.Entry mapEntry : entity.getData().getParameterContainer().entrySet()) {
				buf.append('\n').append((String) mapEntry.getKey()).append('=');
				if (((String) mapEntry.getKey()).endsWith(timeK) && mapEntry.getValue() != null && mapEntry.getValue() instanceof Long) {
					buf.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(((Long) mapEntry.getValue()).longValue())));
				} else {
					buf.append(mapEntry.getValue());
				}
			}
			logger.finer(buf.toString());
		}

	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String key : table.keySet()) {
			sb.append(key.toString()).append("\n");
			// get may return null if the key was removed after iteration began.
			sb.append(table.get(key).toString());
		}
		return sb.toString();
	}

	public List<Entity> readAhead(int timeout) {
		List<Entity> all = new LinkedList<Entity>();
		for (Entity entity : table.values()) {
			// Returns entities that will expire within timeout ms from now, including ones already
			// expired. They are not removed.
			if (entity.getExpireTime() < System.currentTimeMillis() + timeout) {
				all.add(entity);
			}
		}
		return all;
	}

	/**
	 * @param consumer entity listener
	 * @throws EntityException
	 */
	public void getEntities(EntityListener consumer) throws EntityException {
		final Enumeration e = table.elements();
		while (e.hasMoreElements()) {
			consumer.consume((Entity) e.nextElement());
		}
	}

	/**
	 * @return owner id. 0 could be used.
	 */
	public Byte getOwnerId() {
		// This container has no owner, so it always reports 0.
		return (byte)0;
	}

	/**
	 * Removes key from removed configuration. If container is persistent than entity should be removed from owned entities.
	 */
	public void removeFromConfig(String key) {
		//local only container so nothing to do
	}

	/**
	 * Removes entities owned by specific host. Could be for example called after previously owned host
	 * has not send a heart beat to maintenance node and is suspected dead.
	 *
	 * @param host
	 * @return number of removed entities.
	 */
	public int removeFromHost(String host) {
		int count = 0;
		if (host != null) {
			// Iterates over a snapshot array, so removals do not affect the loop. The count
			// includes entries already removed by another thread.
			for (Map.Entry<String, Entity> entry : table.entrySet().toArray(new Map.Entry[0])) {
				Entity en = entry.getValue();
				if (host.equals(en.getOriginHost())) {
					table.remove(en.getKey());
					count++;
				}
			}
		}
		return count;
	}

	/***
	 * Returns all keys of entities existing in repository.
	 *
	 * @return keys kept in container. The container could be modified during this call.
	 */
	public Object[] getKeysAsArray() {
		return table.keySet().toArray(new String[0]);
	}

	@Override
	public void shutdown() {
		Agent.unregisterComponentMonitoring("Activities:type=Container,name=" + name);
	}
}
