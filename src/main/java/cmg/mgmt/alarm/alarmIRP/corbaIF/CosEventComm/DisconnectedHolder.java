/*
 * Wraps a Disconnected value so the ORB can pass it as an out or inout argument or store it in an
 * Any. _read, _write and _type all delegate to DisconnectedHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public final class DisconnectedHolder
        implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until it is set by the constructor or by _read.
     */
    public Disconnected value;

    public DisconnectedHolder()
    {
    }

    public DisconnectedHolder(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.DisconnectedHelper.type();
    }
}
