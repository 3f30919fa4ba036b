/*
 * Streamable box for a remote object reference; _read narrows the reference read from the stream
 * to this interface, and _write hands value to the Helper, which rejects a non-null value that is
 * not an ObjectImpl.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class _AlarmIRPOperationsHolder implements org.omg.CORBA.portable.Streamable
{
    public _AlarmIRPOperations value;

    public _AlarmIRPOperationsHolder()
    {
    }

    public _AlarmIRPOperationsHolder(_AlarmIRPOperations initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = _AlarmIRPOperationsHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        _AlarmIRPOperationsHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return _AlarmIRPOperationsHelper.type();
    }
}
