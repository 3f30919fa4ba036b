/*
 * Mutable box for the exception, used when it is inserted into or extracted from an Any; _read,
 * _write and _type all delegate to NextAlarmInformationsHelper, so the wire format is defined in
 * one place.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class NextAlarmInformationsHolder implements org.omg.CORBA.portable.Streamable
{
    public NextAlarmInformations value;

    public NextAlarmInformationsHolder()
    {
    }

    public NextAlarmInformationsHolder(NextAlarmInformations initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = NextAlarmInformationsHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        NextAlarmInformationsHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return NextAlarmInformationsHelper.type();
    }
}
