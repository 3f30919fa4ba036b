/*
 * Holds a ProxySupplier reference in a public value field for out and inout parameters, using
 * ProxySupplierHelper for stream reads, writes and the TypeCode.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

/**
 * <p>Description: contains ProxySupplier Holder</p>
 */
public final class ProxySupplierHolder implements org.omg.CORBA.portable.Streamable {
    public ProxySupplier value;

    public ProxySupplierHolder() {}

    public ProxySupplierHolder(ProxySupplier initial) {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        // The helper narrows what it reads without a remote type check before storing it here.
        value = ProxySupplierHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        ProxySupplierHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return ProxySupplierHelper.type();
    }
}
