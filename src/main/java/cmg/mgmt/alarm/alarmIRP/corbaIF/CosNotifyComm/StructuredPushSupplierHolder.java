/*
 * Mutable slot for a StructuredPushSupplier used as an out or inout argument; _read and _write go
 * through StructuredPushSupplierHelper, and value may be null.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class StructuredPushSupplierHolder implements org.omg.CORBA.portable.Streamable {
	public StructuredPushSupplier value;

	public StructuredPushSupplierHolder() {
	}

	public StructuredPushSupplierHolder(StructuredPushSupplier value) {
		this.value = value;
	}

	public void _read(org.omg.CORBA.portable.InputStream in) {
		value = StructuredPushSupplierHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		StructuredPushSupplierHelper.write(out, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return StructuredPushSupplierHelper.type();
	}
}
