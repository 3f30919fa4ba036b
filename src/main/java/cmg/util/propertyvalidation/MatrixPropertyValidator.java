/*
 * Checks the cells of one table column against a rule chosen by columnType, and offers static
 * helpers for whole-matrix checks. A Property of table type 9 is handed to the inherited row loop,
 * which calls validateColumn for each non-empty row; validateColumn casts the cell to String and
 * calls validate(String). The static check methods stop at the first failing row with a
 * MatrixValidationException carrying its 0-based index. The validator from
 * getHostnameOrIpAddressValidator instead gathers every bad row into one MatrixSetValueException.
 */
package cmg.util.propertyvalidation;

import cmg.services.config.Property;
import cmg.services.config.PropertyOutOfBoundsException;
import cmg.services.config.SetPropertyValueException;

import java.util.List;

/**
 * Validates the value in a certain column of a matrix according to a given
 * format, and range of values.
 * 
 *
 */
public class MatrixPropertyValidator extends TableColumnValidator {

    private static final long serialVersionUID = 7165297563335654695L;

    public static final int NUMERIC = 0;

    public static final int HOST_OR_IP = 1;
    
    public static final int MANDATORY = 2;

    public static final int NUMERIC_OPTIONAL = 3;
    
    
    /**
     * Each of the four constants above selects at most one branch in validate(String); any other
     * value lets every cell pass.
     */
    private int columnType=-1;

    /**
     * With the two-argument constructor both bounds stay 0, which validate(String) treats as no
     * range limit for NUMERIC columns.
     */
    private int min = 0;

    private int max = 0;

    public MatrixPropertyValidator( int column, int columnType ) {
        super(column);
        this.columnType = columnType;
    }

    public MatrixPropertyValidator( int column, int columnType, int min, int max ) {
        super(column);

        this.columnType = columnType;
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean validate( Property property,
                             List<CharSequence> messages ) throws PropertyOutOfBoundsException,
                                                          SetPropertyValueException {
        // 9 is the table property type
        if (property.getType() == 9) {
            return super.validate(property, messages);
        }
        else {
            // Non-table properties are rejected without adding a message.
            return false;
        }
    }

    public boolean validate( String value, List<CharSequence> messages ) {

        boolean result = true;
        if (columnType == MANDATORY &&(value == null || "".equals(value))) {
            messages.add("The field is mandatory");
            return false;
        }
        
        if( columnType == NUMERIC ) {
            try {
                // Integer.valueOf throws NumberFormatException for null, empty or non-integer
                // text, so a NUMERIC column also rejects blank cells.
                int key = Integer.valueOf(value);
                // && binds before ||, so this reads as in range, or no range set. With min 1 and
                // max 10, "12" fails and adds "Value should be between 1 and 10"; with min and max
                // both 0, any integer passes.
                result = ( key >= min ) && ( key <= max ) || ( min == 0 && max == 0 );
                if( !result ) {
                    messages.add("Value should be between " + min + " and " + max);
                    result = false;
                }
            } catch( NumberFormatException e ) {
                messages.add("Value should be a proper numeric value");
                return false;
            }
        }
        if( columnType == HOST_OR_IP ) {
            result = HostValidator.validateAsHostnameOrIpadress( value );
            if( !result ) {
                messages.add(value + " is not a properly formatted domain name or IP address");
            }
        }
        
        // Blank cells skip this check and keep result true. A filled cell must parse as an integer
        // but is not compared with min or max.
        if( columnType == NUMERIC_OPTIONAL && value != null && !"".equals( value )) {
            try {
                Integer.valueOf(value);
                result = true;
            } catch( NumberFormatException e ) {
                messages.add("Value should be a proper numeric value");
                return false;
            }
        }
        return result;
    }

    public boolean validateColumn( Object cellValue, List<CharSequence> cellValidationMessages ) {
        // A cell that is not a String makes this cast throw ClassCastException.
        return validate((String) cellValue, cellValidationMessages);
    }

    //
    //
    // Convenience methods to check different table values.
    //
    //
    
    public static void checkIntegerValues(Object[][] value, int columnNr, int min, int max) throws MatrixValidationException {
        // Rows are checked in order and the first failure ends the scan; the exception carries
        // that 0-based row index. A null cell fails parsing and is reported as not an Integer.
        for (int i = 0; i < value.length; i++) {
            Object tmp = value[i][columnNr];
            try {
                int integer = Integer.parseInt((String) tmp);
                if (integer < min) {
                    throw new MatrixValidationException("Value is smaller than " + min, i);
                }
                if (integer > max) {
                    throw new MatrixValidationException("Value is greater than " + max, i);
                }
            } catch (NumberFormatException ex) {
                throw new MatrixValidationException("Value is not an Integer", i);
            }
        }
    }
    

    /**
     * This has the same first-failure behaviour as checkIntegerValues, using the host and IP rules
     * from HostValidator.
     */
    public static void checkHostnameOrIpadressValues(Object[][] value, int columnNr) throws MatrixValidationException {
        for (int i = 0; i < value.length; i++) {
            String host = (String) value[i][columnNr];
            
            if (!HostValidator.validateAsHostnameOrIpadress( host )) {
                throw new MatrixValidationException( host + " is not a properly formatted domain name or IP address", i);
            }
        }
    }
    
    
    /**
     * Gives a validator which searches a table property value
     * for ill-formatted Hostnames/IP addresses for a specific column (0-based index), setting 
     * validation errors accordingly.
     *  
     * @param column The 0-based index of the column which holds the hostname/IP address values.
     */
    public static Validator getHostnameOrIpAddressValidator(final int column) {
        return new Validator() {
            
            /**
             * For serializable
             */
            private static final long serialVersionUID = -5320586379483417928L;

            @Override
            public boolean validate(Property property, List<CharSequence> messages) throws SetPropertyValueException {
                if( property.getType() != 9 ) {
                    throw new PropertyOutOfBoundsException( "Can't check property of type " + property.getType() );
                }
                if( property.getNofColumns() < column ) {
                    throw new PropertyOutOfBoundsException("There are only " + property.getNofColumns() + " columns in this table." );
                }
                Object[][] values = property.getMatrixValue(); 
                MatrixSetValueException setValueException = null;
                for(int i = 0; i < values.length; i++ ) {
                    Object[] objects = values[i];
                    // Only rows whose cells are all null are skipped; unlike the inherited row
                    // loop, a row of empty strings is still checked.
                    boolean allEmpty = true;
                    for( Object o : objects ) {
                        if( o != null ) {
                            allEmpty = false;
                            break;
                        }
                    }
                    if( allEmpty ) continue;
                    String value = (String)values[i][column];
                    if( !HostValidator.validateAsHostnameOrIpadress( value ) ) {
                        // The exception is created on the first bad cell and then reused, so a
                        // single throw reports every failing row. Each entry holds the offending
                        // value with its row and column.
                        if( setValueException == null ) {
                            setValueException = new MatrixSetValueException("Ill-formatted domain name or IP address");
                        }
                        setValueException.addError( value, i, column);
                    }
                }
                if( setValueException != null )
                    throw setValueException;
                // This is reached only when no checked cell failed.
                return true;
            }
        };
    }
}
