/*
 * Carries one reason string as a CORBA user exception; the repository id from
 * DetachExceptionHelper.id() becomes the exception message, so that is what getMessage returns.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class DetachException extends org.omg.CORBA.UserException
{
    public String reason = null;

    public DetachException()
    {
        super(DetachExceptionHelper.id());
    }

    public DetachException(String _reason)
    {
        this();
        this.reason = _reason;
    }

    /**
     * Here the message is the repository id, a space, then _id, so _id adds detail after the id
     * rather than replacing it.
     */
    public DetachException(String _id, String _reason)
    {
        super(DetachExceptionHelper.id() + ' ' + _id);
        this.reason = _reason;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem.DetachException {");
        sb.append("\n");
        sb.append("java.lang.String reason=");
        // A null reason prints as reason=null without quotes, while a reason of abc prints as
        // reason="abc".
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

        if (value instanceof DetachException)
        {
            DetachException _that = (DetachException) value;

            // Two null reasons count as equal; otherwise both must be non-null and match by
            // String.equals.
            return (reason == _that.reason)  || (reason != null && _that.reason != null && reason.equals(_that.reason));
        }

        return false;
    }

}
