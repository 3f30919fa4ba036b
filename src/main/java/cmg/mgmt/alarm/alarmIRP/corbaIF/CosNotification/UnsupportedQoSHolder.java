/*
 * Wraps one UnsupportedQoS so CORBA streams can fill it in or write it out. Reading, writing and
 * reporting the type each hand off to UnsupportedQoSHelper, which does the encoding.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class UnsupportedQoSHolder implements Streamable {
	public UnsupportedQoS value;

	public UnsupportedQoSHolder() {
	}

	public UnsupportedQoSHolder(UnsupportedQoS initial) {
		this.value = initial;
	}

	public void _read(InputStream in) {
		this.value = UnsupportedQoSHelper.read(in);
	}

	public void _write(OutputStream out) {
		UnsupportedQoSHelper.write(out, this.value);
	}

	public TypeCode _type() {
		return UnsupportedQoSHelper.type();
	}
}
