/*
 * Exception with no fields, known only by its repository id; toString returns the class name with
 * empty braces, and the message form appends the text after the id and a space.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

import org.omg.CORBA.UserException;

public final class OperationNotSupported extends UserException
{

    public OperationNotSupported()
    {
        super(OperationNotSupportedHelper.id());
    }

    public OperationNotSupported(String message)
    {
        super(OperationNotSupportedHelper.id() + " " + message);
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupported {");

        sb.append("}");

        return sb.toString();
    }

}
