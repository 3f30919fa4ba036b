package ericsson.services.mms.common.ler;

/**
 * <p>
 * EventInfo class provides implementation for logging the event information. 
 * The LogInfo encapsulates time stamp, component name, Name and subsystem name.
 * </p>
 */

public class EventInfo extends LogInfo
{
	/**
	 * The token placeholders are returned unchanged by getVersion.
	 */
	private String VERSION = "<emxver><ln>LER Business Package</ln>"
			+ "<vl>__EMX_EMBEDDED_VERSION_LABEL__</vl><iv>__EMX_EMBEDDED_INTERNAL_VERSION__</iv></emxver>";
	/**
	 * Represents the invalid component name
	 */
	private static final String INVALID_COMPONENT_NAME = "No_Component_Name";
	/**
	 * Represents the invalid sub system name
	 */
	private static final String INVALID_SUBSYSTEM_NAME = "No_Subsystem_Name";
	private String componentName;
	private String subsystemName;
	/**
	 * Package-visible and not read here.
	 */
	String myName = "EVENTINFO";
	/**
	 * Changing this breaks deserialization of instances already serialized.
	 */
	static final long serialVersionUID = 7281431401090345054L;

	/**
	 * <p>
	 * This is a default constructor for the Event info data which represents a super type of information 
	 * for an event logged with its priority level set to warn. 
	 * </p>
	 */
	public EventInfo()
	{
		// Defaults to WARN with "No_Component_Name" and "No_Subsystem_Name" sentinels and an empty
		// description.
		this(AlarmInfo.ALARM_WARN, INVALID_COMPONENT_NAME, INVALID_SUBSYSTEM_NAME, "");
	}

	/**
	 * <p>This is a constructor for the Event Information data. It creates a super type of information 
	 * concerning each event logged.
	 * </p>
	 * @param priority the event priority. It can be set to one of the following values ALARM_CRITICAL, 
	 * ALARM_MAJOR, ALARM_MINOR, ALARM_WARN, ALARM_CLEARED, 
	 *  and ALARM_UNDETERMINED.
	 * @param componentName represents the name of the notifying entity.
	 * @param subsytemName Represents the name of the notifying entity's subsystem.
	 * @param description Represents the actual message of the event that was logged.
	 */
	public EventInfo(String priority, String componentName, String subsytemName, String description)
	{
		// LogInfo records the creation time here.
		super(priority, description);
		this.componentName = componentName;
		// The parameter spelling "subsytemName" differs from the field name; both refer to the
		// same value.
		this.subsystemName = subsytemName;
	}

	String getVersion()
	{
		return (this.VERSION);
	}


	/**
	 * <p>
	 * Sets the component name.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param componentName the name of the notifying entity.
	 */
	public void setComponentName(String componentName)
	{
		this.componentName = componentName;
	}

	/**
	 * <p>
	 * Gets the component name.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @return the name of the notifying entity.
	 */
	public String getComponentName()
	{
		return componentName;
	}

	/**
	 * <p> 
	 * Sets the sub-system name.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param subsytemName  the name of the notifying entity's subsystem.
	 */	
	public void setSubSystemName(String subsytemName)
	{
		 this.subsystemName = subsytemName;
	}

	/**
	 * <p>
	 * Gets the subsystem name.
	 * This method is part of the public API.
	 * <p>
	 * 
	 * @return the name of the notifying entity's subsystem.
	 */	
	public String getSubSystemName()
	{
		return subsystemName;
	}

	/**
	 * <p>
	 * Returns the string representation of the corresponding Event object.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @return the string representation of the corresponding Event object.	 
	 */
	public String toString()
	{
		// Output is the base text followed by "component~subsystem~", in that order.
		StringBuilder buid = new StringBuilder(super.toString());
		// A null name is written as "null".
		buid.append(componentName).append("~");
		buid.append(subsystemName).append("~");
		return (buid.toString());
	}
}
