package cmg.services.config.property;

import cmg.services.config.Profile;
import cmg.services.config.SetPropertyValueException;

/**
 * Logger property for managers. The new value is checked after it has been set.
 *
 */
public class ManagerLoggerProperty extends LoggerProperty {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param context the context
	 * @param value the value
	 * @param key the key
	 * @param min the min value
	 * @param max the max value
	 */
	public ManagerLoggerProperty(Profile context, int value, String key,
			int min, int max) {
		super(context, value, key, min, max);
	}

	public void setValueAsString(String value) throws SetPropertyValueException {
		// The value is stored before it is checked, so an over-max level remains set when the
		// check throws.
		super.setValueAsString(value);
		checkNewValue(value);
	}
}
