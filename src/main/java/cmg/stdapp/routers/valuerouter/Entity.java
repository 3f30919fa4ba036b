package cmg.stdapp.routers.valuerouter;

import java.util.Set;

/**
 * This interface is used to make the entity for value router.
 * 
 *
 */
public interface Entity {
	
	/**
	 * get key to this entity
	 * @return
	 */
	public String getKey();
	
	/**
	 * get parent entity's key
	 * @return
	 */
	public String getParentKey();
	
	
	/**
	 * get all children of the entity
	 * @return
	 */
	public Entity[] getChildren();
	
	
	/**
	 * returns the remaining lifetime for this entity in seconds
	 * @return
	 */
	public long getRemainingLifetime();
	
	/**
	 * Get data access object for data access
	 * @return DataObject
	 */
	public DataObject getData();
	
        /**
         * Get a child entity if exist.
         * @param childKey
         * @return the child or null
         */    
        public Entity getChild(String childKey);
        
        /**
         * Get the id's of all child entities to this entity.
         * @return the set of child id's to this entity
         */
        public Set<String> getChildIds();        
	
}
