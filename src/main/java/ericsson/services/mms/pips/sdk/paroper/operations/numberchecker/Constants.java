package ericsson.services.mms.pips.sdk.paroper.operations.numberchecker;

/**
 * Contains constants
 *
 *
 */
public class Constants {
	
	
//	====================================================
//	Constants
//	====================================================
	//TAGS
	/**TAG that represents Min*/
	public static final String TAG_MIN		      = "Min";
	/**TAG that represents Max*/
	public static final String TAG_MAX		      = "Max";
	/**TAG that represents Fallback*/
	public static final String TAG_FALLBACK 		= "Fallback";
	/**TAG that represents Range*/
	public static final String TAG_RANGE 			= "Range";
	/**TAG that represents Datatype*/
	public static final String TAG_DATATYPE 		= "Datatype";

	
	
	/**Represents {@link #TAG_MIN}*/
	public static final String MIN_VALUE_STRING = TAG_MIN;
	/**Represents {@link #TAG_MAX}*/
	public static final String MAX_VALUE_STRING = TAG_MAX;
	
	//Operation Operation Number DataTypes:
	
	/**String representation of the <i>int</i> primitive DataType*/
	public static final String int_DATATYPE = "int";
	/**String representation of the <i>short</i> primitive DataType*/
	public static final String short_DATATYPE = "short";
	/**String representation of the <i>long</i> primitive DataType*/
	public static final String long_DATATYPE = "long";
	/**String representation of the <i>double</i> primitive DataType*/
	public static final String double_DATATYPE = "double";
	/**String representation of the <i>float</i> primitive DataType*/
	public static final String float_DATATYPE = "float";
	
	
	//Variable DataTypes
	/**short code for the specified primitive DataType*/
	public static final short int_code_DATATYPE = 0;
	/**short code for the specified primitive DataType*/
	public static final short short_code_DATATYPE = 1;
	/**short code for the specified primitive DataType*/
	public static final short long_code_DATATYPE = 2;
	/**short code for the specified primitive DataType*/
	public static final short double_code_DATATYPE = 3;
	/**short code for the specified primitive DataType*/
	public static final short float_code_DATATYPE = 4;
	
	/**short code for an unsupported datatype*/
	public static final short UNSUPPORTED_DATATYPE = -1;
	
	
	/**Collection of supported dataTypes*/
	public static final String[] dataTypes = {
			int_DATATYPE,
			short_DATATYPE,
			long_DATATYPE,
			double_DATATYPE,
			float_DATATYPE
                                             };
	
	/**Codes at same positions as their datatypes respective in {@link #dataTypes}*/
	public static final short[] dataTypesCodes = {
			int_code_DATATYPE,
			short_code_DATATYPE,
			long_code_DATATYPE,
			double_code_DATATYPE,
			float_code_DATATYPE
                                            };
	
	
	

//	================================================
//	Methods
//	================================================
	/**
	 * Gets the code of the given DataType string
	 * @param dataType the DataType string of a primitive DataType
	 * @return code, or {@link #UNSUPPORTED_DATATYPE} if the DataType is null or not supported
	 */
	public static short getDataTypeCode(String dataType)
	{
		// A null type is reported as unsupported, not as an exception.
		if (dataType == null) return  UNSUPPORTED_DATATYPE;
		
		// dataTypes and dataTypesCodes are read by the same index, so both arrays must keep the
		// same length and order.
		for (int i=0; i < dataTypes.length; i++) {
			// The match is case-sensitive, so "Int" or "LONG" gives UNSUPPORTED_DATATYPE.
			if ( dataType.equals(dataTypes[i]) ) {
				return dataTypesCodes[i];
			}
		}
		
		// Reached for any name missing from dataTypes, including the empty String.
		return UNSUPPORTED_DATATYPE;
	}

	
	
}
