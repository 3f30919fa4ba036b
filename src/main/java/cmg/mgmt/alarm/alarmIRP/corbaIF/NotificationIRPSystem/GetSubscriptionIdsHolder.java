/*
 * Wraps one GetSubscriptionIds as a Streamable, handing reads, writes and the type code to
 * GetSubscriptionIdsHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class GetSubscriptionIdsHolder implements org.omg.CORBA.portable.Streamable
{
    public GetSubscriptionIds value;

    public GetSubscriptionIdsHolder()
    {
    }

    public GetSubscriptionIdsHolder(GetSubscriptionIds initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream stream)
    {
        // Throws MARSHAL through the helper if the stream's first string is not the expected
        // repository id.
        value = GetSubscriptionIdsHelper.read(stream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream stream)
    {
        GetSubscriptionIdsHelper.write(stream, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return GetSubscriptionIdsHelper.type();
    }
}
