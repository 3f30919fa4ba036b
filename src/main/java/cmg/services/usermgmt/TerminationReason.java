/*
 * Reasons a user can be terminated, each paired with an integer code; UNDEFINED is -1.
 */
package cmg.services.usermgmt;

public enum TerminationReason {
    UNDEFINED(-1), LOGGED_OUT(1), DELETED(2), TERMINATED(3), DEMOTED(4);
    private final int code;

    private TerminationReason(int aCode) {
        code = aCode;
    }

    public int getCode() {
        return code;
    }
}
