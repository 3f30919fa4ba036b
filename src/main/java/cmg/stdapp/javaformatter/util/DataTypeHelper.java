/*
 * Static converters that turn any object into a primitive number. A Number goes through its own
 * accessor, and any other object is parsed from its toString(). A null or unparsable value raises
 * DataTypeException naming the value and its class. Only the long and float converters also accept
 * a Date, taking its epoch milliseconds.
 */
package cmg.stdapp.javaformatter.util;

import cmg.stdapp.javaformatter.exceptions.DataTypeException;

import java.util.Date;

public final class DataTypeHelper {

	/**
	 * A Number is truncated by intValue, so Long 4294967297 yields 1 and Double 2.9 yields 2,
	 * while the string "2.9" fails to parse and throws.
	 */
	public static int getIntValue(Object o) throws DataTypeException {
		if (o == null) {
			throw new DataTypeException("Cannot perform datatype conversion. Object is null.");
		}
		int result = 0;
		if (o instanceof Number) {
			result = ((Number) o).intValue();
		} else {
			try {
				result = Integer.parseInt(o.toString());
			} catch (NumberFormatException e) {
				throw new DataTypeException("Cannot convert value '" + o + "' from class '" + o.getClass().getName() + "' to a int.");
			}
		}

		return result;
	}

	public static double getDoubleValue(Object o) throws DataTypeException {
		if (o == null) {
			throw new DataTypeException("Cannot perform datatype conversion. Object is null.");
		}
		double result = 0;
		if (o instanceof Number) {
			result = ((Number) o).doubleValue();
		} else {
			try {
				result = Double.parseDouble(o.toString());
			} catch (NumberFormatException e) {
				throw new DataTypeException("Cannot convert value '" + o + "' from class '" + o.getClass().getName()
						+ "' to a double.");
			}
		}

		return result;
	}

	/**
	 * A Date gives its millisecond time; a string such as "12" parses to 12, while "12.0" throws.
	 */
	public static long getLongValue(Object o) throws DataTypeException {
		if (o == null) {
			throw new DataTypeException("Cannot perform datatype conversion. Object is null.");
		}
		long result = 0;
		if (o instanceof Number) {
			result = ((Number) o).longValue();
		} else if (o instanceof Date) {
			result = ((Date) o).getTime();
		} else {
			try {
				result = Long.parseLong(o.toString());
			} catch (NumberFormatException e) {
				throw new DataTypeException("Cannot convert value '" + o + "' from class '" + o.getClass().getName() + "' to a long.");
			}
		}

		return result;
	}

	/**
	 * A Number wraps when narrowed, so Integer 70000 becomes 4464, while the string "70000" is out
	 * of short range and throws.
	 */
	public static short getShortValue(Object o) throws DataTypeException {
		if (o == null) {
			throw new DataTypeException("Cannot perform datatype conversion. Object is null.");
		}
		short result = 0;
		if (o instanceof Number) {
			result = ((Number) o).shortValue();
		} else {
			try {
				result = Short.parseShort(o.toString());
			} catch (NumberFormatException e) {
				throw new DataTypeException("Cannot convert value '" + o + "' from class '" + o.getClass().getName()
						+ "' to a short.");
			}
		}

		return result;
	}

	public static float getFloatValue(Object o) throws DataTypeException {
		if (o == null) {
			throw new DataTypeException("Cannot perform datatype conversion. Object is null.");
		}
		float result = 0;
		if (o instanceof Number) {
			result = ((Number) o).floatValue();
		} else if (o instanceof Date) {
			// Present-day epoch milliseconds exceed float's 24-bit precision, so the result is
			// rounded.
			result = ((Date) o).getTime();
		} else {
			try {
				result = Float.parseFloat(o.toString());
			} catch (NumberFormatException e) {
				throw new DataTypeException("Cannot convert value '" + o + "' from class '" + o.getClass().getName() + "' to a float.");
			}
		}

		return result;
	}
}
