/*
 * Wraps one GetNotificationIRPVersion as a Streamable so GetNotificationIRPVersionHelper can move
 * it through an Any, with all stream work and the type code handed to that helper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class GetNotificationIRPVersionHolder implements org.omg.CORBA.portable.Streamable
{
    public GetNotificationIRPVersion value;

    public GetNotificationIRPVersionHolder()
    {
    }

    public GetNotificationIRPVersionHolder(GetNotificationIRPVersion initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream stream)
    {
        value = GetNotificationIRPVersionHelper.read(stream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream stream)
    {
        // value must not be null, since the helper reads value.reason to write it.
        GetNotificationIRPVersionHelper.write(stream, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return GetNotificationIRPVersionHelper.type();
    }
}
