/*
 * Wraps one StructuredEvent so CORBA streams can fill it in or write it out. Reading, writing and
 * reporting the type each hand off to StructuredEventHelper, which does the encoding.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class StructuredEventHolder implements Streamable {
	public StructuredEvent value;

	public StructuredEventHolder() {
	}

	public StructuredEventHolder(StructuredEvent initial) {
		this.value = initial;
	}

	public void _read(InputStream in) {
		this.value = StructuredEventHelper.read(in);
	}

	public void _write(OutputStream out) {
		StructuredEventHelper.write(out, this.value);
	}

	public TypeCode _type() {
		return StructuredEventHelper.type();
	}
}
