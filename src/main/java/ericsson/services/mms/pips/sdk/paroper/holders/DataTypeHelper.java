package ericsson.services.mms.pips.sdk.paroper.holders;

import ericsson.services.mms.pips.sdk.paroper.exceptions.DataTypeException;

import java.util.Date;

/**
 * This is a help class containing
 * convenient methods for converting
 * a object into a primitive data type.
 * 
 *
 */
public final class DataTypeHelper
{
	/**
	 * Get the int value of the passed object.
	 * If the object is NULL a DataTypeException
	 * exception is thrown.
	 * 
	 * @param object The object to convert
	 * @return The int value of the passed object
	 * @throws DataTypeException
	 */
	public static int getIntValue( Object object ) throws DataTypeException
	{
		// Null is rejected here rather than treated as 0, so a missing value is never silently
		// converted.
		if( object == null )
			throw new DataTypeException("Cannot perform datatype conversion. Object is null.");
		
		int value = 0;
		if( object instanceof Number )
		{
			Number a = (Number) object;
			// intValue truncates and wraps: 3.9 gives 3, and a Long above Integer.MAX_VALUE wraps
			// around.
			value = a.intValue();
		}
		else
		{
			try {
				// Anything else goes through its toString, so " 5" or "5.0" fail here while "5"
				// succeeds.
				Integer a = Integer.parseInt(object.toString());
				value = a.intValue();
			} catch (NumberFormatException e) {
				throw new DataTypeException("Cannot convert value '"+object+"' from class '"+object.getClass().getName()+"' to a int.");
			}
		}
		
		return value;
	}
	
	/**
	 * Get the double value of the passed object.
	 * If the object is NULL a DataTypeException
	 * exception is thrown.
	 * 
	 * @param object The object to convert
	 * @return The double value of the passed object
	 * @throws DataTypeException
	 */
	public static double getDoubleValue( Object object ) throws DataTypeException
	{
		if( object == null )
			throw new DataTypeException("Cannot perform datatype conversion. Object is null.");
		
		double value = 0;
		if( object instanceof Number )
		{
			Number a = (Number) object;
			value = a.doubleValue();
		}
		else
		{
			try {
				Double a = Double.parseDouble(object.toString());
				value = a.doubleValue();
			} catch (NumberFormatException e) {
				throw new DataTypeException("Cannot convert value '"+object+"' from class '"+object.getClass().getName()+"' to a double.");
			}
		}
		
		return value;
	}
	
	/**
	 * Get the long value of the passed object.
	 * If the object is NULL a DataTypeException
	 * exception is thrown.
	 * 
	 * @param object The object to convert
	 * @return The long value of the passed object
	 * @throws DataTypeException
	 */
	public static long getLongValue( Object object ) throws DataTypeException
	{
		if( object == null )
			throw new DataTypeException("Cannot perform datatype conversion. Object is null.");
		
		long value = 0;
		if( object instanceof Number )
		{
			Number a = (Number) object;
			value = a.longValue();
		}
		else if( object instanceof Date )
		{
			Date d = (Date) object;
			// A Date converts to milliseconds since the epoch.
			value = d.getTime();
		}
		else
		{
			try {
				Long a = Long.parseLong(object.toString());
				value = a.longValue();
			} catch (NumberFormatException e) {
				throw new DataTypeException("Cannot convert value '"+object+"' from class '"+object.getClass().getName()+"' to a long.");
			}
		}
		
		return value;
	}

	/**
	 * Get the short value of the passed object.
	 * If the object is NULL a DataTypeException
	 * exception is thrown.
	 * 
	 * @param object The object to convert
	 * @return The short value of the passed object
	 * @throws DataTypeException
	 */
	public static short getShortValue( Object object ) throws DataTypeException
	{
		if( object == null )
			throw new DataTypeException("Cannot perform datatype conversion. Object is null.");
		
		int value = 0;
		if( object instanceof Number )
		{
			Number a = (Number) object;
			// shortValue wraps: 40000 becomes -25536.
			value = a.shortValue();
		}
		else
		{
			try {
				// Strings are range-checked by parseShort, so "40000" throws here, unlike a Number
				// input.
				Short a = Short.parseShort(object.toString());
				value = a.shortValue();
			} catch (NumberFormatException e) {
				throw new DataTypeException("Cannot convert value '"+object+"' from class '"+object.getClass().getName()+"' to a short.");
			}
		}
		
		return (short) value;
	}

	/**
	 * Get the float value of the passed object.
	 * If the object is NULL a DataTypeException
	 * exception is thrown.
	 * 
	 * @param object The object to convert
	 * @return The float value of the passed object
	 * @throws DataTypeException
	 */
	public static float getFloatValue( Object object ) throws DataTypeException
	{
		if( object == null )
			throw new DataTypeException("Cannot perform datatype conversion. Object is null.");
		
		float value = 0f;
		if( object instanceof Number )
		{
			Number a = (Number) object;
			value = a.floatValue();
		}
		else if( object instanceof Date )
		{
			Date d = (Date) object;
			// Epoch milliseconds exceed float precision, so the converted Date time is rounded to
			// about 7 significant digits.
			value = d.getTime();
		}
		else
		{
			try {
				Float a = Float.parseFloat(object.toString());
				value = a.floatValue();
			} catch (NumberFormatException e) {
				throw new DataTypeException("Cannot convert value '"+object+"' from class '"+object.getClass().getName()+"' to a float.");
			}
		}
			
		return value;
	}
	
}
