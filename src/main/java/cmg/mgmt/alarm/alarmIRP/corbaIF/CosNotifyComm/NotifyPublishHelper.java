/*
 * Turns generic CORBA references into NotifyPublish stubs, locates servers through the vendor
 * ORB's bind, marshals references and supplies the interface TypeCode. Every path to a typed
 * reference ends in the private narrow. That method returns an object that already implements the
 * interface, or wraps its delegate in a new stub. Whether the remote type is checked first depends
 * on which caller reached it.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class NotifyPublishHelper
{
	private static org.omg.CORBA.TypeCode _type = null;
	private static boolean _initializing = false;
	
	/**
	 * Checked narrow. For a reference that is not already a NotifyPublish, it asks the remote
	 * object via _is_a and throws BAD_PARAM if the interface is not supported.
	 */
	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish narrow(org.omg.CORBA.Object obj) 
	{
		return narrow(obj, false);
	}
	
	/**
	 * Skips the remote _is_a call and relies on the caller about the object's type.
	 */
	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish unchecked_narrow(org.omg.CORBA.Object obj) 
	{
		return narrow(obj, true);
	}
	
	private static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish narrow(org.omg.CORBA.Object obj, boolean is_a) 
	{
		if (obj == null)
			return null;
		// An object that already implements the interface, such as an existing stub, is returned
		// unchanged with no remote call.
		if (obj instanceof cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish)
			return (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish)obj;
		if (!is_a && !obj._is_a(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublishHelper.id()))
			throw new org.omg.CORBA.BAD_PARAM();
		// The cast requires an ObjectImpl. The new stub shares the original delegate, so both
		// refer to the same remote object.
		org.omg.CORBA.portable.ObjectImpl o = (org.omg.CORBA.portable.ObjectImpl)obj;
		cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._NotifyPublishStub _result = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._NotifyPublishStub();
		_result._set_delegate(o._get_delegate());
		return (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish)_result;
	}
	
	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish bind(org.omg.CORBA.ORB _orb) 
	{
		return bind(_orb, null, null, null);
	}
	
	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish bind(org.omg.CORBA.ORB _orb, String _instanceName) 
	{
		return bind(_orb, _instanceName, null, null);
	}
	
	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish bind(org.omg.CORBA.ORB _orb, String _instanceName, String hostname, com.inprise.vbroker.CORBA.BindOptions _opt) 
	{
		org.omg.CORBA.Object o;
		// bind exists only on the vendor ORB, so any other ORB is rejected with BAD_PARAM.
		if (!(_orb instanceof com.inprise.vbroker.CORBA.ORB))
			throw new org.omg.CORBA.BAD_PARAM();
		o = ((com.inprise.vbroker.CORBA.ORB)_orb).bind(id(), _instanceName, hostname, _opt);
		// The lookup used this interface's own id, so narrowing skips the remote type check.
		return narrow(o, true);
	}
	
	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish bind(org.omg.CORBA.ORB _orb, String _repositoryId, byte[] objectName) 
	{
		return bind(_orb, _repositoryId, objectName, null, null);
	}
	
	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish bind(org.omg.CORBA.ORB _orb, String _repositoryId, byte[] objectName, String hostname, com.inprise.vbroker.CORBA.BindOptions _opt) 
	{
		org.omg.CORBA.Object o;
		if (!(_orb instanceof com.inprise.vbroker.CORBA.ORB))
			throw new org.omg.CORBA.BAD_PARAM();
		// Here the caller supplies the repository id and object name, yet the result is still
		// narrowed with no type check.
		o = ((com.inprise.vbroker.CORBA.ORB)_orb).bind(_repositoryId, objectName, hostname, _opt);
		return narrow(o, true);
	}
	
	public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream _is) 
	{
		return read(_is);
	}
	
	public void write_Object(org.omg.CORBA.portable.OutputStream _os, java.lang.Object _val) 
	{
		if (!(_val instanceof cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish))
			throw new org.omg.CORBA.BAD_PARAM();
		write(_os, (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish)_val);
	}
	
	public String get_id() 
	{
		return id();
	}
	
	public org.omg.CORBA.TypeCode get_type() 
	{
		return type();
	}
	
	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}
	
	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish read(org.omg.CORBA.portable.InputStream _is) {
		// The stub class tells the stream which proxy type to build. The result is then narrowed
		// with no remote check.
		return (NotifyPublish)narrow(_is.read_Object(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm._NotifyPublishStub.class), true);
	}
	
	public static void write(org.omg.CORBA.portable.OutputStream _os, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish _val) 
	{
		// Null goes straight to write_Object. A non-null value must be an ObjectImpl, or BAD_PARAM
		// is thrown.
		if (_val != null && !(_val instanceof org.omg.CORBA.portable.ObjectImpl))
			throw new org.omg.CORBA.BAD_PARAM();
		_os.write_Object(_val);
	}
	
	public static void insert(org.omg.CORBA.Any any, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish obj) {
		any.insert_Object(obj, type());
	}
	
	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish extract(org.omg.CORBA.Any any) {
		// Uses the checked narrow, so a reference that is not yet a NotifyPublish costs a remote
		// _is_a call and may raise BAD_PARAM.
		return narrow(any.extract_Object());
	}
	
	public static org.omg.CORBA.TypeCode type() {
		if (_type == null) {
			// Double-checked lazy creation of the interface TypeCode, locked on the TypeCode
			// class.
			synchronized (org.omg.CORBA.TypeCode.class) {
				if (_type == null)
					_type = _orb().create_interface_tc(id(), "NotifyPublish");
			}
		}
		return _type;
	}
	
	public static String id() {
		return "IDL:omg.org/CosNotifyComm/NotifyPublish:1.0";
	}
	
}
