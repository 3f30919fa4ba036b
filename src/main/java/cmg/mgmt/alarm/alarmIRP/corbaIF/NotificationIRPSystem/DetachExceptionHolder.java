/*
 * Wraps one DetachException as a Streamable, handing reads, writes and the type code to
 * DetachExceptionHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class DetachExceptionHolder implements org.omg.CORBA.portable.Streamable
{
    public DetachException value;

    public DetachExceptionHolder()
    {
    }

    public DetachExceptionHolder(DetachException initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream stream)
    {
        // Replaces value with whatever the helper builds from the stream instead of filling the
        // existing object.
        value = DetachExceptionHelper.read(stream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream stream)
    {
        DetachExceptionHelper.write(stream, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return DetachExceptionHelper.type();
    }
}
