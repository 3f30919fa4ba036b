/*
 * Double parameter type: a String is parsed with Double.valueOf, null falls back to the default,
 * and other values pass through.
 */
package cmg.stdapp.http.backend.connection.xmlrpc.type;

import cmg.stdapp.http.backend.xmlrpc_specification.Param;

import java.util.logging.Logger;

public class DoubleParamType extends ParamType {

	Double defaultValue = null;
	public DoubleParamType (Param param, Logger logger) {
		super(param, logger);
		String val = param.getDefault();
		if (null != val && !"".equals(val)) {
			// A default that is not a number throws NumberFormatException here, at construction.
			defaultValue = Double.valueOf(val);
		}
	}
	
	private DoubleParamType (Logger logger) {
		super(logger);
	}

	public Object initialize(Object value) {
		if (null == value) {
			value = defaultValue;
		} else if (value instanceof String){
			// Unparsable text throws NumberFormatException to the caller.
			value = Double.valueOf((String)value);
		}
		return value;
	}
	public ParamType clone(String parentName) {
		DoubleParamType btp = new DoubleParamType(getLogger());
		btp.setParameterName(parentName);
		btp.setAlias(getAlias());
		btp.defaultValue = defaultValue;
		return btp;
	}
}
