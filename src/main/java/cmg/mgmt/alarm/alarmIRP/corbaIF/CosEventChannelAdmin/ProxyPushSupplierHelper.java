/*
 * Static conversions for ProxyPushSupplier references: narrowing plain CORBA objects to typed
 * stubs, binding through an ORB of type com.inprise.vbroker.CORBA.ORB, marshalling to and from
 * streams and Any values, and supplying the repository id and TypeCode. The read, bind and
 * unchecked_narrow paths trust the type without asking the remote side. The checked narrow, also
 * used by extract, asks the object through _is_a first.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public final class ProxyPushSupplierHelper {

	private static org.omg.CORBA.TypeCode _type;
	private static boolean _initializing = false;

	public ProxyPushSupplierHelper() {
	}

	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, false);
	}

	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier unchecked_narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, true);
	}

	/**
	 * A null object yields null, and an object that already implements the interface is returned
	 * as is. Otherwise, when is_a is true or the remote _is_a check passes, a new stub is built
	 * that shares the object's delegate. For example, unchecked_narrow of a reference to an
	 * unrelated interface still returns a stub, and the mismatch only shows on a later call. A
	 * failed checked narrow throws BAD_PARAM.
	 */
	private static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier narrow(org.omg.CORBA.Object obj, boolean is_a) {
		if (obj == null) {
			return null;
		}

		if (obj instanceof cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier) {
			return (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier) obj;
		}

		if (is_a || obj._is_a(id())) {
			org.omg.CORBA.portable.ObjectImpl objImpl = ((org.omg.CORBA.portable.ObjectImpl) obj);
			_ProxyPushSupplierStub stub = new _ProxyPushSupplierStub();
			stub._set_delegate(objImpl._get_delegate());
			return (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier) stub;
		}

		throw new org.omg.CORBA.BAD_PARAM();
	}

	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier bind(org.omg.CORBA.ORB orb) {
		return bind(orb, null, (java.lang.String) null, (com.inprise.vbroker.CORBA.BindOptions) null);
	}

	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier bind(org.omg.CORBA.ORB orb, java.lang.String name) {
		return bind(orb, name, (java.lang.String) null, (com.inprise.vbroker.CORBA.BindOptions) null);
	}

	/**
	 * Any ORB other than com.inprise.vbroker.CORBA.ORB is refused with BAD_PARAM. The bound object
	 * is narrowed unchecked because the ORB was asked for this repository id.
	 */
	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier bind(org.omg.CORBA.ORB orb, java.lang.String name, java.lang.String host, com.inprise.vbroker.CORBA.BindOptions opts) {
		if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), name, host, opts), true);
	}

	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier bind(org.omg.CORBA.ORB orb, java.lang.String name, byte key[]) {
		return bind(orb, name, key, (java.lang.String) null, (com.inprise.vbroker.CORBA.BindOptions) null);
	}

	/**
	 * Binds by name and object key instead of repository id, so the unchecked narrow here relies
	 * on the key naming a matching object.
	 */
	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier bind(org.omg.CORBA.ORB orb, java.lang.String name, byte key[], java.lang.String host, com.inprise.vbroker.CORBA.BindOptions opts) {
		if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(name, key, host, opts), true);
	}

	/**
	 * Instance versions of read, write, id and type, for callers that hold a helper object rather
	 * than calling the statics.
	 */
	public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream in) {
		return read(in);
	}

	public void write_Object(org.omg.CORBA.portable.OutputStream out, java.lang.Object obj) {
		if (!(obj instanceof cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier)) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		write(out, (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier) obj);
	}

	public java.lang.String get_id() {
		return id();
	}

	public org.omg.CORBA.TypeCode get_type() {
		return type();
	}

	/**
	 * ORB.init() with no arguments returns the singleton ORB, used here only as a TypeCode
	 * factory.
	 */
	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier read(org.omg.CORBA.portable.InputStream in) {
		// The stub class tells the stream which type to build; the result is narrowed unchecked,
		// and a null reference stays null.
		return narrow((org.omg.CORBA.Object) in.read_Object(_ProxyPushSupplierStub.class), true);
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier value) {
		// Null is allowed and written as a nil reference; any other value must be an ObjectImpl
		// that the stream can marshal.
		if (value == null || value instanceof org.omg.CORBA.portable.ObjectImpl) {
			out.write_Object(value);
		} else {
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	public static void insert(org.omg.CORBA.Any any, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier value) {
		any.insert_Object(value, type());
	}

	public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier extract(org.omg.CORBA.Any any) {
		// Uses the checked narrow, so a wrong object in the Any fails with BAD_PARAM here rather
		// than later.
		return narrow(any.extract_Object());
	}

	public static org.omg.CORBA.TypeCode type() {
		// The TypeCode is built lazily on first use, with a second null check under the lock so
		// that concurrent first callers create it only once.
		if (_type == null) {
			synchronized (org.omg.CORBA.TypeCode.class) {
				if (_type == null) {
					_type = _orb().create_interface_tc(id(), "ProxyPushSupplier");
				}
			}
		}
		return _type;
	}

	public static java.lang.String id() {
		return "IDL:omg.org/CosEventChannelAdmin/ProxyPushSupplier:1.0";
	}
}
