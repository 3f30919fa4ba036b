/*
 * Carries a ProxyType in a mutable field for out and inout parameters, delegating stream reads,
 * writes and the TypeCode to ProxyTypeHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

/**
 * <p>Description: implements ProxyTypeHolder</p>
 */
public final class ProxyTypeHolder implements org.omg.CORBA.portable.Streamable {
    public ProxyType value ;

    public ProxyTypeHolder() {}

    public ProxyTypeHolder(ProxyType initial) {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        // Overwrites any earlier value with the one decoded by the helper.
        value = ProxyTypeHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        ProxyTypeHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return ProxyTypeHelper.type();
    }
}
