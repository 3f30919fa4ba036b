/*
 * Streamable carrier for a ConsumerAdmin reference; _read replaces value with the narrowed
 * reference from the stream, and _write passes value to ConsumerAdminHelper.write, which accepts
 * null.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ConsumerAdminHolder
	implements Streamable
{

	public ConsumerAdmin value;

	public ConsumerAdminHolder() {
	}


	public ConsumerAdminHolder(ConsumerAdmin __value) {
		value = __value;
	}


	public void _read(InputStream in) {
		value = ConsumerAdminHelper.read(in);
	}


	public void _write(OutputStream out) {
		ConsumerAdminHelper.write(out, value);
	}


	public TypeCode _type() {
		return ConsumerAdminHelper.type();
	}
}
