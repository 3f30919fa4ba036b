/*
 * Boolean parameter type: a String goes through Boolean.valueOf, which gives true only for "true"
 * in any case, null falls back to the default, and other values are returned as given.
 */
package cmg.stdapp.http.backend.connection.xmlrpc.type;

import cmg.stdapp.http.backend.xmlrpc_specification.Param;

import java.util.logging.Logger;

public class BooleanParamType extends ParamType {

	private Boolean defaultValue;
	public BooleanParamType (Param param, Logger logger) {
		super(param, logger);
		String val = param.getDefault();
		if (null != val && !"".equals(val)) {
			defaultValue = Boolean.valueOf(val);
		}
	}
	
	private BooleanParamType (Logger logger) {
		super(logger);
	}

	public Object initialize(Object value) {
		if (null == value){
			value = defaultValue;
		} else if (value instanceof String){
			value = Boolean.valueOf((String)value);
		}
		return value;
	}
	/**
	 * The private constructor skips the Param, so the copy is named by parentName and keeps the
	 * alias and default.
	 */
	public ParamType clone(String parentName) {
		BooleanParamType btp = new BooleanParamType(getLogger());
		btp.setParameterName(parentName);
		btp.setAlias(getAlias());
		btp.defaultValue = defaultValue;
		return btp;
	}
}
