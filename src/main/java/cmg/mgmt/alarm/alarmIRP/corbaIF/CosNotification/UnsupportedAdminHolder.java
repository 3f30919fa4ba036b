/*
 * Wraps one UnsupportedAdmin so CORBA streams can fill it in or write it out. Reading, writing and
 * reporting the type each hand off to UnsupportedAdminHelper, which does the encoding.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class UnsupportedAdminHolder implements Streamable {
	public UnsupportedAdmin value;

	public UnsupportedAdminHolder() {
	}

	public UnsupportedAdminHolder(UnsupportedAdmin initial) {
		this.value = initial;
	}

	public void _read(InputStream in) {
		this.value = UnsupportedAdminHelper.read(in);
	}

	public void _write(OutputStream out) {
		UnsupportedAdminHelper.write(out, this.value);
	}

	public TypeCode _type() {
		return UnsupportedAdminHelper.type();
	}
}
