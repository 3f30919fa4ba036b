package cmg.services.config.property;

import cmg.logging.profiles.ServerLogFileProfile;
import cmg.services.config.Profile;
import cmg.services.config.SetPropertyValueException;

/**
 * Special logger property that should be used for server loggers. Changes of
 * the log level are recorded per namespace in the owning profile.
 *
 */
public class ServerLoggerProperty extends LoggerProperty {
	private static final long serialVersionUID = -3742525629487651005L;
	private final String namespace;

	/**
	 * Constructor
	 * 
	 * @param context The context of this property
	 * @param value The initial value
	 * @param key The key for serialization
	 * @param min The min value shown
	 * @param max The max value allowed
	 * @param namespace namespace of the logger
	 */
	public ServerLoggerProperty(Profile context, int value, String key, int min, int max, String namespace) {
		super(context, value, key, min, max);
		this.namespace = namespace;
		// Requires the owning profile to be a ServerLogFileProfile; any other profile fails with
		// ClassCastException.
		ServerLogFileProfile slfp = (ServerLogFileProfile)_profile;
		// Registers the namespace as unchanged so the profile knows about every logger it owns.
		slfp.changedLoggers.put(namespace, Boolean.FALSE);
	}

	@Override
	public void setValueAsString(String value) throws SetPropertyValueException {
		// Throws on an unparsable value or one above the maximum, before anything is stored.
		Integer newLevel = checkNewValue(value);
		
		if(newLevel != null)
		{
			// Setting the same level again leaves the namespace marked as unchanged.
			if(!newLevel.equals((Integer) _value))
			{
				_value = newLevel;
				
				// save the changes only if we can really change the value
				ServerLogFileProfile slfp = (ServerLogFileProfile)_profile;
				slfp.changedLoggers.put(namespace, Boolean.TRUE);
			}
		}
	}
}
