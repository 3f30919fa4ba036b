package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

/**
 * Marshals ConstraintInfoSeq as a CORBA sequence: the element count as a long, then each element.
 */
public final class ConstraintInfoSeqHelper
{
	private static org.omg.CORBA.TypeCode _type;

	/**
	 * ORB.init() with no arguments returns the singleton ORB, which is used here only to build
	 * TypeCodes.
	 */
	private static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfo[] _s)
	{
		// A null array is rejected before anything is written, so the stream is left untouched.
		if (_s == null)
			throw new org.omg.CORBA.BAD_PARAM("Null parameter");
		_out.write_long(_s.length);
		for (int i = 0; i < _s.length; i++)
			cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfoHelper.write(_out, _s[i]);
	}

	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfo[] read(org.omg.CORBA.portable.InputStream _in)
	{
		// The count from the stream sizes the array directly. A negative count makes the
		// allocation throw NegativeArraySizeException.
		int _len = _in.read_long();
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfo[] _s = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfo[_len];
		for (int i = 0; i < _len; i++)
			_s[i] = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfoHelper.read(_in);
		return _s;
	}

	public static void insert(org.omg.CORBA.Any _a, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfo[] _v)
	{
		_a.type(type());
		_a.insert_Streamable(new ConstraintInfoSeqHolder(_v));
	}

	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfo[] extract(org.omg.CORBA.Any _a)
	{
		// An Any of the com.inprise.vbroker type hands back its streamable through the holder. Any
		// other Any is read back from its input stream.
		if (_a instanceof com.inprise.vbroker.CORBA.Any)
		{
			ConstraintInfoSeqHolder _h = new ConstraintInfoSeqHolder();
			((com.inprise.vbroker.CORBA.Any) _a).extract_Streamable(_h);
			return _h.value;
		}
		return read(_a.create_input_stream());
	}

	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
		{
			// The lock is on TypeCode.class, so it is shared with every other helper that locks
			// the same class.
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (_type == null)
				{
					// Bound 0 makes the sequence unbounded. The alias then binds that sequence to
					// the repository id from id().
					org.omg.CORBA.TypeCode _tmp = _orb().create_sequence_tc(0, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintInfoHelper.type());
					_type = _orb().create_alias_tc(id(), "ConstraintInfoSeq", _tmp);
				}
			}
		}
		return _type;
	}

	public static String id()
	{
		return "IDL:omg.org/CosNotifyFilter/ConstraintInfoSeq:1.0";
	}
}
