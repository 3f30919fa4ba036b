/*
 * Message-only subtype of RuntimeProfileChangedException, so callers can catch it apart from its
 * parent and its sibling.
 */
package cmg.services.config.runtimeprofile;

public class RuntimeProfileChangedRollbackFailedException extends RuntimeProfileChangedException {

    private static final long serialVersionUID = 5683947851588915064L;

    public RuntimeProfileChangedRollbackFailedException(String message) {
        super(message);
    }
}
