/*
 * Carries the ChannelID long alias as a Java int, in the same way as the admin ID helper. Streams
 * move it as a 32-bit long. insert labels the Any with the alias type code, which is created
 * lazily once.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class ChannelIDHelper {
	private static ORB _orb() {
		return ORB.init();
	}
	public static int read(InputStream in) {
		return in.read_long();
	}
	public static void write(OutputStream out, int u) {
		out.write_long(u);
	}
	public static void insert(Any a, int u) {
		a.type(type());
		a.insert_long(u);
	}
	public static int extract(Any a) {
		return a.extract_long();
	}
	private static TypeCode _type = null;
	private static boolean _initializing = false;
	/**
	 * Double-checked creation under the TypeCode class lock aliases the primitive long type code
	 * under id(), so all callers share one instance.
	 */
	public static TypeCode type() {
		if(_type == null) {
			synchronized(TypeCode.class) {
				if(_type == null) {
					TypeCode atc = _orb().get_primitive_tc(TCKind.tk_long);
					_type = _orb().create_alias_tc(id(), "ChannelID", atc);
				}
			}
		}
		return _type;
	}
	public static String id() {
		return "IDL:omg.org/CosNotifyChannelAdmin/ChannelID:1.0";
	}
}
