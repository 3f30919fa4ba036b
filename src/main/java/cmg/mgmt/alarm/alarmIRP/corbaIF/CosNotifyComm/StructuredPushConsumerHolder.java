/*
 * Mutable slot for a StructuredPushConsumer passed as an out or inout argument; _read and _write
 * marshal value through StructuredPushConsumerHelper, and value may be null.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class StructuredPushConsumerHolder implements org.omg.CORBA.portable.Streamable {
	public StructuredPushConsumer value;

	public StructuredPushConsumerHolder() {
	}

	public StructuredPushConsumerHolder(StructuredPushConsumer value) {
		this.value = value;
	}

	public void _read(org.omg.CORBA.portable.InputStream in) {
		value = StructuredPushConsumerHelper.read(in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		StructuredPushConsumerHelper.write(out, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return StructuredPushConsumerHelper.type();
	}
}
