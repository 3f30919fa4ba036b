package cmg.stdapp.container;

import cmg.util.expirywatcher.ExpiryListener;

/**
 * Operations on container. Manager should implement some security access check.
 * Proxy or class inheritance could be used to possible external implementation.
 */
public interface ContainerManager {
	/**
	 * Storage kinds an implementation may report through getType.
	 */
	enum Type {NONE, MEMORY, PERSISTENT, REPLICATING}

	/**
	 * Result and error codes. ENTITY_NOT_EXIST is the code set when putEntity finds no parent.
	 */
	public static final int OK = 0;
	public static final int PARAM_NOT_EXIST = 1;
	public static final int ENTITY_NOT_EXIST = 2;
	public static final int DATABASE_NOT_AVAILABLE = 3;
	public static final int ENTITY_ALREADY_EXIST = 4;

	/**
	 * Removes entity from container.
	 *
	 * @param key
	 * @return
	 * @throws EntityException
	 */
	public boolean delete(String key) throws EntityException;

	/**
	 * Removes entities from containers. DO not request deleteEntity if entity is persistent.
	 *
	 * @param keys
	 * @return true if at least one entity has been deleted.
	 * @throws EntityException
	 */
	public boolean delete(String... keys) throws EntityException;

	/**
	 * Total number of entities stored in container.
	 *
	 * @return
	 */
	public int getNumberOfEntities();

	public boolean isEmpty();

	/**
	 * Get entity from container.
	 *
	 * @param key
	 * @return
	 * @throws EntityException
	 */
	public Entity getEntity(String key) throws EntityException;

	/**
	 * Puts entity to container.
	 *
	 * @param entity
	 * @throws EntityException if entity already exist.
	 */
	public void putEntity(Entity entity) throws EntityException;

	/**
	 * How long cached entity should be active.
	 *
	 * @return
	 */
	public long getLifeTime();

	/**
	 * Entity will be marked.
	 * Put and Update is actually the same.
	 *
	 * @param entity
	 * @throws EntityException
	 */
	public void updateEntity(Entity entity) throws EntityException;

	/**
	 * Sets name of the parameter that is used as a key.
	 *
	 * @param key
	 */
	public void setIdkeyParameterName(String key);

	/**
	 * Creates new entity and sets it def lifetime.
	 *
	 * @param key
	 * @return
	 */
	public Entity createEntity(String key);

	/**
	 * Remove key from configuration.
	 *
	 * @param key
	 * @return
	 */
	public int removeFromConfig(String key);

	/**
	 * Set explicit value or override existing value
	 *
	 * @param key
	 * @param timeout
	 */
	public void setExpiry(String key, long timeout);

	/**
	 * Removes every entity whose origin host equals the given host and returns how many were
	 * removed.
	 */
	public int removeFromHost(String originHost) throws EntityException;

	/**
	 * Returns the container type.
	 *
	 * @return container type
	 */
	public Type getType();

	public void addListener(ExpiryListener listener);
}
