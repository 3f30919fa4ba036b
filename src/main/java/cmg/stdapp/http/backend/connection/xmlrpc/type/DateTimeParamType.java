/*
 * Date-time parameter type that wraps a non-null value's toString, or else the configured default,
 * in a DateTypeValueHolder. The text is kept as given, without parsing.
 */
package cmg.stdapp.http.backend.connection.xmlrpc.type;

import cmg.stdapp.http.backend.xmlrpc_specification.Param;

import java.util.logging.Logger;

public class DateTimeParamType extends ParamType {

	String defaultValue = null;
	public DateTimeParamType (Param param, Logger logger) {
		super(param, logger);
		String val = param.getDefault();
		if (null != val && !"".equals(val)) {
			defaultValue = val;
		}
	}
	
	private DateTimeParamType (Logger logger) {
		super(logger);
	}

	/**
	 * A missing value falls back to the configured default, or gives null when there is none.
	 */
	public Object initialize(Object value) {

		if (value != null)
			return new DateTypeValueHolder(value.toString());
		else if (defaultValue != null)
			return new DateTypeValueHolder(defaultValue);
		else
			return null;
	}

	public ParamType clone(String parentName) {
		DateTimeParamType btp = new DateTimeParamType(getLogger());
		btp.setParameterName(parentName);
		btp.setAlias(getAlias());
		btp.defaultValue = defaultValue;
		return btp;
	}

	/**
	 * Non-static inner class, so each holder keeps a reference to the DateTimeParamType that
	 * created it; getValue and toString both return the wrapped text.
	 */
	public class DateTypeValueHolder {
		private String myValue = null;

		public DateTypeValueHolder(String dateValue) {
			super();
			myValue = dateValue;
		}

		public String getValue() {
			return myValue;
		}
		
		public String toString() {
			return myValue;
		}
	}
}
