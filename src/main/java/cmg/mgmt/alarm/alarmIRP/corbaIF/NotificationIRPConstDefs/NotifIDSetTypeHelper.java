package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/**
 * Marshals NotifIDSetType as a CORBA sequence: the element count as a long, then each element.
 */
public final class NotifIDSetTypeHelper
{
	private static org.omg.CORBA.TypeCode _type;

	private static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, int[] _s)
	{
		if (_s == null)
			throw new org.omg.CORBA.BAD_PARAM("Null parameter");
		// A CORBA long is 32 bits, the same as a Java int, so each id is written unchanged. For
		// example, {5,9} goes out as 2, 5, 9.
		_out.write_long(_s.length);
		for (int i = 0; i < _s.length; i++)
			_out.write_long(_s[i]);
	}

	public static int[] read(org.omg.CORBA.portable.InputStream _in)
	{
		int _len = _in.read_long();
		// A negative count read from the stream throws NegativeArraySizeException.
		int[] _s = new int[_len];
		for (int i = 0; i < _len; i++)
			_s[i] = _in.read_long();
		return _s;
	}

	public static void insert(org.omg.CORBA.Any _a, int[] _v)
	{
		_a.type(type());
		_a.insert_Streamable(new NotifIDSetTypeHolder(_v));
	}

	public static int[] extract(org.omg.CORBA.Any _a)
	{
		// A VisiBroker Any yields its stored holder value, and any other Any is decoded from its
		// input stream.
		if (_a instanceof com.inprise.vbroker.CORBA.Any)
		{
			NotifIDSetTypeHolder _h = new NotifIDSetTypeHolder();
			((com.inprise.vbroker.CORBA.Any) _a).extract_Streamable(_h);
			return _h.value;
		}
		return read(_a.create_input_stream());
	}

	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (_type == null)
				{
					org.omg.CORBA.TypeCode _tmp = _orb().create_sequence_tc(0, _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
					_type = _orb().create_alias_tc(id(), "NotifIDSetType", _tmp);
				}
			}
		}
		return _type;
	}

	public static String id()
	{
		return "IDL:3gppsa5.org/NotificationIRPConstDefs/NotifIDSetType:1.0";
	}
}
