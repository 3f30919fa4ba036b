/*
 * Carries one reason string as a CORBA user exception named by GetSubscriptionIdsHelper.id(); on
 * the wire that helper sends the id and then reason, and its read throws MARSHAL when the id does
 * not match.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class GetSubscriptionIds extends org.omg.CORBA.UserException
{
    /**
     * Stays null until a constructor or the helper's read sets it.
     */
    public String reason = null;

    public GetSubscriptionIds()
    {
        super(GetSubscriptionIdsHelper.id());
    }

    public GetSubscriptionIds(String _reason)
    {
        this();
        this.reason = _reason;
    }

    public GetSubscriptionIds(String _id, String _reason)
    {
        // The message is the repository id, a space, then _id, so the id is never lost from the
        // message.
        super(GetSubscriptionIdsHelper.id() + ' ' + _id);
        this.reason = _reason;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.GetSubscriptionIds {");
        sb.append("\n");
        sb.append("java.lang.String reason=");
        // A null reason prints unquoted as null; any other value is shown in double quotes.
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

        if (value instanceof GetSubscriptionIds)
        {
            GetSubscriptionIds _that = (GetSubscriptionIds) value;

            // Two null reasons count as equal; otherwise both must be non-null with the same text.
            return (reason == _that.reason)  || (reason != null && _that.reason != null && reason.equals(_that.reason));
        }

        return false;
    }

}
