package cmg.stdapp.javaformatter;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.javaformatter.exceptions.ParameterMissingException;

import java.util.Map;

/**
 * Represents a data object.
 * Includes multiple values stored by key and type.
 */
public interface DataObject extends cmg.stdapp.routers.valuerouter.DataObject {
	
	/**
	 * Returns the raw stored value for the header with no type conversion.
	 */
	Object getValue(String header);

	/**
	 * Throws ParameterMissingException when the column is absent, rather than returning null.
	 */
	String getValueAsString(String column) throws ParameterMissingException;
	
	/**
	 * Retrieve the parameter as integer.
	 * @param column - the name of the parameter to retrieve.
	 * @return	The parameter value coded as an integer
	 * @exception  NumberFormatException - if parameter exists but is not an integer string
	 */
	int getValueAsInt(String column) throws NumberFormatException,
			ParameterMissingException;
	
	/**
	 * Retrieve the parameter as long.
	 * @param column - the name of the parameter to retrieve.
	 * @return	The parameter value coded as a long
	 * @exception  NumberFormatException - if parameter exists but is not an long string
	 */
	long getValueAsLong(String column) throws NumberFormatException, ParameterMissingException ;
	
	/**
	 * Retrieve the parameter as double.
	 * @param column - the name of the parameter to retrieve.
	 * @return	The parameter value coded as a double
	 * @exception  NumberFormatException - if parameter exists but is not a double string
	 */
	double getValueAsDouble(String column) throws NumberFormatException,
			ParameterMissingException;
	
	/**
	 * Retrieve the parameter as float.
	 * @param column - the name of the parameter to retrieve.
	 * @return	The parameter value coded as a float
	 * @exception  NumberFormatException - if parameter exists but is not an float string
	 */
	float getValueAsFloat(String column) throws NumberFormatException,
			ParameterMissingException ;
	
	/**
	 * Retrieve the parameter as boolean.
	 * @param column - the name of the parameter to retrieve.
	 * @return	The parameter value coded as a boolean
	 */
	boolean getValueAsBoolean(String column) 
					throws ParameterMissingException;
	
	/**
	 * check if the column exists
	 * @param column
	 * @return true is exists
	 */
	boolean parameterExists(String column);
	
	
	/**
	 * Typed overloads let callers store primitives without boxing them first; each one replaces
	 * any earlier value in the column.
	 */
	void setParameter(String column, Object value);	
	
	void setParameter(String column, int value);	
	
	void setParameter(String column, float value);
	
	void setParameter(String column, double value);
	
	void setParameter(String column, long value);

	void setParameter(String column, boolean value);
	
	/**
	 * Returns the value that was removed from the column.
	 */
	Object removeParameter(String column);
	
	
	/**
	 * Returns a map that contains all parameters keyed by their name.
	 * 
	 * @return a Map<String,Object> containing all parameters as tag/value-pairs
	 */
	Map<String,Object> getParameterContainer();
	
	/**
	 * Getter the parameterMapEvent
	 * 
	 * @return the parameterMapEvent as a mapevent
	 */
	MapEvent getParameterMapEvent();
		
}
