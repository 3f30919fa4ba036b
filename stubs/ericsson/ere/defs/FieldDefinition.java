// Stand-in for the rating engine's field definition: a field of a service's rating data, with
// its direction (IN, OUT or VARIABLE) and whether the event must carry it.
package ericsson.ere.defs;

public class FieldDefinition {

	private final String name;

	private final String parameterType;

	private final boolean mandatory;

	public FieldDefinition(String name, String parameterType, boolean mandatory) {
		this.name = name;
		this.parameterType = parameterType;
		this.mandatory = mandatory;
	}

	public String getName() {
		return name;
	}

	public String getParameterType() {
		return parameterType;
	}

	public boolean isMandatory() {
		return mandatory;
	}
}
