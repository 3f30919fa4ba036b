package cmg.stdapp.http.backend.connection.xmlrpc.type;

import cmg.stdapp.http.backend.xmlrpc_specification.Param;

import java.util.logging.Logger;

/**
 * A <code>UnspecParamType</code> represents the <code>&lt;unspec&gt;</code>
 * XML-RPC type; values are passed through unchanged as Java
 * <code>Object</code>s.
 */
public class UnspecParamType extends ParamType {

	Object defaultValue;

	/**
	 * Creates a <code>UnspecParamType</code> and initializes it with a Param
	 * type.
	 * 
	 * @param param
	 *            The Param to initialize this <code>UnspecParamType</code> with.
	 * @param logger
	 *            A Logger used to log messages.
	 */
	public UnspecParamType(Param param, Logger logger) {
		super(param, logger);
		String defaultString = param.getDefault();
		if (null != defaultString) {
			// The default is kept as a String, whatever type the value would otherwise have.
			defaultValue = defaultString;
		}
	}

	/**
	 * Creates a <code>UnspecParamType</code> and to be used as a shell for
	 * cloning only.
	 * 
	 * @param logger
	 *            A Logger used to log messages.
	 */
	private UnspecParamType(Logger logger) {
		super(logger);
	}

	@Override
	public Object initialize(Object o) {
		// Non-null values are returned unchanged; null becomes the default, which itself may be
		// null.
		if (null == o) {
			o = defaultValue;
		}
		return o;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ParamType#clone(java.lang.String)
	 */
	@Override
	public ParamType clone(String mapEventParamName) {
		UnspecParamType clone = new UnspecParamType(getLogger());
		clone.setParameterName(mapEventParamName);

		// propagate the alias
		clone.setAlias(this.getAlias());
		
		// copy the default value if one was initialized
		clone.defaultValue = this.defaultValue;

		return clone;
	}

}
