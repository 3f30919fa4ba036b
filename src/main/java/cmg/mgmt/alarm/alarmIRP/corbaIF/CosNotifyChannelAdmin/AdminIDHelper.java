/*
 * Carries an IDL long alias as a Java int. read and write move the value through CORBA streams as
 * a 32-bit long, and insert labels an Any with the alias type code before storing the value. The
 * type code is built lazily once and then shared.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class AdminIDHelper {
	
	private static ORB _orb() {
		return ORB.init();
	}
	
	public static int read(InputStream in) {
		return in.read_long();
	}
	
	public static void write(OutputStream out, int value) {
		out.write_long(value);
	}
	
	public static void insert(Any any, int value) {
		any.type(type());
		any.insert_long(value);
	}
	
	public static int extract(Any any) {
		return any.extract_long();
	}
	
	private static TypeCode _type = null;
	private static boolean _initializing = false;
	
	/**
	 * Double-checked creation under the TypeCode class lock wraps the primitive long type code in
	 * an alias named by id(), so every caller gets the same instance.
	 */
	public static TypeCode type() {
		if(_type == null) {
			synchronized(TypeCode.class) {
				if(_type == null) {
					TypeCode atc = _orb().get_primitive_tc(TCKind.tk_long);
					_type = _orb().create_alias_tc(id(), "AdminID", atc);
				}
			}
		}
		return _type;
	} // type()
	
	public static String id() {
		return "IDL:omg.org/CosNotifyChannelAdmin/AdminID:1.0";
	} // id()

} // class
