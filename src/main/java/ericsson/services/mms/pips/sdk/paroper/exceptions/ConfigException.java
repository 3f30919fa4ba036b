package ericsson.services.mms.pips.sdk.paroper.exceptions;

/**
 * A parameter-operation definition that cannot be read or built.
 */
public class ConfigException extends Exception
{
	/**
	 * A fixed serial version keeps serialized instances readable across builds.
	 */
	private static final long serialVersionUID = -2841187655925713368L;

	public ConfigException(String message)
	{
		super(message);
	}

	public ConfigException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
