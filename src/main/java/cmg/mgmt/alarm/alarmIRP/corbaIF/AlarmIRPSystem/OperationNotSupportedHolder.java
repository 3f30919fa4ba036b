/*
 * Streamable box for the field-less exception; reading, writing and its TypeCode all come from
 * OperationNotSupportedHelper, and value stays null until it is set or read.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class OperationNotSupportedHolder implements org.omg.CORBA.portable.Streamable
{
    public OperationNotSupported value;

    public OperationNotSupportedHolder()
    {
    }

    public OperationNotSupportedHolder(OperationNotSupported initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = OperationNotSupportedHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        OperationNotSupportedHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return OperationNotSupportedHelper.type();
    }
}
