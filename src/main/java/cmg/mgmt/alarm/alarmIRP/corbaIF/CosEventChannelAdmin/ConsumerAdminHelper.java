/*
 * Converts between generic CORBA object references and ConsumerAdmin. narrow returns a reference
 * that already implements the interface as it is. Otherwise it wraps that reference's delegate in
 * a new _ConsumerAdminStub, checking the remote type first unless the unchecked form is used. bind
 * asks the vendor ORB to locate an object, by repository id or by host and instance key, and
 * narrows the result without a check. read, write, insert and extract move references through
 * streams and Anys, and type() builds the shared interface TypeCode on first use.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class ConsumerAdminHelper
{

	private static TypeCode _type = null;

	private static boolean _initializing = false;

	public static ConsumerAdmin narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, false);
	}


	public static ConsumerAdmin unchecked_narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, true);
	}

	private static ConsumerAdmin narrow(org.omg.CORBA.Object obj, boolean is_a)	{
		// A null reference narrows to null rather than failing, so callers must test the result.
		if(obj == null)
			return null;
		if(obj instanceof ConsumerAdmin)
			return (ConsumerAdmin)obj;
		// Checked narrowing makes an _is_a call, which may reach the remote object; unchecked
		// narrowing skips it and assumes the type.
		if(is_a || obj._is_a(id()))
		{
			org.omg.CORBA.portable.ObjectImpl ptr = (org.omg.CORBA.portable.ObjectImpl)obj;
			_ConsumerAdminStub stub = new _ConsumerAdminStub();
			// The stub takes the original reference's delegate, so both references address the
			// same object.
			stub._set_delegate(ptr._get_delegate());
			return stub;
		} else
		{
			// An object that reports it is not a ConsumerAdmin gives BAD_PARAM.
			throw new BAD_PARAM();
		}
	}


	public static ConsumerAdmin bind(ORB orb) {
		return bind(orb, null, null, null);
	}


	public static ConsumerAdmin bind(ORB orb, String host) {
		return bind(orb, host, null, null);
	}


	public static ConsumerAdmin bind(ORB orb, String host, String poaName, BindOptions bo) {
		// bind works only with the vendor ORB subclass; a plain org.omg ORB gets BAD_PARAM.
		if(!(orb instanceof com.inprise.vbroker.CORBA.ORB))
			throw new BAD_PARAM();
		else
			return narrow(((com.inprise.vbroker.CORBA.ORB) orb ).bind(id(), host, poaName, bo), true);
	}


	public static ConsumerAdmin bind(ORB orb, String host, byte instance_key[]) {
		return bind(orb, host, instance_key, null, null);
	}


	public static ConsumerAdmin bind(ORB orb, String host, byte instance_key[], String poaName, BindOptions bo) {
		if(!(orb instanceof com.inprise.vbroker.CORBA.ORB))
			throw new BAD_PARAM();
		else
			return narrow(((com.inprise.vbroker.CORBA.ORB) orb ).bind(host, instance_key, poaName, bo), true);
	}


	public Object read_Object(InputStream in) {
		return read(in);
	}


	public void write_Object(OutputStream out, Object obj) {
		if(!(obj instanceof ConsumerAdmin))
		{
			throw new BAD_PARAM();
		} else
		{
			write(out, (ConsumerAdmin)obj);
			return;
		}
	}

	public String get_id() {
		return id();
	}


	public TypeCode get_type() {
		return type();
	}

	private static ORB _orb() {
		return ORB.init();
	}


	public static ConsumerAdmin read(InputStream in) {
		// The stub class tells the stream which type to build, and narrowing is unchecked, so
		// reading makes no _is_a call.
		return ConsumerAdminHelper.narrow((org.omg.CORBA.Object)in.read_Object(_ConsumerAdminStub.class), true);
	}


	public static void write(OutputStream out, ConsumerAdmin value) {
		// A null reference passes and is written as it is; only non-null values must be ObjectImpl
		// instances.
		if(value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
			throw new BAD_PARAM();
		else
			out.write_Object(value);
	}


	public static void insert(Any _a, ConsumerAdmin value) {
		_a.insert_Object(value, type());
	}


	public static ConsumerAdmin extract(Any _a) {
		// extract uses checked narrowing, so an object of another type in the Any leads to
		// BAD_PARAM.
		return ConsumerAdminHelper.narrow(_a.extract_Object());
	}


	public static TypeCode type() {
		if(_type == null)
		{
			synchronized(TypeCode.class)
			{
				if(_type == null)
					_type = _orb().create_interface_tc(id(), "ConsumerAdmin");
			}
		}
		return _type;
	}


	public static String id() {
		return "IDL:omg.org/CosEventChannelAdmin/ConsumerAdmin:1.0";
	}
}
