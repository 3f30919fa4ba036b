/*
 * Entity interface for the Java Formatter, extending the value router entity with a string key, a
 * parent key, keyed children, a lifetime and an attached DataObject.
 */
package cmg.stdapp.javaformatter;

import java.util.Set;

/**
 * Java Formatter view of a value router entity.
 */
public interface Entity extends cmg.stdapp.routers.valuerouter.Entity {
	String getKey();

	void setParentKey(String parentKey);

	String getParentKey();

	void addChild(Entity child);

	void removeChild(String childKey);

	Entity[] getChildren();

	long getRemainingLifetime();

	void setLifetime(long lifetime);

	DataObject getData();

	void setData(DataObject data);

	Entity getChild(String childKey);

	Set<String> getChildIds();

}
