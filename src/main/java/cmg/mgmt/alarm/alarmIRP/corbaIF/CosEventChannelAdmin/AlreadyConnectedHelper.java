/*
 * Marshals the field-less AlreadyConnected exception. On the wire it is just its repository id
 * string: write emits the id, and read checks it before building a fresh instance. Any reason text
 * given to the constructor is therefore never sent. type() builds an exception TypeCode with zero
 * members on first use.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class AlreadyConnectedHelper
{

	private static TypeCode _type = null;

	private static boolean _initializing = false;

	private static ORB _orb() {
		return ORB.init();
	}


	public static AlreadyConnected read(InputStream in)	{
		// A different leading id means the stream holds another exception type, so decoding stops
		// with MARSHAL.
		if(!in.read_string().equals(id()))
			throw new MARSHAL("Mismatched repository id");
		else
			return new AlreadyConnected();
	}


	public static void write(OutputStream out, AlreadyConnected value) {
		out.write_string(id());
	}


	public static void insert(Any _a, AlreadyConnected value) {
		// No type() call comes before this insert; the holder's _type() reports the exception
		// TypeCode instead.
		_a.insert_Streamable(new AlreadyConnectedHolder(value));
	}

	public static AlreadyConnected extract(Any _a)
	{

		if(_a instanceof com.inprise.vbroker.CORBA.Any) {
			AlreadyConnectedHolder holder = new AlreadyConnectedHolder();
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
					_type = _orb().create_exception_tc(id(),"AlreadyConnected", new StructMember[0]);
				}
			}
		}
		return _type;
	}

	public static String id() {
		return "IDL:omg.org/CosEventChannelAdmin/AlreadyConnected:1.0";
	}
}
