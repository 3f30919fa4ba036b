/*
 * Defines a CORBA user exception that carries one string field, parameter. Its repository id comes
 * from InvalidParameterHelper.id(), which also serves as its message.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

import org.omg.CORBA.UserException;

public final class InvalidParameter extends UserException {
    public String parameter;

    public InvalidParameter() {
        super(InvalidParameterHelper.id());
    }

    public InvalidParameter(final String parameter) {
        this();
        this.parameter = parameter;
    }

    /**
     * The message becomes the repository id, a space, then the reason. The one-argument
     * constructor keeps the bare id instead.
     */
    public InvalidParameter(final String reason, final String parameter) {
        super(InvalidParameterHelper.id() + ' ' + reason);
        this.parameter = parameter;
    }

    public String toString() {
        final StringBuffer buffer = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.InvalidParameter {");
        buffer.append("\n");
        buffer.append("java.lang.String parameter=");
        // A null parameter prints as the bare word null, while a parameter "x" prints as
        // parameter="x" with quotes.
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
        if (another instanceof InvalidParameter) {
            final InvalidParameter exception = (InvalidParameter)another;
            // Two values are equal when their parameter references are identical, which includes
            // both being null, or when both are non-null and equal strings; one null against one
            // non-null is unequal.
            return true && this.parameter == exception.parameter || this.parameter != null && exception.parameter != null && this.parameter.equals(exception.parameter);
        }
        return false;
    }
}
