/*
 * Marshals VersionNumberSet, a sequence of strings, as a long count followed by each string in
 * order. insert tags the Any with the alias TypeCode from type() and stores the array inside a
 * VersionNumberSetHolder. extract either unwraps such a holder from the vendor Any or reads the
 * sequence again from the Any's stream.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class VersionNumberSetHelper
{

	private static TypeCode _type = null;

	private static boolean _initializing = false;

	private static ORB _orb() {
		return ORB.init();
	}

	/**
	 * read returns this one shared instance whenever the count is 0, so every empty result is the
	 * same array rather than a fresh one.
	 */
	public static final String EMPTY_LIST[] = new String[0];

	public static String[] read(InputStream in) {
		String value[] = EMPTY_LIST;
		int _len0 = in.read_long();
		// Example: a count of 2 followed by two strings gives a new String[2]; a count of 0 skips
		// allocation. A negative count makes the allocation throw NegativeArraySizeException.
		if(_len0 != 0)
		{
			value = new String[_len0];
			for(int _o1 = 0; _o1 < value.length; _o1++)
				value[_o1] = in.read_string();

		}
		return value;
	}


	public static void write(OutputStream out, String value[]) {
		// Only the array itself is checked for null; its elements go to write_string unchecked.
		if(value == null)
			throw new BAD_PARAM("Null parameter");
		out.write_long(value.length);
		for(int _o1 = 0; _o1 < value.length; _o1++)
			out.write_string(value[_o1]);

	}


	public static void insert(Any _a, String value[]) {
		_a.type(type());
		_a.insert_Streamable(new VersionNumberSetHolder(value));
	}

	public static String[] extract(Any _a)
	{

		if(_a instanceof com.inprise.vbroker.CORBA.Any) {
			VersionNumberSetHolder holder = new VersionNumberSetHolder();
			((com.inprise.vbroker.CORBA.Any) _a ).extract_Streamable(holder);
			return holder.value;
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
					// A bound of 0 makes the string sequence unbounded; the alias then gives it
					// the VersionNumberSet name and id.
					TypeCode _tmp0 = 
						_orb().create_sequence_tc(0, _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
					_type = _orb().create_alias_tc(id(),"VersionNumberSet", _tmp0);
				}
			}
		}
		return _type;
	}


	public static String id() {
		return "IDL:3gppsa5.org/CommonIRPConstDefs/VersionNumberSet:1.0";
	}
}
