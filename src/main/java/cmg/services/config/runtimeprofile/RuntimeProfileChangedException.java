/*
 * Checked exception whose string form is only its message, with no class name in front.
 */
package cmg.services.config.runtimeprofile;

public class RuntimeProfileChangedException extends Exception {

    private static final long serialVersionUID = -6255035070805810434L;

    public RuntimeProfileChangedException(String message) {
        super(message);
    }

    /**
     * Printing or concatenating this exception gives just the text passed to the constructor.
     */
    @Override
    public String toString() {
        return getMessage();
    }
}
