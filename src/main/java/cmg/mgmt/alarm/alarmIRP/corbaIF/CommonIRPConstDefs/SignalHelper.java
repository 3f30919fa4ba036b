/*
 * Marshals the three-valued Signal enum as a CORBA long: write sends value(), and read maps the
 * long back through Signal.from_int. insert and extract use the vendor Any's enum methods when
 * they can. Otherwise they round-trip through write and read on the Any's own streams, both tagged
 * with the enum TypeCode from type().
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class SignalHelper
{

	private static TypeCode _type = null;

	private static boolean _initializing = false;

	private static ORB _orb() {
		return ORB.init();
	}


	public static Signal read(InputStream in) {
		return Signal.from_int(in.read_long());
	}


	public static void write(OutputStream out, Signal value) {
		if(value == null)
			throw new BAD_PARAM("Invalid array length");
		out.write_long(value.value());
	}


	public static void insert(Any _a, Signal value) {
		if(_a instanceof com.inprise.vbroker.CORBA.Any) {
			((com.inprise.vbroker.CORBA.Any) _a ).insert_enum(value.value(), 	type());
		}
		else {
			// Generic path: the value is encoded to a scratch stream and read back into the Any
			// under this TypeCode, so the Any holds the same long that write produces.
			OutputStream out = _a.create_output_stream();
			write(out, value);
			_a.read_value(out.create_input_stream(), type());
		}
	}

	public static Signal extract(Any _a)
	{

		if(_a instanceof com.inprise.vbroker.CORBA.Any) {
			return Signal.from_int(((com.inprise.vbroker.CORBA.Any) _a ).extract_enum(type()));
		}

		return read(_a.create_input_stream());
	}


	public static TypeCode type() {
		if(_type == null)
		{
			synchronized(TypeCode.class)
			{
				if(_type == null)
				{
					// In an enum TypeCode a member's position is its ordinal, so OK is 0, Failure
					// 1 and PartialFailure 2; reordering these changes how peers read the longs
					// that write sends.
					String _members_string_1[] = new String[3];
					_members_string_1[0] = "OK";
					_members_string_1[1] = "Failure";
					_members_string_1[2] = "PartialFailure";
					_type = _orb().create_enum_tc(id(), "Signal",_members_string_1);
				}
			}
		}
		return _type;
	}


	public static String id() {
		return "IDL:3gppsa5.org/CommonIRPConstDefs/Signal:1.0";
	}
}
