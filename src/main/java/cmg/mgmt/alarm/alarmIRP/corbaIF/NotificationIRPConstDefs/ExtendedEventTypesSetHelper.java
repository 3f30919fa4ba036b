package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/**
 * Marshals ExtendedEventTypesSet as a CORBA sequence: the element count as a long, then each element.
 */
public final class ExtendedEventTypesSetHelper
{
	private static org.omg.CORBA.TypeCode _type;

	private static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, String[][] _s)
	{
		if (_s == null)
			throw new org.omg.CORBA.BAD_PARAM("Null parameter");
		// Each inner array is written with its own count, so {{"a"},{}} goes out as 2, 1, "a", 0.
		// A null inner array throws BAD_PARAM after the elements before it are already written.
		_out.write_long(_s.length);
		for (int i = 0; i < _s.length; i++)
			cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.ExtendedEventTypePerNotificationCategoryHelper.write(_out, _s[i]);
	}

	public static String[][] read(org.omg.CORBA.portable.InputStream _in)
	{
		// A negative count from the stream throws NegativeArraySizeException before any inner
		// array is read.
		int _len = _in.read_long();
		String[][] _s = new String[_len][];
		for (int i = 0; i < _len; i++)
			_s[i] = cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.ExtendedEventTypePerNotificationCategoryHelper.read(_in);
		return _s;
	}

	public static void insert(org.omg.CORBA.Any _a, String[][] _v)
	{
		_a.type(type());
		_a.insert_Streamable(new ExtendedEventTypesSetHolder(_v));
	}

	public static String[][] extract(org.omg.CORBA.Any _a)
	{
		if (_a instanceof com.inprise.vbroker.CORBA.Any)
		{
			ExtendedEventTypesSetHolder _h = new ExtendedEventTypesSetHolder();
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
					// The element type comes from the inner helper's type(). That call takes the
					// same TypeCode class lock, which the holding thread can re-enter.
					org.omg.CORBA.TypeCode _tmp = _orb().create_sequence_tc(0, cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs.ExtendedEventTypePerNotificationCategoryHelper.type());
					_type = _orb().create_alias_tc(id(), "ExtendedEventTypesSet", _tmp);
				}
			}
		}
		return _type;
	}

	public static String id()
	{
		return "IDL:3gppsa5.org/NotificationIRPConstDefs/ExtendedEventTypesSet:1.0";
	}
}
