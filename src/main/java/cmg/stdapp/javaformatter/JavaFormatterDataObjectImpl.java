package cmg.stdapp.javaformatter;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.javaformatter.exceptions.ParameterMissingException;

import java.util.Map;

/**
 * Wraps a MapEvent so formatter code reads and writes parameters by name, with typed getters that
 * throw ParameterMissingException when a name has no value.
 */
public class JavaFormatterDataObjectImpl implements DataObject {

	private final MapEvent parameterContainer;

	public JavaFormatterDataObjectImpl(MapEvent mapEvent) {
		parameterContainer = mapEvent;
	}

	public Object getValue(String name) {
		return parameterContainer.get(name);
	}

	public String getValueAsString(String name) throws ParameterMissingException {
		try {
			// A null value makes toString throw, which is turned into ParameterMissingException;
			// an empty string is returned as is.
			return parameterContainer.get(name).toString();
		} catch (NullPointerException ne) {
			String message = "Parameter was not available in MapEvent: '" + name + "'";
			throw new ParameterMissingException(message);
		}
	}

	@Override
	public int getValueAsInt(String name) throws NumberFormatException, ParameterMissingException {
		Object value = parameterContainer.get(name);
		if (null == value) {
			String message = "Parameter was not available in MapEvent: '" + name + "'";
			throw new ParameterMissingException(message);
		} else if (value instanceof Number) {
			return ((Number) value).intValue();
		} else {
			// Parsing through Double allows decimal text such as "3.0"; the fraction is truncated
			// toward zero.
			return Double.valueOf(String.valueOf(value)).intValue();
		}
	}

	@Override
	public long getValueAsLong(String name) throws NumberFormatException, ParameterMissingException {
		Object value = parameterContainer.get(name);
		if (null == value) {
			String message = "Parameter was not available in MapEvent: '" + name + "'";
			throw new ParameterMissingException(message);
		} else if (value instanceof Number) {
			return ((Number) value).longValue();
		} else {
			// Same as the int getter: "7.5" yields 7, and values beyond the long range saturate at
			// Long.MAX_VALUE or Long.MIN_VALUE.
			return Double.valueOf(String.valueOf(value)).longValue();
		}
	}

	public double getValueAsDouble(String name) throws NumberFormatException, ParameterMissingException {
		try {
			// The value is always turned into text and reparsed, so a stored Double round-trips
			// through its string form.
			return Double.parseDouble(parameterContainer.get(name).toString());
		} catch (NullPointerException ne) {
			String message = "Parameter was not available in MapEvent: '" + name + "'";
			throw new ParameterMissingException(message);
		}
	}

	public float getValueAsFloat(String name) throws NumberFormatException, ParameterMissingException {
		try {
			return Float.parseFloat(parameterContainer.get(name).toString());
		} catch (NullPointerException ne) {
			String message = "Parameter was not available in MapEvent: '" + name + "'";
			throw new ParameterMissingException(message);
		}
	}

	public boolean getValueAsBoolean(String name) throws ParameterMissingException {
		try {
			// Only the text "true" in any case gives true; "yes", "1" or any other value gives
			// false rather than an exception.
			return "true".equalsIgnoreCase(parameterContainer.get(name).toString());

		} catch (NullPointerException ne) {
			String message = "Parameter was not available in MapEvent: '" + name + "'";
			throw new ParameterMissingException(message);
		}
	}

	/**
	 * Checks if a parameter has been registered in the MapEvent.
	 * 
	 * @param name The name of the parameter to get the value from
	 * @return true if the parameter has been registered.
	 */
	public boolean parameterExists(String name) {
		// A parameter stored with a null value counts as absent here.
		return parameterContainer.get(name) != null;
	}

	/**
	 * Sets a parameter in the MapEvent
	 * 
	 * @param name The name of the parameter to set.
	 * @param value The value of the parameter.
	 */
	public void setParameter(String name, Object value) {
		parameterContainer.put(name, value);
	}

	/**
	 * Sets a parameter in the MapEvent
	 * 
	 * @param name The name of the parameter to set.
	 * @param value The value of the parameter.
	 */
	public void setParameter(String name, int value) {
		parameterContainer.put(name, value);
	}

	/**
	 * Sets a parameter in the MapEvent
	 * 
	 * @param name The name of the parameter to set.
	 * @param value The value of the parameter.
	 */
	public void setParameter(String name, float value) {
		parameterContainer.put(name, Float.valueOf(value));
	}

	/**
	 * Sets a parameter in the MapEvent
	 * 
	 * @param name The name of the parameter to set.
	 * @param value The value of the parameter.
	 */
	public void setParameter(String name, double value) {
		parameterContainer.put(name, Double.valueOf(value));
	}

	/**
	 * Sets a parameter in the MapEvent
	 * 
	 * @param name The name of the parameter to set.
	 * @param value The value of the parameter.
	 */
	public void setParameter(String name, long value) {
		parameterContainer.put(name, value);
	}

	/**
	 * Sets a parameter in the MapEvent
	 * 
	 * @param name The name of the parameter to set.
	 * @param value The value of the parameter.
	 */
	public void setParameter(String name, boolean value) {
		parameterContainer.put(name, value);
	}

	/**
	 * Remove a parameter from the MapEvent parameter container
	 * 
	 * @param name The name of the parameter to remove.
	 * @return The value of the removed parameter.
	 */
	public Object removeParameter(String name) {
		return parameterContainer.remove(name);
	}

	/**
	 * Returns the whole parameter container as a Map.
	 * 
	 * @return The parameter container .
	 */
	public Map<String, Object> getParameterContainer() {
		// Returns the MapEvent's own map, so changes through it affect this object.
		return parameterContainer.getParameterContainer();
	}

	public MapEvent getParameterMapEvent() {
		return parameterContainer;
	}
}
