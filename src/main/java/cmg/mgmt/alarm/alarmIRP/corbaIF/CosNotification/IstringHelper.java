/*
 * Treats Istring as a plain CORBA string. read and write pass the text straight to the stream, and
 * insert and extract use the Any's string methods. type() caches an alias TypeCode named Istring
 * over the primitive string type.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

public final class IstringHelper 
{

	private static org.omg.CORBA.ORB _orb() 
	{
		return org.omg.CORBA.ORB.init();
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, String _s) 
	{
		_out.write_string(_s);
	}

	public static String read(org.omg.CORBA.portable.InputStream _in) 
	{
		String _s = _in.read_string();
		return _s;
	}

	public static void insert(org.omg.CORBA.Any _a, String _v) 
	{
		_a.type(type());
		_a.insert_string(_v);
	}

	public static String extract(org.omg.CORBA.Any _a) 
	{
		String _r = _a.extract_string();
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
					org.omg.CORBA.TypeCode _tmp = 
					_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
		    		// Built once under the lock on the TypeCode class; later calls return the
		    		// cached alias without taking the lock.
		    		_type = _orb().create_alias_tc(id(),"Istring",_tmp);
				}
	    	}
    	}
	    return _type;
	}

	public static String id() 
	{
		return "IDL:omg.org/CosNotification/Istring:1.0";
	}
  
}
