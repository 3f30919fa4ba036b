/*
 * Streamable carrier for one Signal; _read and _write forward to SignalHelper, so writing while
 * value is null throws BAD_PARAM.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class SignalHolder
	implements Streamable {

	public Signal value;

	public SignalHolder() {
	}

	public SignalHolder(Signal s) {
		value = s;
	}

	public void _read(InputStream in) {
		value = SignalHelper.read(in);
	}


	public void _write(OutputStream out) {
		SignalHelper.write(out, value);
	}


	public TypeCode _type() {
		return SignalHelper.type();
	}
}
