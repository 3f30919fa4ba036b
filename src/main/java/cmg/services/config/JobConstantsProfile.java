/*
 * Holds a three-column matrix of named constants, each with a value and a datatype. It extends the
 * profile check with a pass that verifies each value parses as its declared numeric type. Column
 * headings, widths and datatype options are fixed arrays handed to MatrixProperty when the profile
 * is created.
 */
package cmg.services.config;

import cmg.services.config.property.MatrixProperty;

public class JobConstantsProfile  extends Profile {
	
	private static final long serialVersionUID = -869144111729132850L;

	public static final String COLUMN_1 = "Name";
	public static final String COLUMN_2 = "Value";
	public static final String COLUMN_3 = "Datatype";
	
	public static final String DT_FLOAT      ="Float";
	public static final String DT_STRING     ="String";
	public static final String DT_SHORT      ="Short";
	public static final String DT_INTEGER    ="Integer";
	public static final String DT_LONG       ="Long";
	public static final String DT_DOUBLE 	 ="Double";

	/**
	 * Column indexes into each matrix row, in the same order as headings.
	 */
	public static final short NAME = 0;
    public static final short VALUE = 1;
    public static final short DATATYPE = 2;
    
	private final static int NAME_WIDTH = 60;
    private final static int VALUE_WIDTH = 60;
    private final static int DT_WIDTH = 40;

	private final static String[] headings  
    	= { COLUMN_1, 
    	    COLUMN_2, 
    	    COLUMN_3 
    	  };

	private int[] sizes = { NAME_WIDTH,
	                    	VALUE_WIDTH,
	                    	DT_WIDTH};
    
    private String[] column_2_datatypes = { DT_DOUBLE, 
    							DT_FLOAT,
    							DT_INTEGER,
    							DT_LONG, 
    							DT_SHORT,
    							DT_STRING};
    	
	/**
	 * Per-column options, where only the Datatype column has a fixed list of choices.
	 */
	private Object[] columnOptions 
	= {null, 
	   null,
	   column_2_datatypes};
    /**
     * A matrix of business specific defined parameters and values
     */
    public MatrixProperty constants = new MatrixProperty(this, 8, 3, headings, sizes, columnOptions);

    /**
     * Check if all the constants are valid.
     * @throws SetPropertyValueException
     */
    public void check() throws SetPropertyValueException
    {
    	// The inherited checks run first, so their failures are reported before any matrix error.
    	super.check();
        checkMatrix();
    }
    
    /**
     * Checks that value field has the same type as set of the datatype field
     * @throws SetPropertyValueException
     */
    protected void checkMatrix() throws SetPropertyValueException {
        Object[][] matrix = constants.getMatrixValue();
        for (int i = 0; i < matrix.length; i++) {
            // Null cells become an empty string through getValue, so an empty Integer value fails
            // to parse, while String rows and unlisted types are never checked.
            String value = getValue(matrix[i][VALUE]);
            String type = getValue(matrix[i][DATATYPE]);
            try {
                // Parsing only validates the value; the result is discarded
                if (type.equals(DT_DOUBLE))
                    new Double(value);
                else if (type.equals(DT_FLOAT))
                    new Float(value);
                else if (type.equals(DT_INTEGER))
                    new Integer(value);
                else if (type.equals(DT_LONG))
                    new Long(value);
                else if (type.equals(DT_SHORT))
                    new Short(value);
            } catch (NumberFormatException e) {
                // The position reported is the 1-based row with the fixed column index 2, e.g. a
                // bad Long in the first row gives {1,2}.
                throw new SetPropertyValueException("Invalid value {row,col}={" + (i + 1) + ',' + DATATYPE + "}. " + e.getMessage());
            }
        }
	}
    
    public static String getValue(Object value) {
		return (value==null ? "" : String.valueOf(value));
	}

}
