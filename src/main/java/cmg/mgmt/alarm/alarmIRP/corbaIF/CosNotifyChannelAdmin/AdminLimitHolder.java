/*
 * Holder for an AdminLimit struct, for out and inout use. Every operation delegates to
 * AdminLimitHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AdminLimitHolder implements Streamable {
	public AdminLimit value;
	
	public AdminLimitHolder() {}
	public AdminLimitHolder(AdminLimit _value) {
		this.value = _value;
	}
	/**
	 * Replaces value with a newly decoded struct.
	 */
	public void _read(InputStream in) {
		value = AdminLimitHelper.read(in);
	}
	
	public void _write(OutputStream out) {
		AdminLimitHelper.write(out, value);
	}
	public TypeCode _type() {
		return AdminLimitHelper.type();
	}
} // class
