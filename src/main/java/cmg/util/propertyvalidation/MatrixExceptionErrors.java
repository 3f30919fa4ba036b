package cmg.util.propertyvalidation;

import java.util.List;

/**
 * Interface for a component to which cell errors can be reported.
 *
 */
public interface MatrixExceptionErrors {

    /**
     * Add an error
     * @param message
     * @param row 0-based row index
     * @param col 0-based column index
     */
    public abstract void addError(String message, int row, int col);
    /**
     * Add an error
     * @param message
     * @param row 0-based row index
     * @param col column title
     */
    public abstract void addError(String message, int row, String col);

    /**
     * @return <code>true</code> if errors been reported.
     */
    public abstract boolean gotErrors();
    
    /**
     * @return <code>true</code> if warnings been reported.
     */
    public abstract boolean gotWarnings();

    /**
     * Add a warning
     * @param warningText
     * @param row 0-based row index
     * @param col 0-based column index
     */
    public abstract void addWarning(String warningText, int row, int col);

    /**
     * @return list of errors
     */
    public abstract List<CellError> getErrors();

}
