/*
 * Mutable holder for a string array, used for out and inout parameters and for putting
 * EventTypesPerNotificationCategory into an Any. Its _read, _write and _type methods delegate to
 * EventTypesPerNotificationCategoryHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

public final class EventTypesPerNotificationCategoryHolder implements org.omg.CORBA.portable.Streamable {
    public String value[];

    public EventTypesPerNotificationCategoryHolder() {
    }

    public EventTypesPerNotificationCategoryHolder(String[] initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i) {
        value = EventTypesPerNotificationCategoryHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o) {
        EventTypesPerNotificationCategoryHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return EventTypesPerNotificationCategoryHelper.type();
    }

}
