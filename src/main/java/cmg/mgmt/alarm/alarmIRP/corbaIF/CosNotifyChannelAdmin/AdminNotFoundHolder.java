/*
 * Holder for an AdminNotFound exception, for out and inout use. Reading, writing and the type code
 * are all delegated to AdminNotFoundHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AdminNotFoundHolder implements Streamable {
	public AdminNotFound value;
	
	public AdminNotFoundHolder() {}
	public AdminNotFoundHolder(AdminNotFound _value) {
		this.value = _value;
	}
	/**
	 * Replaces value with a newly decoded exception instance.
	 */
	public void _read(InputStream in) {
		value = AdminNotFoundHelper.read(in);
	}
	
	public void _write(OutputStream out) {
		AdminNotFoundHelper.write(out, value);
	}
	public TypeCode _type() {
		return AdminNotFoundHelper.type();
	}
}
