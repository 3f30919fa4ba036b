/*
 * Converts EventType values to and from CORBA streams and Any values, and builds their TypeCode.
 * write and read move domain_name and then type_name as strings, so the two methods must keep that
 * order. EventTypeHolder wraps a value so that insert and extract can pass it through an Any.
 * type() builds the struct TypeCode once and caches it in a static field that every caller shares.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public final class EventTypeHelper 
{

	private static boolean _inited = false;
	private static boolean _initing = false;

	private static org.omg.CORBA.ORB _orb() 
	{
		return org.omg.CORBA.ORB.init();
	}

	public static void write
	(org.omg.CORBA.portable.OutputStream _out, EventType _v) 
	{
	    _out.write_string(_v.domain_name);
	    _out.write_string(_v.type_name);
	}

	public static EventType read(org.omg.CORBA.portable.InputStream _in) 
	{
		EventType _v = new EventType ();
		_v.domain_name = _in.read_string();
		_v.type_name = _in.read_string();
    	return _v;
  	}

  	public static void insert(org.omg.CORBA.Any _a, EventType _v) 
  	{
    	_a.insert_Streamable(new EventTypeHolder(_v));
  	}

	public static EventType extract(org.omg.CORBA.Any _a) 
	{
		EventType _r;
		if (_a instanceof com.inprise.vbroker.CORBA.Any) 
		{
			EventTypeHolder _h = new EventTypeHolder();
	    	((com.inprise.vbroker.CORBA.Any) _a).extract_Streamable(_h);
	    	_r = _h.value;
    	} 
		else 
		{
			// Any implementations other than com.inprise.vbroker.CORBA.Any are decoded by reading
			// the two strings back from the Any's own input stream.
			_r = read(_a.create_input_stream());
		}
	
		return _r;
	}

	private static org.omg.CORBA.TypeCode _type;
	private static boolean _initializing;

	public static org.omg.CORBA.TypeCode type() 
	{
		if (_type == null) 
		{
			synchronized (org.omg.CORBA.TypeCode.class) 
			{
				if (_type == null) 
				{
					// The monitor is reentrant, so this thread can come back here while the struct
					// is still being built; it then gets a recursive TypeCode by repository id
					// instead of recursing without end.
					if (_initializing) 
					{
						return _orb().create_recursive_tc(id());
		    		}
					_initializing = true;
					org.omg.CORBA.StructMember[] s = new org.omg.CORBA.StructMember[2];
		
					s[0] = new org.omg.CORBA.StructMember("domain_name"
					,_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string)
					,null);
					s[1] = new org.omg.CORBA.StructMember("type_name"
					,_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string)
					,null);
					_type = _orb().create_struct_tc(id(),"EventType",s);
					_initializing = false;
				}
	    	}
    	}
    	return _type;
	}

	public static String id() 
	{
    	return "IDL:omg.org/CosNotification/EventType:1.0";
  	}
}
