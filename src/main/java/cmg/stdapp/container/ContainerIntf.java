package cmg.stdapp.container;

import java.util.List;
import java.util.Set;

/**
 * Storage contract for entities with optional parent and child links and expiry times. Each
 * implementation decides how the optional features behave, for example whether StoreRetry or
 * removeFromConfig do anything.
 */
public interface ContainerIntf {

	/**
	 * Removes all elements from Container.
	 */
	public void clear();

	/**
	 * Removes entities whose expire time has passed.
	 *
	 * @return number of entities removed.
	 */
	int removeOldEntity();

	/**
	 * Counts every stored entity, including children that were added along with their parents.
	 */
	int getNumberOfEntities() throws EntityException;

	boolean isEmpty();

	int getSize();

	/**
	 * Adds entity to repository.
	 * A caller should either assure that entity has no parent or put parent first in order to avoid #EntityException
	 *
	 * @param entity Entity to be added to the repository.
	 */
	public void putEntity(Entity entity) throws EntityException;

	/**
	 * Returns entity which is identified by the specified key or null if entity is not in the map.
	 *
	 * @param key the key with which the specified entity
	 *            is to be associated
	 * @return the Entity associated with the specified key.
	 */
	public Entity getEntity(String key) throws EntityException;

	/**
	 * Set of keys in this map.
	 * The set is backed by the map,
	 * so changes to the map are reflected in the set, and vice-versa.
	 *
	 * @return keys
	 */
	public Set<String> getKeySet() throws EntityException;

	/**
	 *
	 * @param timeout
	 * @return
	 */
	List<Entity> readAhead(int timeout);

	/**
	 * Updates entity. If entity does not exits a new one will be added.
	 *
	 * @param remoteTimer the updated version of entity.
	 */
	public void updateEntity(Entity remoteTimer) throws EntityException;

	/**
	 * Listener to take over entity.
	 * @param consumer entity listener
	 * @throws EntityException
	 */
	public void getEntities(EntityListener consumer) throws EntityException;

	/**
	 * Returns container owner id.
	 * @return owner id.
	 */
	public Byte getOwnerId();

	/**
	 * Removes key from removed configuration. If container is persistent than entity should be removed from owned entities.
	 */
	public void removeFromConfig(String key);

	/**
	 * Removes entities owned by specific host. Could be for example called after previously owned host
	 * has not send a heart beat to maintenance node and is suspected dead.
	 * @param host
	 * @return number of removed entities.
	 */
	public int removeFromHost(String host) throws EntityException;

	/**
	 * Removes entities from container.
	 *
	 * @return true if any entity has been removed from data base.
	 */
	public boolean delete(String... keys) throws EntityException;

	/**
	 * Removes entities from container.
	 *
	 * @param key        entity key.
	 * @return true if at least one entity has been removed from data base.
	 */
	public boolean delete(String key) throws EntityException;

	/**
	 * Removes entity from repository. If entity has a parent other than "*" it is also removed from the parent's children.
	 * <p/>
	 * If entity is found children (if exist) will be removed too.
	 *
	 * @param key        entity id.
	 * @param StoreRetry whether it should be stored to queue unconditionally.
	 * @return true if entity was found otherwise false.
	 */
	public boolean delete(String key, boolean StoreRetry) throws EntityException;

	/**
	 * Should be called when container is no longer needed and data consistency is ensured
	 */
	void shutdown();
}
