/*
 * Holder carrying a SupplierAdmin reference for out and inout arguments; it reads, writes and
 * types itself through SupplierAdminHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public final class SupplierAdminHolder
	implements org.omg.CORBA.portable.Streamable {

	public SupplierAdmin value;

	public SupplierAdminHolder() {
	}

	public SupplierAdminHolder(SupplierAdmin value) {
		this.value = value;
	}

	public void _read(org.omg.CORBA.portable.InputStream in) {
		value = SupplierAdminHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		SupplierAdminHelper.write(out, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return SupplierAdminHelper.type();
	}
}
