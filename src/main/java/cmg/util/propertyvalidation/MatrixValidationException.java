package cmg.util.propertyvalidation;

public class MatrixValidationException extends Exception {

    private static final long serialVersionUID = -7434798830563846439L;
    
    private final int lineNr;
    
    /**
     * 
     * @param message
     * @param lineNr The line number, starting from 0. Use in conjunction with Object[][] 
     */
    public MatrixValidationException(String message, int lineNr)
    {
        super(message);
        // The 0-based row index, matching the first index of the Object[][] passed in.
        this.lineNr = lineNr;
    }
    
    public int getLineNr() {
        return lineNr;
    }

}
