/*
 * Encodes and decodes arrays of EventType as a length-prefixed CORBA sequence and describes them
 * with an alias TypeCode. write sends the element count as a 32-bit long and then each element
 * through EventTypeHelper; read takes them back in the same order. EventTypeSeqHolder carries
 * arrays through an Any.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public final class EventTypeSeqHelper 
{

	private static org.omg.CORBA.ORB _orb() 
	{
		return org.omg.CORBA.ORB.init();
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, EventType[] _s) 
	{
		if (_s == null) 
		{
	   		throw new org.omg.CORBA.BAD_PARAM("Null parameter");
		}
		_out.write_long(_s.length);
		for (int i=0; i<_s.length; i++) 
		{
			// A null element raises BAD_PARAM after the count and any earlier elements are already
			// on the stream.
			if (_s[i] == null) 
			{
		    	throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
			}
	    	EventTypeHelper.write(_out,_s[i]);
		}
	}

	public static final EventType[] EMPTY_LIST = new EventType[0];

	public static EventType[] read(org.omg.CORBA.portable.InputStream _in) 
	{
		EventType[] _s;
		int _len = _in.read_long();
		// A count of zero returns the shared EMPTY_LIST instead of a new array, so callers get the
		// same empty instance each time.
		if (_len != 0) 
		{
		    _s = new EventType[_len];
			for (int i=0; i<_len; i++) 
			{
		    	_s[i] = EventTypeHelper.read(_in);
	    	}
		} 
		else 
		{ 
			_s = EMPTY_LIST;
		}
		return _s;
	}

	public static void insert(org.omg.CORBA.Any _a, EventType[] _v) 
	{
		_a.type(type());
		_a.insert_Streamable(new EventTypeSeqHolder(_v));
	}

	public static EventType[] extract(org.omg.CORBA.Any _a) 
	{
		EventType[] _r;
		if (_a instanceof com.inprise.vbroker.CORBA.Any) 
		{
			EventTypeSeqHolder _h = new EventTypeSeqHolder();
	    	((com.inprise.vbroker.CORBA.Any) _a).extract_Streamable(_h);
	    	_r = _h.value;
    	} 
    	else 
    	{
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
		    		// A bound of 0 makes the sequence unbounded; the alias gives it the
		    		// EventTypeSeq name and repository id.
		    		org.omg.CORBA.TypeCode _tmp = 
		    		_orb().create_sequence_tc(0,EventTypeHelper.type());
		    		_type = _orb().create_alias_tc(id(),"EventTypeSeq",_tmp);
				}
	    	}
    	}
    	return _type;
  	}

  	public static String id() 
  	{
    	return "IDL:omg.org/CosNotification/EventTypeSeq:1.0";
  	}
  
}
