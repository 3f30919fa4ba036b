package cmg.protocols.gap.messages;

/**
 * Class that defines a parameter of a GAP message operation.
 * It uses getters to access parameter info.
 * 
 */
public class Parameter {

	/** Needs to be set to true when a compulsory field is needed. */
	private boolean mandatory;
	/** name of a parameter. */
	private String name;
	private Class datatype;

	/**
	 * pContainedValues and pText are accepted but not stored.
	 */
	public Parameter(String pName, boolean pIsMandatory,
					 Object[] pContainedValues, Class pDataType, String pText) {
		name = pName;
		mandatory = pIsMandatory;
		datatype = pDataType;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public String getName() {
		return name;
	}
	
	public Class getDatatype() {
		return datatype;
	}

	/**
	 * Method used to convert the input string representation of the parameter value to an object.
	 * 
	 * @param pValue  Input containing the parameter value.
	 * @param pForce not used.
	 * 
	 * @return Object containing the Parameter value.
	 */
	public Object getParameterValue(String pValue, boolean pForce) {
		return getParameterValue(pValue, this);

	}

	public static Object getParameterValue(final String pValue, final Parameter pParam) {

		Object object = null; // depends on the datatype specification of this
		// parameter

		// try to make type object out of input string value.
		Class type = pParam.getDatatype();
		// Types are compared by identity, so only these exact wrapper classes are converted.
		if (type == Integer.class) {
			// A null or malformed pValue throws NumberFormatException for the numeric types.
			object = new Integer(pValue);
		} else if (type == Long.class) {
			object = new Long(pValue);
		} else if (type == Double.class) {
			object = new Double(pValue);
		} else if (type == Short.class) {
			object = new Short(pValue);
		} else if (type == Float.class) {
			object = new Float(pValue);
		} else {
			// for all other types (including String) just return the input string;
			object = pValue;
		}
		return object;
	} // getParameter

}
