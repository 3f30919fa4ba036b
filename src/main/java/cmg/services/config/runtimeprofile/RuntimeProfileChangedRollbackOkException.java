/*
 * Message-only subtype of RuntimeProfileChangedException; it inherits the parent's toString, which
 * prints just the message.
 */
package cmg.services.config.runtimeprofile;

public class RuntimeProfileChangedRollbackOkException extends RuntimeProfileChangedException {

    private static final long serialVersionUID = 2498335666103617024L;

    public RuntimeProfileChangedRollbackOkException(String message) {
        super(message);
    }
}
