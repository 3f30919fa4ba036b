/*
 * Holds a ConsumerAdmin reference in a public, mutable value field for CORBA out and inout
 * parameters and Streamable use in an Any. All stream and TypeCode work is done by
 * ConsumerAdminHelper, so read references are narrowed unchecked and writes reject non-ObjectImpl
 * values.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class ConsumerAdminHolder
    implements org.omg.CORBA.portable.Streamable
{

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin value;

    public ConsumerAdminHolder()
    {
    }

    public ConsumerAdminHolder (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
      value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdminHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdminHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
      return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdminHelper.type();
    }

}
