/*
 * Exception sent over CORBA that carries one optional reason string, with the repository id from
 * UnacknowledgeAlarmsHelper as its base message.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

import org.omg.CORBA.UserException;

public final class UnacknowledgeAlarms extends UserException
{
    public String reason;

    public UnacknowledgeAlarms()
    {
        super(UnacknowledgeAlarmsHelper.id());
    }

    public UnacknowledgeAlarms(String _reason)
    {
        this();
        reason = _reason;
    }

    public UnacknowledgeAlarms(String message, String _reason)
    {
        // The message is the repository id, a space, then the text, so text "busy" ends the
        // message with " busy".
        super(UnacknowledgeAlarmsHelper.id() + " " + message);
        reason = _reason;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.UnacknowledgeAlarms {");

        sb.append("\n");

        sb.append("java.lang.String reason=");
        // A null reason prints as the bare word null and a set one prints in quotes, e.g.
        // reason="busy".
        sb.append(reason != null ? ('"' + reason + '"') : null);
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

        if (other instanceof UnacknowledgeAlarms)
        {
            UnacknowledgeAlarms tother = (UnacknowledgeAlarms) other;
            boolean otherValid = true;

            // Reasons match when both are null or both are equal strings; a null beside a set
            // reason never matches.
            if (!((reason == tother.reason) ||
                    (reason != null && tother.reason != null && reason.equals(tother.reason))))
                return false;

            return otherValid;
        }
        else
            return false;
    }

}
