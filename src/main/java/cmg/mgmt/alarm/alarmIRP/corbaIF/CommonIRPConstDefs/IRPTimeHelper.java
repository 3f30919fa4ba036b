/*
 * Marshals the IRPTime alias of UtcT. read and write hand the value straight to UtcTHelper, so
 * IRPTime has the same wire form as UtcT. insert and extract move a value into or out of a CORBA
 * Any through a UtcTHolder. type() builds one shared alias TypeCode on first use; it wraps
 * UtcTHelper.type() under this file's repository id, and insert stamps the Any with it before
 * storing.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs;

import cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcT;
import cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcTHelper;
import cmg.mgmt.alarm.alarmIRP.corbaIF.TimeBase.UtcTHolder;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class IRPTimeHelper
{

	private static TypeCode _type = null;

	private static boolean _initializing = false;

	private static ORB _orb() {
		return ORB.init();
	}


	public static UtcT read(InputStream in) {
		return UtcTHelper.read(in);
	}


	public static void write(OutputStream out, UtcT value) {
		// A null value is rejected with BAD_PARAM before any bytes reach the stream.
		if(value == null)
			throw new BAD_PARAM("Invalid array length");
		UtcTHelper.write(out, value);
	}


	public static void insert(Any _a, UtcT value) {
		_a.type(type());
		_a.insert_Streamable(new UtcTHolder(value));
	}

	public static UtcT extract(Any _a)
	{

		// The vendor Any can return the stored holder directly; any other Any is decoded from its
		// own input stream.
		if(_a instanceof com.inprise.vbroker.CORBA.Any) {
			UtcTHolder holder = new UtcTHolder();
			((com.inprise.vbroker.CORBA.Any) _a ).extract_Streamable(holder);
			return holder.value;
		}

		return UtcTHelper.read(_a.create_input_stream());
	}


	public static TypeCode type() {
		// Double-checked lazy init: the outer test skips the lock once the TypeCode exists, and
		// the inner test stops two threads that both saw null from each building one.
		if(_type == null)
		{
			synchronized(TypeCode.class)
			{
				if(_type == null)
				{
					TypeCode _tmp0 = 
						UtcTHelper.type();
					_type = _orb().create_alias_tc(id(),"IRPTime", _tmp0);
				}
			}
		}
		return _type;
	}


	public static String id() {
		return "IDL:3gppsa5.org/CommonIRPConstDefs/IRPTime:1.0";
	}
}
