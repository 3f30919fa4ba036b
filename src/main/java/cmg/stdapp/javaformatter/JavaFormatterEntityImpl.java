/*
 * Adapts a container entity to the formatter's Entity interface by handing each call to the
 * wrapped cmg.stdapp.container.Entity. Children and data are wrapped again on every call, so
 * repeated calls return new wrapper objects over the same underlying entity. The lifetime is held
 * as an absolute expire time in milliseconds but is read and set in seconds relative to now.
 */
package cmg.stdapp.javaformatter;

import java.util.Set;

public class JavaFormatterEntityImpl implements Entity {

	private final cmg.stdapp.container.Entity entity;

	public JavaFormatterEntityImpl(String key, long timeToLive) {
		this.entity = new cmg.stdapp.container.Entity(key, timeToLive);
	}

	public JavaFormatterEntityImpl(cmg.stdapp.container.Entity entity) {
		this.entity = entity;
	}

	@Override
	public void addChild(Entity child) {
		// Only this class can expose its wrapped entity, so a child of any other Entity
		// implementation is ignored and nothing is added.
		if (child instanceof JavaFormatterEntityImpl) {
			entity.addChild(((JavaFormatterEntityImpl) child).entity);
		}
	}

	@Override
	public JavaFormatterEntityImpl getChild(String key) {
		cmg.stdapp.container.Entity childEntity = entity.getChild(key);

		// A missing child stays null rather than being wrapped.
		return null == childEntity ? null : new JavaFormatterEntityImpl(childEntity);
	}

	@Override
	public Set<String> getChildIds() {
		return entity.getChildIds();
	}

	@Override
	public JavaFormatterEntityImpl[] getChildren() {
		cmg.stdapp.container.Entity[] children = entity.getChildren();
		JavaFormatterEntityImpl[] childrenWrappers = new JavaFormatterEntityImpl[children.length];
		int counter = 0;

		for (cmg.stdapp.container.Entity nextChild : children) {
			childrenWrappers[counter++] = new JavaFormatterEntityImpl(nextChild);
		}

		return childrenWrappers;
	}

	@Override
	public DataObject getData() {
		return new JavaFormatterDataObjectImpl(entity.getData());
	}

	@Override
	public long getRemainingLifetime() {
		// Integer division turns milliseconds into whole seconds, e.g. 1500 ms left returns 1 and
		// an entity already past its expiry gives zero or a negative value.
		long lifetimeInMillis = entity.getExpireTime() - System.currentTimeMillis();
		if (0 == lifetimeInMillis) {
			lifetimeInMillis = 1;
		}
		return lifetimeInMillis / 1000;
	}

	@Override
	public void setLifetime(long lifetimeInSeconds) {
		// Converts seconds to milliseconds from the current time, e.g. 60 puts the expiry 60000 ms
		// ahead.
		entity.setExpireTime(System.currentTimeMillis() + (lifetimeInSeconds * 1000));
	}

	@Override
	public String getKey() {
		return entity.getKey();
	}

	@Override
	public String getParentKey() {
		return entity.getParentId();
	}

	@Override
	public void removeChild(String childKey) {
		entity.removeChild(childKey);
	}

	@Override
	public void setData(DataObject dataObject) {
		// Passes on the MapEvent behind the data object, so the argument must not be null.
		entity.setData(dataObject.getParameterMapEvent());
	}

	@Override
	public void setParentKey(String parentKey) {
		entity.setParentKey(parentKey);
	}

	public cmg.stdapp.container.Entity getWrappedEntity() {
		return entity;
	}
}
