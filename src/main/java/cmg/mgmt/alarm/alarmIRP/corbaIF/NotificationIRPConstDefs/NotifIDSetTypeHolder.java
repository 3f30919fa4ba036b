/*
 * Carries an int[] in a public value field for out or inout arguments and Any insertion; _read,
 * _write and _type all delegate to NotifIDSetTypeHelper, which sets the wire format.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Holder class for : NotifIDSetType
*/
public final class NotifIDSetTypeHolder
    implements org.omg.CORBA.portable.Streamable
{
    public NotifIDSetTypeHolder()
    {
    }

    public NotifIDSetTypeHolder(int initialValue[])
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = NotifIDSetTypeHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        NotifIDSetTypeHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return NotifIDSetTypeHelper.type();
    }
    public int value[];
}
