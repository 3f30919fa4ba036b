/*
 * Static conversions for SupplierAdmin references: narrowing plain CORBA objects to stubs, binding
 * through a com.inprise.vbroker.CORBA.ORB, marshalling through streams and Any values, and giving
 * the repository id and TypeCode. Narrowing is unchecked on the bind and read paths. It is checked
 * with a remote _is_a call for narrow and extract.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public final class SupplierAdminHelper {

	private static org.omg.CORBA.TypeCode _type;
	private static boolean _initializing = false;

	public SupplierAdminHelper() {
	}

	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, false);
	}

	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin unchecked_narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, true);
	}

	/**
	 * Null gives null, and a local SupplierAdmin is returned cast. Otherwise a stub sharing the
	 * object's delegate is made, provided is_a is true or the object confirms the id. If the check
	 * fails, BAD_PARAM is thrown rather than null returned.
	 */
	private static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin narrow(org.omg.CORBA.Object obj, boolean is_a) {
		if (obj == null) {
			return null;
		}

		if (obj instanceof cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin) {
			return (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin) obj;
		}

		if (is_a || obj._is_a(id())) {
			org.omg.CORBA.portable.ObjectImpl objImpl = ((org.omg.CORBA.portable.ObjectImpl) obj);
			_SupplierAdminStub stub = new _SupplierAdminStub();
			stub._set_delegate(objImpl._get_delegate());
			return (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin) stub;
		}

		throw new org.omg.CORBA.BAD_PARAM();
	}

	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin bind(org.omg.CORBA.ORB orb) {
		return bind(orb, null, (java.lang.String) null, (com.inprise.vbroker.CORBA.BindOptions) null);
	}

	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin bind(org.omg.CORBA.ORB orb, java.lang.String name) {
		return bind(orb, name, (java.lang.String) null, (com.inprise.vbroker.CORBA.BindOptions) null);
	}

	/**
	 * Binding needs an ORB of type com.inprise.vbroker.CORBA.ORB, and other ORBs get BAD_PARAM.
	 * The result is narrowed unchecked since the lookup used this interface's id.
	 */
	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin bind(org.omg.CORBA.ORB orb, java.lang.String name, java.lang.String host, com.inprise.vbroker.CORBA.BindOptions opts) {
		if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), name, host, opts), true);
	}

	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin bind(org.omg.CORBA.ORB orb, java.lang.String name, byte key[]) {
		return bind(orb, name, key, (java.lang.String) null, (com.inprise.vbroker.CORBA.BindOptions) null);
	}

	/**
	 * This variant locates the object by name and key rather than repository id, yet still narrows
	 * without checking.
	 */
	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin bind(org.omg.CORBA.ORB orb, java.lang.String name, byte key[], java.lang.String host, com.inprise.vbroker.CORBA.BindOptions opts) {
		if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(name, key, host, opts), true);
	}

	public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream in) {
		return read(in);
	}

	/**
	 * Rejects objects of other types with BAD_PARAM before delegating to the static write.
	 */
	public void write_Object(org.omg.CORBA.portable.OutputStream out, java.lang.Object obj) {
		if (!(obj instanceof cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin)) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		write(out, (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin) obj);
	}

	public java.lang.String get_id() {
		return id();
	}

	public org.omg.CORBA.TypeCode get_type() {
		return type();
	}

	/**
	 * Returns the singleton ORB, needed only to create the interface TypeCode.
	 */
	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin read(org.omg.CORBA.portable.InputStream in) {
		// Reads using the stub class as the target type, then wraps the reference without a remote
		// type check.
		return narrow((org.omg.CORBA.Object) in.read_Object(_SupplierAdminStub.class), true);
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin value) {
		// A null value is marshalled as a nil reference; a value that is not an ObjectImpl is
		// rejected with BAD_PARAM.
		if (value == null || value instanceof org.omg.CORBA.portable.ObjectImpl) {
			out.write_Object(value);
		} else {
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	public static void insert(org.omg.CORBA.Any any, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin value) {
		any.insert_Object(value, type());
	}

	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.SupplierAdmin extract(org.omg.CORBA.Any any) {
		// The checked narrow means a non-matching object in the Any throws BAD_PARAM.
		return narrow(any.extract_Object());
	}

	public static org.omg.CORBA.TypeCode type() {
		// The TypeCode is created once, and the repeated null check inside the lock stops two
		// racing first callers from both building it.
		if (_type == null) {
			synchronized (org.omg.CORBA.TypeCode.class) {
				if (_type == null) {
					_type = _orb().create_interface_tc(id(), "SupplierAdmin");
				}
			}
		}
		return _type;
	}

	public static java.lang.String id() {
		return "IDL:omg.org/CosEventChannelAdmin/SupplierAdmin:1.0";
	}
}
