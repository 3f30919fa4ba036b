/*
 * Marshals the PropertyValue IDL alias, which is a plain CORBA any. read and write pass the any
 * straight through the stream, and insert nests one any inside another. type builds the alias type
 * code once, lazily, while holding the TypeCode.class lock.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

final public class PropertyValueHelper
{
	private static ORB _orb()
	{
		return ORB.init();
	}

	private static TypeCode _type;

	public static Any read(InputStream _in)
	{
        return _in.read_any();
	}
		
	public static void write(OutputStream _out, Any _s)
	{
        _out.write_any(_s);
	}
		
	public static void insert(Any _a, Any _s)
	{
    _a.type(type());
		_a.insert_any(_s);
	}


	public static Any extract(Any _a)
	{
		return _a.extract_any();
	}
		
	public static TypeCode type()
	{
    if (_type == null) {
    	synchronized(TypeCode.class) {
    		if (_type == null) {
    			// The alias wraps the primitive any type code under the repository id from id and
    			// the name PropertyValue.
    			TypeCode _t0 = _orb().get_primitive_tc(TCKind.tk_any);
    			_type = _orb().create_alias_tc(id(), "PropertyValue", _t0);
        }
      }
    }

    return _type;
	}

	public static String id()
	{
		return "IDL:omg.org/CosNotification/PropertyValue:1.0";
	}
}
