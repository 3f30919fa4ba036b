/*
 * Holder for an AdminLimitExceeded exception, for out and inout use. Reading, writing and the type
 * code are all delegated to AdminLimitExceededHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AdminLimitExceededHolder implements Streamable {
	public AdminLimitExceeded value;
	
	public AdminLimitExceededHolder() {}
	public AdminLimitExceededHolder(AdminLimitExceeded _value) {
		this.value = _value;
	}
	/**
	 * Replaces value with a newly decoded exception rather than filling the existing one.
	 */
	public void _read(InputStream in) {
		value = AdminLimitExceededHelper.read(in);
	}
	
	public void _write(OutputStream out) {
		AdminLimitExceededHelper.write(out, value);
	}
	public TypeCode _type() {
		return AdminLimitExceededHelper.type();
	}
}
