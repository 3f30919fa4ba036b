/*
 * Base64 parameter type: a String value becomes its bytes in the platform default charset, null
 * becomes the configured default, and other values pass through unchanged.
 */
package cmg.stdapp.http.backend.connection.xmlrpc.type;

import cmg.stdapp.http.backend.xmlrpc_specification.Param;

import java.util.logging.Logger;

public class Base64ParamType extends ParamType {

	/**
	 * Stays null when the Param has no default or an empty one, so a missing value then yields
	 * null.
	 */
	private byte[] defaultValue = null;
	
	private Base64ParamType (Logger logger) {
		super(logger);
	}
	
	public Base64ParamType (Param param, Logger logger) {
		super(param, logger);
		String val = param.getDefault();
		if (null != val && !"".equals(val)) {
			defaultValue = val.getBytes();
		}
	}

	public Object initialize(Object value) {
		if (null == value) {
			value = defaultValue;
		} else if (value instanceof String){
			value = ((String)value).getBytes();
		}
		return value;
	}

	/**
	 * The copy shares the same default byte array instance.
	 */
	public ParamType clone(String parentName) {
		Base64ParamType btp = new Base64ParamType(getLogger());
		btp.setParameterName(parentName);
		btp.setAlias(getAlias());
		btp.defaultValue = defaultValue;
		return btp;
	}
}
