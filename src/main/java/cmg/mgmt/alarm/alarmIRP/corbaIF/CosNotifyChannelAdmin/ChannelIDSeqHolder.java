/*
 * Holder for a sequence of channel IDs kept as an int array, used for out and inout passing. Its
 * marshalling and type code come from ChannelIDSeqHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ChannelIDSeqHolder implements Streamable {
	/**
	 * Stays null after the no-arg constructor until _read fills it or it is assigned; _write
	 * passes it on as is.
	 */
	public int value[];
	
	public ChannelIDSeqHolder() {
	}
	public ChannelIDSeqHolder(int[] initialValue) {
		value = initialValue;
	} // ()
	
	public void _read(InputStream in) {
		value = ChannelIDSeqHelper.read(in);
	}
	
	public void _write(OutputStream out) {
		ChannelIDSeqHelper.write(out, value);
	}
	
	public TypeCode _type() {
		return ChannelIDSeqHelper.type();
	}
}
