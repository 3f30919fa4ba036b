/*
 * Carries one reason string as a CORBA user exception named by
 * GetNotificationIRPVersionHelper.id(); that helper writes the id followed by reason and, when
 * reading, rejects a stream whose first string differs from the id.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class GetNotificationIRPVersion extends org.omg.CORBA.UserException
{
    /**
     * Stays null until set by a constructor or by the helper's read, which takes the string that
     * follows the repository id.
     */
    public String reason = null;

    public GetNotificationIRPVersion()
    {
        super(GetNotificationIRPVersionHelper.id());
    }

    public GetNotificationIRPVersion(String _reason)
    {
        this();
        this.reason = _reason;
    }

    public GetNotificationIRPVersion(String _id, String _reason)
    {
        // The message is the repository id, a space, then _id, keeping the id first.
        super(GetNotificationIRPVersionHelper.id() + ' ' + _id);
        this.reason = _reason;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.GetNotificationIRPVersion {");
        sb.append("\n");
        sb.append("java.lang.String reason=");
        // A null reason prints unquoted as null; otherwise the text is wrapped in double quotes.
        sb.append(reason == null ? (String) null : '"' + reason + '"');
        sb.append("\n");

        sb.append("}");
        return sb.toString();
    }

    public boolean equals(Object value)
    {
        if (this == value)
        {
            return true;
        }

        if (value == null)
        {
            return false;
        }

        if (value instanceof GetNotificationIRPVersion)
        {
            GetNotificationIRPVersion _that = (GetNotificationIRPVersion) value;

            // Equal when both reasons are null or hold the same text; the message is ignored.
            return (reason == _that.reason)  || (reason != null && _that.reason != null && reason.equals(_that.reason));
        }

        return false;
    }

}
