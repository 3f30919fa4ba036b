/*
 * Carries one reason string as a CORBA user exception whose message starts with the repository id
 * from GetSubscriptionStatusHelper.id(); reason is the only field that equals and toString look
 * at.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class GetSubscriptionStatus extends org.omg.CORBA.UserException
{
    public String reason = null;

    public GetSubscriptionStatus()
    {
        super(GetSubscriptionStatusHelper.id());
    }

    public GetSubscriptionStatus(String _reason)
    {
        this();
        this.reason = _reason;
    }

    public GetSubscriptionStatus(String _id, String _reason)
    {
        // The message is the repository id, a space, then _id, so the id stays at the front.
        super(GetSubscriptionStatusHelper.id() + ' ' + _id);
        this.reason = _reason;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.GetSubscriptionStatus {");
        sb.append("\n");
        sb.append("java.lang.String reason=");
        // A null reason prints unquoted as null, whereas a reason of abc prints as reason="abc".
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

        if (value instanceof GetSubscriptionStatus)
        {
            GetSubscriptionStatus _that = (GetSubscriptionStatus) value;

            // Equal when both reasons are null or both hold the same text by String.equals; the
            // exception message plays no part.
            return (reason == _that.reason)  || (reason != null && _that.reason != null && reason.equals(_that.reason));
        }

        return false;
    }

}
