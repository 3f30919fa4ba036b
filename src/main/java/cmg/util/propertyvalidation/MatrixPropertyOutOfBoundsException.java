/*
 * Collects cell-level errors and warnings on an out-of-bounds exception and folds them into its
 * message. Callers add entries through addError, addErrors and addWarning before throwing;
 * getMessage later appends both lists, errors first, to the base message.
 */
package cmg.util.propertyvalidation;

import cmg.services.config.PropertyOutOfBoundsException;

import java.util.LinkedList;
import java.util.List;

public class MatrixPropertyOutOfBoundsException extends PropertyOutOfBoundsException implements MatrixExceptionErrors {
    private static final long serialVersionUID = -3131714217699397735L;
       
    /**
     * Error entries are kept in insertion order. getErrors hands out this same list object, so a
     * caller that adds to it changes what getMessage prints; the warning list and getWarnings work
     * the same way.
     */
    private List<CellError> myErrorList = new LinkedList<CellError>();
    
    private List<CellError> myWarningList = new LinkedList<CellError>();
    
    public MatrixPropertyOutOfBoundsException(String message) {
        super(message);
    }

    public void addError(String errorMessage, int row, int col) {
        myErrorList.add(new CellError(errorMessage, row, col));
    }

    public void addError(String errorMessage, int row, String col) {
        myErrorList.add(new CellError(errorMessage, row, col));
    }

    public List<CellError> getErrors() {
        return myErrorList;
    }

    @Override
    public String getMessage() {
        
        StringBuilder msg = new StringBuilder();
        msg.append(super.getMessage());
        print(msg, myErrorList, "Error");
        print(msg, myWarningList, "Warning");
        return msg.toString();
    }

    private void print(StringBuilder msg, List<CellError> xList, String type) {
        if (xList.size() > 0) {
            // A heading is printed only for a non-empty list, pluralised when there is more than
            // one entry; nothing separates it from the base message.
            msg.append(type).append(xList.size() > 1 ? "s:"  : ":").append('\n');

            for (CellError err : xList) {
                // Rows and columns are stored 0-based but shown 1-based: an error at row 0, column
                // 2 prints on its own line as "at row 1 column 3".
                msg.append('\n').append(err.message).append(" at row ").append(err.row+1).append(" column ").append(err.col+1);
            }
        }

    }

    public void addErrors(List<CellError> errors) {
        myErrorList.addAll(errors);

    }

    public void addWarning(String warningText, int row, int col) {
        myWarningList.add(new CellError(warningText, row, col));
    }
    
    public List<CellError> getWarnings() {
        return myWarningList;
    }

	public boolean gotErrors() {
		return ( myErrorList.size() > 0 );
	}
	
	public boolean gotWarnings() {
		return ( myWarningList.size() > 0 );
	}


}
