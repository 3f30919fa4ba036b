/*
 * Lists the parameter datatypes, each with a display name, a Java class and, for BOOLEAN only, the
 * accepted value texts. toString returns the display name, and the profile table and the service
 * match types by comparing these names. getParameterType looks up a constant by its display name.
 */
package cmg.services.parameterDirectoryService;

public enum ParameterType {
	BOOLEAN("Boolean", Boolean.class, new String[] {"true", "false"}),STRING("String", String.class),PASSWORD("Password", String.class), INTEGER("Integer", Integer.class), LONG("Long", Long.class), FLOAT("Float", Long.class), DOUBLE("Double", Long.class),ILLEGAL("Illegal", Object.class);
	private final String typeName;
	private Class<?> type;
	private final String [] validValues;
	ParameterType(String inTypeName, Class<?> inType) {
		this.typeName = inTypeName;
		this.type = inType;
		this.validValues = new String[] {};
	}	
	ParameterType(String inTypeName, Class<?> inType, String[] inValidValues) {
		this.typeName = inTypeName;
		this.type = inType;
		this.validValues = inValidValues;
	}
	public String toString() {
		return this.typeName;
	}
	public Class<?> getType(){
		return type;
	}
	public String[] getValidValues(){
		return validValues;
	}
	/**
	 * This method is used to check is there  valid value of given type (boolean)
	 * @param value
	 * @return boolean
	 */
	public boolean isValidValue(String value) {
		boolean valid = false;
		// Always checks against BOOLEAN's values, whatever constant it is called on: "TRUE"
		// matches "true", and "1" does not.
		for(String validValue: BOOLEAN.getValidValues()) {
			if(validValue.equalsIgnoreCase(value)) {
				valid = true;
				break;
			}
		}
		return valid;
		
	}
	/**
	 * Exact, case-sensitive match on the display name, so "Integer" finds INTEGER, while "integer"
	 * or null returns null.
	 */
	public static ParameterType getParameterType(String typeName) {
		for(ParameterType type : ParameterType.values()) {
			if(type.toString().equals(typeName)) {
				return type;
			}
		}
		return null;
		
	}
}
