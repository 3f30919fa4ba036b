/*
 * Mutable box for the exception, used for Any insertion and extraction; _read, _write and _type
 * all delegate to UnacknowledgeAlarmsHelper, and value stays null until it is set or read.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class UnacknowledgeAlarmsHolder implements org.omg.CORBA.portable.Streamable
{
    public UnacknowledgeAlarms value;

    public UnacknowledgeAlarmsHolder()
    {
    }

    public UnacknowledgeAlarmsHolder(UnacknowledgeAlarms initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = UnacknowledgeAlarmsHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        UnacknowledgeAlarmsHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return UnacknowledgeAlarmsHelper.type();
    }
}
