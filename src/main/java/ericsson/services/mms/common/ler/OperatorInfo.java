package ericsson.services.mms.common.ler;

/**
 * <p>
 * OperatorInfo class implements logging an operator information.
 * The LogInfo encapsulates time stamp, component name, Name and component.
 * </p>
 */
public class OperatorInfo extends LogInfo
{
	/**
	 * Returned unchanged by getVersion.
	 */
	private String VERSION = "<emxver><ln>LER Business Package</ln>"
			+ "<vl>__EMX_EMBEDDED_VERSION_LABEL__</vl><iv>__EMX_EMBEDDED_INTERNAL_VERSION__</iv></emxver>";
	/**
	 * Represents the invalid operator
	 */
	private static final String INVALID_OPERATOR = "No_Operator";
	/**
	 * Represents the invalid modified component
	 */
	private static final String INVALID_COMPONENT_MODIFIED = "No_Modified_Component";
	/**
	 * Represents the invalid component name
	 */
	private static final String INVALID_COMPONENT_NAME = "No_Component_Name";
	private String operator;
	private String modifiedEntity;
	private String componentName;
	/**
	 * Package-visible and not read here.
	 */
	String myName = "OPERATORINFO";
	/**
	 * Changing this breaks deserialization of instances already serialized.
	 */
	static final long serialVersionUID = 6642682284046923086L;

	/**
	 * <p>
	 * This is a default constructor for the Operator Information data which represents the 
	 * operator information. It creates a super type of information with its priority level
	 * set to warn.
	 * </p>
	 * 
	 */
	public OperatorInfo()
	{
		// Defaults to WARN with "No_Operator", "No_Modified_Component" and "No_Component_Name"
		// sentinels.
		this(AlarmInfo.ALARM_WARN, INVALID_OPERATOR, INVALID_COMPONENT_MODIFIED, INVALID_COMPONENT_NAME, "");
	}

	/**
	 * <p>
	 * This is a constructor for the Operator Information data which represents the 
	 * operator information. It creates a super type of information concerning all aspects of an operator.
	 * </p>
	 * 
	 * @param priority the event priority, a string value set to one of these values ALARM_CRITICAL, 
	 * ALARM_MAJOR ALARM_MINOR ALARM_WARN ALARM_CLEARED, or ALARM_UNDETERMINED.
	 * @param operator represents the system ID for the operator object.
	 * @param modifiedEntity  represents the entity that has been modified.
	 * @param componentName  represents the name of the component that received the changes.
	 * @param description  a comment detailing the nature of the logged message.
	 * 
	 */
	public OperatorInfo(String priority, String operator, String modifiedEntity, String componentName, String description)
	{
		// LogInfo records the creation time here.
		super(priority, description);
		this.operator = operator;
		this.modifiedEntity = modifiedEntity;
		this.componentName = componentName;
	}

	String getVersion()
	{
		return (this.VERSION);
	}


	/**
	 * <p>
	 * Sets the Operator.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param operator a Short description of the entity.
	 */	
	public void setOperator(String operator)
	{
		this.operator = operator;
	}

	/**
	 * <p>
	 * Gets the Operator.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @return A short description of the entity.
	 */	
	public String getOperator()
	{
		return operator;
	}


	/**
	 * <p>
	 * Sets the Modified entity.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param modifiedEntity a String which describes the entity.
	 */		
	public void setChangedObject(String modifiedEntity)
	{
		// The setter name differs from the field name but writes the same modifiedEntity value.
		this.modifiedEntity = modifiedEntity;
	}

	/**
	 * <p>
	 * Gets the Modified entity.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @return A string describing the entity of the system that was changed.
	 */		
	public String getChangedObject()
	{
		return modifiedEntity;
	}

	/**
	 * <p>
	 * Sets the component name.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @param componentName the name of the component.
	 */		
	
	public void setComponentName(String componentName)
	{
		this.componentName = componentName;
	}

	/**
	 * <p>
	 * Gets the component Name.
	 * This method is part of the public API.
	 * </p>
	 * @return the name of the component.
	 * 
	 */		
	public String getComponentName()
	{
		return componentName;
	}

	/**
	 * <p>
	 * Returns the string representation of the operator object.
	 * This method is part of the public API.
	 * </p>
	 * 
	 * @return The string representation of the operator object.
	 */
	public String toString()
	{
		// Appends "operator~modified~component~" after the base text; parsers depend on this
		// order.
		StringBuilder buid = new StringBuilder(super.toString());
		// A null field is written as "null".
		buid.append(operator).append("~");
		buid.append(modifiedEntity).append("~");
		buid.append(componentName).append("~");
		return (buid.toString());
	}
}
