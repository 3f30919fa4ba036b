/*
 * Exception sent over CORBA that names the parameter that was refused; its repository id from
 * ParameterNotSupportedHelper is the base message, and ParameterNotSupportedHolder wraps it for
 * Any values.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

import org.omg.CORBA.UserException;

public final class ParameterNotSupported extends UserException
{
    public String parameter;

    public ParameterNotSupported()
    {
        super(ParameterNotSupportedHelper.id());
    }

    public ParameterNotSupported(String _parameter)
    {
        this();
        parameter = _parameter;
    }

    public ParameterNotSupported(String message, String _parameter)
    {
        // The message is the repository id, a space, then the text, so text "x" ends the message
        // with " x".
        super(ParameterNotSupportedHelper.id() + " " + message);
        parameter = _parameter;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupported {");

        sb.append("\n");

        sb.append("java.lang.String parameter=");
        // A null parameter prints as the bare word null and a set one prints in quotes, e.g.
        // parameter="filter".
        sb.append(parameter != null ? ('"' + parameter + '"') : null);
        sb.append("\n");

        sb.append("}");

        return sb.toString();
    }

    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if (other == null)
            return false;

        if (other instanceof ParameterNotSupported)
        {
            ParameterNotSupported tother = (ParameterNotSupported) other;
            boolean otherValid = true;

            // Parameters match when both are null or both are equal strings; a null beside a set
            // value never matches.
            if (!((parameter == tother.parameter) ||
                    (parameter != null && tother.parameter != null && parameter.equals(tother.parameter))))
                return false;

            return otherValid;
        }
        else
            return false;
    }

}
