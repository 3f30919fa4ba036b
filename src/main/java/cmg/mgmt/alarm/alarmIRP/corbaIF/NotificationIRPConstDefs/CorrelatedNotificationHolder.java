/*
 * Mutable holder that lets a CorrelatedNotification travel as an out or inout argument or be
 * stored in an Any. Its _read, _write and _type methods all delegate to
 * CorrelatedNotificationHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

public final class CorrelatedNotificationHolder implements org.omg.CORBA.portable.Streamable {
    public CorrelatedNotification value;

    public CorrelatedNotificationHolder() {
    }

    public CorrelatedNotificationHolder(CorrelatedNotification initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i) {
        value = CorrelatedNotificationHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o) {
        CorrelatedNotificationHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return CorrelatedNotificationHelper.type();
    }

}
