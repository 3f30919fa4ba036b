/*
 * Defines a CORBA user exception holding one string field, parameter. Its repository id comes from
 * ParameterNotSupportedHelper.id() and also serves as its default message.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

import org.omg.CORBA.UserException;

public final class ParameterNotSupported extends UserException {
    public String parameter;

    public ParameterNotSupported() {
        super(ParameterNotSupportedHelper.id());
    }

    public ParameterNotSupported(final String parameter) {
        this();
        this.parameter = parameter;
    }

    /**
     * The message is built as the repository id, a space and the reason. The one-argument
     * constructor uses only the id.
     */
    public ParameterNotSupported(final String reason, final String parameter) {
        super(ParameterNotSupportedHelper.id() + ' ' + reason);
        this.parameter = parameter;
    }

    public String toString() {
        final StringBuffer buffer = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.ParameterNotSupported {");
        buffer.append("\n");
        buffer.append("java.lang.String parameter=");
        // A non-null parameter such as "p" prints quoted as parameter="p", and a null one prints
        // as null with no quotes.
        buffer.append("" + ((this.parameter) != null ? "\"" + this.parameter + "\"" : null));
        buffer.append("\n");
        buffer.append("}");
        return buffer.toString();
    }

    public boolean equals(final Object another) {
        if (this == another) {
            return true;
        }
        if (null == another) {
            return false;
        }
        if (another instanceof ParameterNotSupported) {
            final ParameterNotSupported exception = (ParameterNotSupported)another;
            // Equal when both parameter references are the same object, which also covers both
            // being null, or when both are non-null equal strings. A null parameter never equals a
            // non-null one.
            return true && this.parameter == exception.parameter || this.parameter != null && exception.parameter != null && this.parameter.equals(exception.parameter);
        }
        return false;
    }
}
