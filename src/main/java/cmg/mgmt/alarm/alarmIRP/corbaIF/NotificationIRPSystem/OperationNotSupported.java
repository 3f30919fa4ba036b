/*
 * Defines a CORBA user exception with no fields, identified by OperationNotSupportedHelper.id().
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

import org.omg.CORBA.UserException;

public final class OperationNotSupported extends UserException {
    public OperationNotSupported() {
        super(OperationNotSupportedHelper.id());
    }

    /**
     * The message is the repository id, a space, then the reason.
     */
    public OperationNotSupported(final String reason) {
        super(OperationNotSupportedHelper.id() + ' ' + reason);
    }

    /**
     * Only the header and closing brace are printed, because there are no fields.
     */
    public String toString() {
        final StringBuffer buffer = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.OperationNotSupported {");
        buffer.append("}");
        return buffer.toString();
    }
}
