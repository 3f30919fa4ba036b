/*
 * Mutable holder for an array of CorrelatedNotification, used for out and inout parameters and for
 * Any insertion. Its _read, _write and _type methods delegate to
 * CorrelatedNotificationSetTypeHelper, so the sequence encoding is defined in a single class.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

public final class CorrelatedNotificationSetTypeHolder implements org.omg.CORBA.portable.Streamable {
    public CorrelatedNotification value[];

    public CorrelatedNotificationSetTypeHolder() {
    }

    public CorrelatedNotificationSetTypeHolder(CorrelatedNotification[] initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i) {
        value = CorrelatedNotificationSetTypeHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o) {
        CorrelatedNotificationSetTypeHelper.write(o, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return CorrelatedNotificationSetTypeHelper.type();
    }

}
