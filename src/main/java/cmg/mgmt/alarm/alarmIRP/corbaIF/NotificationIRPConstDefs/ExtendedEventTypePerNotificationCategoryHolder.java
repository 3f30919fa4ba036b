/*
 * Carries a String[] in a public value field for out or inout arguments and Any insertion, with
 * _read, _write and _type delegating to ExtendedEventTypePerNotificationCategoryHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Holder class for : ExtendedEventTypePerNotificationCategory
*/
public final class ExtendedEventTypePerNotificationCategoryHolder
    implements org.omg.CORBA.portable.Streamable
{
    public ExtendedEventTypePerNotificationCategoryHolder()
    {
    }

    public ExtendedEventTypePerNotificationCategoryHolder(String initialValue[])
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = ExtendedEventTypePerNotificationCategoryHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        ExtendedEventTypePerNotificationCategoryHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return ExtendedEventTypePerNotificationCategoryHelper.type();
    }
    /**
     * Stays null after the no-argument constructor until _read or the caller sets it.
     */
    public String value[];
}
