/*
 * Mutable box for the exception, used when it is inserted into or extracted from an Any; _read,
 * _write and _type all delegate to ParameterNotSupportedHelper, so the wire format is defined in
 * one place.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class ParameterNotSupportedHolder implements org.omg.CORBA.portable.Streamable
{
    public ParameterNotSupported value;

    public ParameterNotSupportedHolder()
    {
    }

    public ParameterNotSupportedHolder(ParameterNotSupported initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = ParameterNotSupportedHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        ParameterNotSupportedHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return ParameterNotSupportedHelper.type();
    }
}
