/*
 * Gives a SetPropertyValueException the cell error and warning collection of
 * MatrixExceptionErrors. It forwards every call to a private MatrixPropertyOutOfBoundsException
 * built from the same message.
 */
package cmg.util.propertyvalidation;

import cmg.services.config.SetPropertyValueException;

import java.util.List;

/**
 * Intended to be used by validators to report various errors on table columns. 
 * <code>addError</code> and/or <code>addWarning</code> can be invoked multiple times before the exception is thrown.
 *
 */
public class MatrixSetValueException extends SetPropertyValueException implements MatrixExceptionErrors {
    
    private static final long serialVersionUID = 3847035865179953647L;
    
    /**
     * Owns all error and warning entries; it is created in the constructor and never replaced.
     */
    private final MatrixPropertyOutOfBoundsException myHelperExc;
    
    public MatrixSetValueException(String aMsg) {
        super(aMsg);
        myHelperExc = new MatrixPropertyOutOfBoundsException(aMsg);
    }
    
    public void addError(String aString, int i, int j) {
        myHelperExc.addError(aString, i, j);       
    }
    
	public void addError( String errorMessage, int row, String col ) {
        myHelperExc.addError( errorMessage, row, col );
	}

    public List<CellError> getErrors() {
        return myHelperExc.getErrors();
    }
    
    /**
     * Returns the helper's message, so the base text is followed by the collected error and
     * warning lines.
     */
    public String getMessage() {      
        return myHelperExc.getMessage();
    }

    public void addErrors(List<CellError> errors) {
        myHelperExc.addErrors(errors);
    }

    public void addWarning(String warningText, int row, int col) {
        myHelperExc.addWarning(warningText, row, col);
    }

	public boolean gotErrors() {
		return myHelperExc.gotErrors();
	}
	
	public boolean gotWarnings() {
		return myHelperExc.gotWarnings();
	}


}
