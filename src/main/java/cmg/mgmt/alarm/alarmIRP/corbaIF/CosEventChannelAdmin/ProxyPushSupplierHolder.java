/*
 * Holder for passing a ProxyPushSupplier as an out or inout argument; it marshals through
 * ProxyPushSupplierHelper, and _read replaces the held reference.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public final class ProxyPushSupplierHolder
	implements org.omg.CORBA.portable.Streamable {

	public ProxyPushSupplier value;

	public ProxyPushSupplierHolder() {
	}

	public ProxyPushSupplierHolder(ProxyPushSupplier value) {
		this.value = value;
	}

	public void _read(org.omg.CORBA.portable.InputStream in) {
		value = ProxyPushSupplierHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		ProxyPushSupplierHelper.write(out, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return ProxyPushSupplierHelper.type();
	}
}
