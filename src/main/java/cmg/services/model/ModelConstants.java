/*
 * Shared string constants: class and method names that ModelHelper looks up by reflection, and the
 * keys it writes into the key row of each activity or component array.
 */
package cmg.services.model;

public interface ModelConstants {

	public String SERVER_PROFILE = "cmg.services.ConfigurableNodeImpl";
	public String ALARM_SERVER_PROFILE = "cmg.services.AlarmManagerImpl";
	public String TRACER_PROFILE = "cmg.services.TracerNodeImpl";
	public String MANAGER_PROFILE = "cmg.services.RegistryImpl";
	public String CONNECTION_POOL_PROFILE = "cmg.connectionpool.ConnectionPoolManager";
	public String PROFILES = "profiles";
	public String ACTIVITIES = "activities";
	/**
	 * Must name a no-argument method declared on each activity class, or ModelHelper skips that
	 * class.
	 */
	public String GETINFO = "getInfo";
	public String MODEL = "cmg.services.model.Model";
	/**
	 * Added once per non-empty profile name, so the key row can repeat this key.
	 */
	public String PROFILE = "profile";
	public String CATEGORY = "category";
	public String ACTIVITY = "activity";
	public String SETTINGS = "settings";
	public String LKEYSVC = "lKeySvc";
	public String DISPLAY_TYPE = "displaytype";
	public String EMPTY_STRING = "";
	
	
	public String ALARM_NODE = "ALARM NODE";
	public String MANAGER_NODE = "MANAGER NODE";
	public String SERVER_NODE = "SERVER NODE";
	public String CONNECTION_POOLS = "CONNECTION POOLS";
	public String TRACER_NODE = "TRACER NODE";
	public String DEPRECATED = "deprecated";
	
}
