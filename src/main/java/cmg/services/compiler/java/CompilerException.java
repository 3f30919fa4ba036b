package cmg.services.compiler.java;

import java.util.LinkedList;
import java.util.List;

/**
 * Exception which is generated while compiling the source.
 * 
 */

public class CompilerException extends Exception {
    private static final long serialVersionUID = -3999848483054542923L;

    private List<Object[]> errors = new LinkedList<Object[]>();
    //adding support for line
    private int line;

    /**
     * Construct exception.
     * 
     * @param exceptionMessage exception message
     * @param rootCause root cause
     */
    public CompilerException(String exceptionMessage, Throwable rootCause) {
        super(exceptionMessage, rootCause);
    }

    /**
     * Construct exception.
     * 
     * @param rootCause root cause
     */
    public CompilerException(Throwable rootCause) {
        super(rootCause);
    }

    /**
     * Create a exception.
     * 
     * @param exceptionMessage exception message
     */
    public CompilerException(String exceptionMessage) {
        super(exceptionMessage);
    }

    /**
     * Add an error in the exception.
     * 
     * @param line - line number in the source where the error occur
     * @param exceptionMessage error message
     */
    public void addError(int line, String exceptionMessage) {        
        // Each entry holds the line as an Integer at index 0 and the message at index 1;
        // getCompilationMessage relies on this shape.
        errors.add(new Object[] { line, exceptionMessage });
    }

    /**
     * Create a CompilerException.
     * 
     * @param string String
     * @param line line where compilation error occurred
     */
    
    public CompilerException(int line, String string) {
    	// The line is kept only in the field, and the string argument is not stored, so getErrors
    	// stays empty.
    	super("Compilation Error");
        this.line = line;
    }
    
	/**
	 * Create a CompilerException
	 * 
	 * @param source source
	 * @param line line where the error occurred
	 * @param message error message
	 */
	public CompilerException(String source, int line, String message) {
	    // No message is passed to the superclass, so getMessage returns null for this form.
	    errors.add(new Object[] {line, source + "\n" + message});
	}

    /**
     * Get the errors in exception as a list.
     * 
     * @return list of errors
     */
    public List<Object[]> getErrors() {
        return errors;
    }

    /**
     * Message for compile exception errors. 
     * 
     * @param position offset added to the line number of each error
     * @return string exception message
     */
    public String getCompilationMessage(int position) {
        String errorMessage = "";
        for (Object[] error : errors) {
            // Adds no separator between number and text, so messages are expected to start with
            // one, such as ": ". For example, line 3 with position 10 gives "13: msg".
            errorMessage = errorMessage + "\n" + ((Integer) error[0] + position) + error[1];
        }
        return errorMessage;
    }

    /**
     * Number of errors.
     * 
     * @return number of errors
     */
    public int getNumberOfErrors() {
        return errors.size();
    }

	/**
	 * Returns the line 
	 * @return line number as integer
	 */
	public int getLineNumber(){
		return line;
	}

}
