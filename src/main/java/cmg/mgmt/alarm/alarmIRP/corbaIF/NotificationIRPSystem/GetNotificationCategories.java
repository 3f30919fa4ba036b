/*
 * Carries one reason string as a CORBA user exception whose message is the repository id from
 * GetNotificationCategoriesHelper.id(); that helper writes the id then reason, and its read
 * rebuilds the exception from them.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class GetNotificationCategories extends org.omg.CORBA.UserException
{
    /**
     * Stays null until set by a constructor or by GetNotificationCategoriesHelper.read, which
     * fills it with the second string on the stream.
     */
    public String reason = null;

    public GetNotificationCategories()
    {
        super(GetNotificationCategoriesHelper.id());
    }

    public GetNotificationCategories(String _reason)
    {
        this();
        this.reason = _reason;
    }

    public GetNotificationCategories(String _id, String _reason)
    {
        // The message becomes the repository id, a space, then _id, so the id stays first in the
        // message.
        super(GetNotificationCategoriesHelper.id() + ' ' + _id);
        this.reason = _reason;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.GetNotificationCategories {");
        sb.append("\n");
        sb.append("java.lang.String reason=");
        // A null reason prints unquoted as null; any other value is wrapped in double quotes.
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

        if (value instanceof GetNotificationCategories)
        {
            GetNotificationCategories _that = (GetNotificationCategories) value;

            // Equal when both reasons are null or both hold the same text; the message is not
            // compared.
            return (reason == _that.reason)  || (reason != null && _that.reason != null && reason.equals(_that.reason));
        }

        return false;
    }

}
