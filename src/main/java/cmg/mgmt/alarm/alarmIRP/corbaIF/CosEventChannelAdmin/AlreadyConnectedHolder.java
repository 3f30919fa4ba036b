/*
 * Streamable carrier for an AlreadyConnected exception, used by the helper's insert and extract; a
 * successful read yields a new instance without a reason, and a write sends only the repository
 * id, whatever value holds.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class AlreadyConnectedHolder
	implements Streamable
{

	public AlreadyConnected value;

	public AlreadyConnectedHolder() {
	}


	public AlreadyConnectedHolder(AlreadyConnected __value) {
		value = __value;
	}


	public void _read(InputStream in) {
		value = AlreadyConnectedHelper.read(in);
	}


	public void _write(OutputStream out) {
		AlreadyConnectedHelper.write(out, value);
	}


	public TypeCode _type() {
		return AlreadyConnectedHelper.type();
	}
}
