/*
 * Wraps a ProxyPullSupplier in a mutable value field so it can be passed as an out or inout
 * argument. Marshalling and the TypeCode are delegated to ProxyPullSupplierHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.portable.Streamable;

public final class ProxyPullSupplierHolder implements Streamable {

    public ProxyPullSupplier value;

    public ProxyPullSupplierHolder() {
    }

    public ProxyPullSupplierHolder (ProxyPullSupplier value) {
	this.value = value;
    }

    /**
     * Overwrites value with the reference read from the stream, which may be null.
     */
    public void _read (org.omg.CORBA.portable.InputStream istream) {
	value = ProxyPullSupplierHelper.read(istream);
    }

    public void _write (org.omg.CORBA.portable.OutputStream ostream) {
	ProxyPullSupplierHelper.write(ostream,value);
    }

    public org.omg.CORBA.TypeCode _type () {
	return ProxyPullSupplierHelper.type();
    }

}
