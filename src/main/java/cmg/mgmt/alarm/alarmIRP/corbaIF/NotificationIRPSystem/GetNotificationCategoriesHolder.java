/*
 * Wraps one GetNotificationCategories as a Streamable so the helper's insert and extract can move
 * it through an Any, delegating all stream work and the type code to
 * GetNotificationCategoriesHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class GetNotificationCategoriesHolder implements org.omg.CORBA.portable.Streamable
{
    public GetNotificationCategories value;

    public GetNotificationCategoriesHolder()
    {
    }

    public GetNotificationCategoriesHolder(GetNotificationCategories initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream stream)
    {
        // The helper throws MARSHAL when the first string read is not its repository id.
        value = GetNotificationCategoriesHelper.read(stream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream stream)
    {
        GetNotificationCategoriesHelper.write(stream, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return GetNotificationCategoriesHelper.type();
    }
}
