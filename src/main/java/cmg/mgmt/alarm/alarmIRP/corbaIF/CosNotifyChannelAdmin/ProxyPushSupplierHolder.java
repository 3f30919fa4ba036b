/*
 * Wraps a ProxyPushSupplier reference in a mutable value field so it can travel as an out or inout
 * parameter, reading and writing it through ProxyPushSupplierHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

/**
 * <p>Description: contains Holder class for ProxyPushSupplier</p>
 */
public final class ProxyPushSupplierHolder implements org.omg.CORBA.portable.Streamable {
    public ProxyPushSupplier value;

    public ProxyPushSupplierHolder() {
    }

    public ProxyPushSupplierHolder(ProxyPushSupplier initial) {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        // Replaces value with whatever the helper reads, narrowed without a remote type check.
        value = ProxyPushSupplierHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        ProxyPushSupplierHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return ProxyPushSupplierHelper.type();
    }
}
