/*
 * Wraps one ChangeSubscriptionFilter as a Streamable so ChangeSubscriptionFilterHelper can pass it
 * through an Any with insert_Streamable and extract_Streamable, delegating every stream operation
 * and the type code to that helper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class ChangeSubscriptionFilterHolder implements org.omg.CORBA.portable.Streamable
{
    public ChangeSubscriptionFilter value;

    public ChangeSubscriptionFilterHolder()
    {
    }

    public ChangeSubscriptionFilterHolder(ChangeSubscriptionFilter initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream stream)
    {
        value = ChangeSubscriptionFilterHelper.read(stream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream stream)
    {
        // value must be set first, because the helper writes value.reason straight after the
        // repository id.
        ChangeSubscriptionFilterHelper.write(stream, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return ChangeSubscriptionFilterHelper.type();
    }
}
