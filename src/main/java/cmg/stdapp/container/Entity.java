package cmg.stdapp.container;

import cmg.services.mapevent.MapEvent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Simple container-entry, data object.
 * A parent/child relation between entities is supported. Child entities will expire
 * together with the parent entity they are related to.
 * A {@link MapEvent} instance can be associated to the {@link Entity} instance. This {@link MapEvent}
 * can be sent as a notification to the corresponding activity when the {@link Entity} instance expires or the 
 * {@link ContainerManager} restarts.
 */
public class Entity implements Serializable {

	private static final long serialVersionUID = -4752654873873939680L;

	/** useful constant for public Entity#getParentId. */
	public static final String PARENT_INDICATOR = "*";

	/**
	 * Equality and hash code use only the key, so it is final and must not be null.
	 */
	private final String key;

	/**
	 * Created lazily on the first addChild; until then the getters return empty results or null.
	 */
	private Map<String, Entity> childEntities = null;

	private long expireTime = 0;
	private String parentId = null;
	private String originHost = null;
	
	private MapEvent data;

	/**
	 * Constructor with key and expiry time.
	 */
	public Entity(String key, long expiryTime) {
		this.key = key;
		this.expireTime = expiryTime;
	}
	
	/**
	 * Constructor with key only.
	 */
	public Entity(String key) {
		this.key = key;
	}

	/**
	 * Returns the key associated with this entity.
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Sets the id of the parent to this object.
	 */
	public void setParentKey(String parentId) {
		this.parentId = parentId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setOriginHost(String originHost) {
		this.originHost = originHost;
	}

	public String getOriginHost() {
		return originHost;
	}

	/**
	 * Add an child entity to this entity.
	 */
	public synchronized void addChild(Entity child) {
		if (child == null)
			return;
		if (childEntities == null)
			childEntities = new HashMap<String, Entity> (1);
		child.setParentKey(getKey());
		childEntities.put(child.getKey(), child);
		// Adding a child marks this entity as a parent and overwrites any parent id it had, so an
		// entity does not keep both roles.
		setParentKey(Entity.PARENT_INDICATOR);
	}

	/**
	 * Remove an child entity from this entity
	 */
	public synchronized void removeChild(String key) {
		if (childEntities == null)
			return;
		// Does not reset the child's parent id or this entity's parent marker.
		childEntities.remove(key);
	}

	/**
	 * Retrieves child objects.
	 */
	public synchronized Entity[] getChildren() {
		if (childEntities == null)
			return new Entity[0];
		// A snapshot array, so callers can loop over it while children change.
		return childEntities.values().toArray(new Entity[0]);
	}

	/**
	 * Returns the expire time.
	 */
	public long getExpireTime() {
		return expireTime;
	}

	/**
	 * Sets the expire time.
	 */
	public synchronized void setExpireTime(long expiryDate) {
		this.expireTime = expiryDate;
	}

	/**
	 * Print method, recursively prints entity content.
	 */
	public String toString() {
		StringBuilder text = new StringBuilder();
		text.append("{key:\"").append(key);
		text.append("\", parentId:\"").append(parentId);
		text.append("\", originHost:\"").append(originHost);
		text.append("\", expireTime:").append(this.expireTime).append(" children:[");
		Entity[] _children = getChildren();
		for (Entity _childEntity : _children) {
			text.append(_childEntity);
		}
		text.append("]}");
		return text.toString();
	}

	/**
	 * @return Returns the data.
	 */
	public MapEvent getData() {
		return data;
	}

	/**
	 * @param data The data to set.
	 */
	public void setData(MapEvent data) {
		this.data = data;
	}

	/**
	 * Handles two {@link Entity} instances as the same when both have
	 * the same element key.
	 * 
	 * @param object {@link Entity} instance to be compared.
	 * @return <code>true</code> if obj is instance of Entity and has the same
	 *         element key as the current object.
	 */
	public boolean equals(Object object) {

		if (object != null && object instanceof Entity) {
			Entity other = (Entity) object;
			// Only the key is compared; expiry, parent and data are ignored.
			return this.getKey().equals(other.getKey());
		} else {
			return false;
		}
	}

	public int hashCode() {
		return this.getKey().hashCode();
	}
	
	/**
	 * Returns the child {@link Entity} instance related to the parameterized key or <code>null</code> if
	 * there is none.
	 * @param key Unique identifier of the {@link Entity} instance wanted.
	 * @return child {@link Entity} instance related to the parameterized key or <code>null</code>.
	 */ 
	public Entity getChild(String key) {
		if(childEntities == null) {
			return null;
		}
		return childEntities.get(key);
	}
	
	/**
	 * Returns a <code>set</code> containing the keys of the child {@link Entity} instances.
	 * If there are no children an empty {@link Set} is returned.
	 * @return a <code>set</code> containing the keys of the child {@link Entity} instances.
	 */
	public Set<String> getChildIds() {
		if(childEntities == null) {
			return new HashSet<String>(0);
		}
		// The live key set of the map, not a copy, and it is not protected by this entity's lock.
		return childEntities.keySet();
	}
}
