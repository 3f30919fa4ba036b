package cmg.stdapp.http.backend.connection.xmlrpc.type;

import cmg.stdapp.http.backend.xmlrpc_specification.Param;

import java.util.logging.Logger;

/**
 * A <code>StringParamType</code> represents the <code>&lt;string&gt;</code>
 * XML-RPC type.
 * <p>
 * The default value is used if <code>null</code> is encountered and a default
 * value has been specified.
 */
public class StringParamType extends ParamType {

	/**
	 * The default value to be used when <code>null</code> is encountered.
	 */
	String defaultValue = null;

	/**
	 * Creates a <code>StringParamType</code> and initializes it with a Param
	 * type.
	 * 
	 * @param param
	 *            The Param to initialize this <code>StringParamType</code> with.
	 * @param logger
	 *            A Logger used to log messages.
	 */
	public StringParamType(Param param, Logger logger) {
		super(param, logger);
		// A null default leaves null values as null in initialize.
		defaultValue = param.getDefault();
	}

	/**
	 * Creates a <code>StringParamType</code> and to be used as a shell for
	 * cloning only.
	 * 
	 * @param logger
	 *            A Logger used to log messages.
	 */
	private StringParamType(Logger logger) {
		super(logger);
	}

	@Override
	public Object initialize(Object returnedValue) {
		if (null == returnedValue) {
			returnedValue = this.defaultValue;
		} else {
			// type/check the value
			if (returnedValue instanceof String) {
				// Values that are not Strings are passed through unconverted as well.
				returnedValue = (String) returnedValue;
			}
		}

		return returnedValue;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ParamType#clone(java.lang.String)
	 */
	@Override
	public ParamType clone(String mapEventParamName) {
		// The clone takes the given map event parameter name rather than this instance's own name.
		StringParamType clone = new StringParamType(getLogger());
		clone.setParameterName(mapEventParamName);

		// propagate the alias
		clone.setAlias(this.getAlias());

		// copy the default value if one was initialized
		clone.defaultValue = this.defaultValue;

		return clone;
	}
}
