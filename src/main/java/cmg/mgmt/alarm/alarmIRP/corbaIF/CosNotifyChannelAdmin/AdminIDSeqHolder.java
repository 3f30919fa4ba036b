/*
 * Holder for a sequence of IDs kept as an int array, used where a value must be passed out or in
 * and out. Its marshalling and type code come from AdminIDSeqHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AdminIDSeqHolder implements Streamable {
	/**
	 * Stays null after the no-arg constructor until _read fills it or it is assigned; _write hands
	 * it to the helper as is.
	 */
	public int value[];
	
	public AdminIDSeqHolder() {}
	public AdminIDSeqHolder(int[] initialValue) {
		value = initialValue;
	} // ()
	
	public void _read(InputStream in) {
		value = AdminIDSeqHelper.read(in);
	}
	
	public void _write(OutputStream out) {
		AdminIDSeqHelper.write(out, value);
	}
	
	public TypeCode _type() {
		return AdminIDSeqHelper.type();
	}
} // class
