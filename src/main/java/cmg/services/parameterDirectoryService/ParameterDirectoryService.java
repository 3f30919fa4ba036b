/*
 * Keeps a name-to-Parameter map built from the rows of a ParameterDirectoryProfile and rebuilds it
 * whenever that profile reports a change. update() turns each row into a typed Parameter by
 * matching the Datatype text against ParameterType display names and parsing the value to match. A
 * value that fails to parse is still stored, as an ILLEGAL parameter holding the raw text. Callers
 * look parameters up by name, and getHintsList() gives the ${configuration.name} placeholders for
 * every stored name.
 */
package cmg.services.parameterDirectoryService;

import cmg.services.config.Profile;
import cmg.services.config.ProfileChangedListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Service for the Parameter Directory Profile. Works as a utility to let
 * different components fetch parameters for config profiles.
 */
public class ParameterDirectoryService implements ProfileChangedListener {

	public static final String PRODUCT_NUMBER = "CXC4010200/163";

	/** Map with the parameters by name. */
	private final Map<String, Parameter<?>> parameters = new HashMap<>();

	/**
	 * Create service with given profile
	 * 
	 * @param profile Profile to use
	 */
	public ParameterDirectoryService(ParameterDirectoryProfile profile) {
		// Subscribes first, then loads the current table, so later profile changes call
		// notifyChanged and rebuild the map.
		profile.subscribe(this);
		update(profile.parameters.getMatrixValue());

	}

	/**
	 * Adds a parameter, replacing any parameter with the same name.
	 */
	public Parameter<?> add(Parameter<?> inParameter) {
		// Returns the parameter that was replaced, or null when the name was new.
		return parameters.put(inParameter.getName(), inParameter);
	}
	

	public Parameter<?> remove(String parameterName) {
		return parameters.remove(parameterName);
	}

	public Parameter<?> get(String key) {
		return parameters.get(key);
	}

	@Override
	public void notifyChanged(Profile inProfile) {
		// Notifications from other profile types are ignored.
		if (inProfile instanceof ParameterDirectoryProfile) {
			update(((ParameterDirectoryProfile) inProfile).parameters.getMatrixValue());
		}
	}
	
	private void update(Object[][] inTable) {
		// Rebuilds from scratch: names that are gone from the table disappear from the map.
		this.parameters.clear();
		for (Object[] inParameter : inTable) {
			// String.valueOf turns a null cell into the text "null", so empty rows become
			// parameters only if their type text matches a known type, which "null" does not.
			String paramName = String.valueOf(inParameter[0]);
			String paramValue = String.valueOf(inParameter[1]);
			String paramType = String.valueOf(inParameter[2]);
			try {
				if (ParameterType.STRING.toString().equals(paramType)) {
					// Type text that matches none of these branches, such as "Illegal", adds no
					// parameter.
					add(new Parameter<>(paramName, ParameterType.STRING, paramValue));
				} else if (ParameterType.PASSWORD.toString().equals(paramType)) {
					// Parameter encrypts PASSWORD values as it is constructed, so the map holds
					// the encrypted text.
					add(new Parameter<>(paramName, ParameterType.PASSWORD, paramValue));

				} else if (ParameterType.INTEGER.toString().equals(paramType)) {
					add(new Parameter<>(paramName, ParameterType.INTEGER, Integer.valueOf(paramValue)));
				} else if (ParameterType.LONG.toString().equals(paramType)) {
					add(new Parameter<>(paramName, ParameterType.LONG, Long.valueOf(paramValue)));
				} else if (ParameterType.FLOAT.toString().equals(paramType)) {
					add(new Parameter<>(paramName, ParameterType.FLOAT, Float.valueOf(paramValue)));
				} else if (ParameterType.DOUBLE.toString().equals(paramType)) {
					add(new Parameter<>(paramName, ParameterType.DOUBLE, Double.valueOf(paramValue)));
				} else if (ParameterType.BOOLEAN.toString().equals(paramType)) {
					// Boolean.valueOf yields true only for "true" in any letter case; any other
					// text gives false without an exception.
					add(new Parameter<>(paramName, ParameterType.BOOLEAN, Boolean.valueOf(paramValue)));
				}
			} catch (NumberFormatException e) {
				// A value that does not parse as the declared number type is kept as an ILLEGAL
				// parameter with its raw text, so a lookup by name still finds it.
				add(new Parameter<>(paramName, ParameterType.ILLEGAL, paramValue));

			}

		}
	}

	/**
	 * Order follows the HashMap's key order, which is not the table order.
	 */
	public List<String> getHintsList() {
		List<String> hintsList = new LinkedList<String>();
		for(String key : parameters.keySet()) {
			hintsList.add("${configuration."+key+"}");
		}
		return hintsList;

	}
}
