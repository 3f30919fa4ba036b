/*
 * Integer parameter type: a String is parsed with Integer.valueOf, null falls back to the default,
 * and other values pass through.
 */
package cmg.stdapp.http.backend.connection.xmlrpc.type;

import cmg.stdapp.http.backend.xmlrpc_specification.Param;

import java.util.logging.Logger;

public class IntegerParamType extends ParamType {

	Integer defaultValue = null;
	private IntegerParamType (Logger logger) {
		super(logger);
	}
	
	public IntegerParamType (Param param, Logger logger) {
		super(param, logger);
		String val = param.getDefault();
		if (null != val && !"".equals(val)) {
			// A default that is not an int, such as 1.5 or a value beyond the int range, throws
			// NumberFormatException at construction.
			defaultValue = Integer.valueOf(val);
		}
	}

	public Object initialize(Object value) {
		if (null == value) {
			value = defaultValue;
		} else if (value instanceof String){
			value = Integer.valueOf((String)value);
		}
		return value;
	}
	public ParamType clone(String parentName) {
		IntegerParamType itp = new IntegerParamType(getLogger());
		itp.setParameterName(parentName);
		itp.setAlias(getAlias());
		itp.defaultValue = defaultValue;
		return itp;
	}
}
