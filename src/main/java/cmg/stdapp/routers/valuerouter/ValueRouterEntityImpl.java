/*
 * Adapts a container entity to the value router's Entity interface, building new wrappers for
 * children and data on each call instead of caching them.
 */
package cmg.stdapp.routers.valuerouter;

import java.util.Set;

public class ValueRouterEntityImpl implements Entity {

	/**
	 * entity to wrapp
	 */
    private final cmg.stdapp.container.Entity entity;

    ValueRouterEntityImpl(String key, long lifetime){
        entity = new cmg.stdapp.container.Entity(key, lifetime);
    }

    public ValueRouterEntityImpl(cmg.stdapp.container.Entity entity) {
        this.entity = entity;
    }
    
    public Entity getChild(String key){
        cmg.stdapp.container.Entity childEntity = entity.getChild(key);
        // A missing child gives null, not an empty wrapper.
        if(childEntity == null) return null;
        return new ValueRouterEntityImpl(childEntity);
    }
    
    public Set<String> getChildIds(){
        return entity.getChildIds();
    }
    
    public Entity[] getChildren() {
        cmg.stdapp.container.Entity[] children = entity.getChildren();
        ValueRouterEntityImpl[] ret = new ValueRouterEntityImpl[children.length];
        int i=0;
        for(cmg.stdapp.container.Entity e : children){
            ret[i++] = new ValueRouterEntityImpl(e);
        }
        return ret;
    }

    public DataObject getData() {
        return new ValueRouterDataObjectImpl(entity.getData());
    }

    public long getRemainingLifetime() {
        // Remaining milliseconds become whole seconds by integer division; exactly zero is raised
        // to 1 ms, which still divides to 0, and expired entities give negative values truncated
        // toward zero, e.g. -1500 ms gives -1.
        long lifetime = entity.getExpireTime() - System.currentTimeMillis();
        if(lifetime == 0L) lifetime = 1L;
        return (lifetime/1000L);
    }

    public String getKey() {
        return entity.getKey();
    }

    public String getParentKey() {
        return entity.getParentId();
    }
}
