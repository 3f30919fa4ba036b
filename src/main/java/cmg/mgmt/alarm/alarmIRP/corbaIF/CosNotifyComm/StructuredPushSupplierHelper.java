/*
 * Static helper for StructuredPushSupplier references: it narrows generic CORBA objects, binds
 * through the com.inprise.vbroker ORB, reads and writes references on streams and in Any values,
 * and supplies the TypeCode and repository id. Each route that returns a reference passes through
 * the private narrow, which returns a matching object as is or wraps its delegate in a fresh
 * _StructuredPushSupplierStub. The interface TypeCode is created on first request and kept in
 * _type afterwards.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class StructuredPushSupplierHelper {
	private static org.omg.CORBA.TypeCode _type = null;

	public static StructuredPushSupplier narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, false);
	}

	public static StructuredPushSupplier unchecked_narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, true);
	}

	/**
	 * With is_a false the object is asked remotely through _is_a. For example, a reference whose
	 * _is_a answers false fails with BAD_PARAM under narrow but is wrapped in a stub under
	 * unchecked_narrow. A null object yields null in both modes.
	 */
	private static StructuredPushSupplier narrow(org.omg.CORBA.Object obj, boolean is_a) {
		if (obj == null) {
			return null;
		} else if (obj instanceof StructuredPushSupplier) {
			return (StructuredPushSupplier) obj;
		} else if (!is_a && !obj._is_a(id())) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		// else
		org.omg.CORBA.portable.ObjectImpl p = (org.omg.CORBA.portable.ObjectImpl) obj;
		_StructuredPushSupplierStub st = new _StructuredPushSupplierStub();
		st._set_delegate(p._get_delegate());
		return st;
	}

	public static StructuredPushSupplier bind(org.omg.CORBA.ORB orb) {
		return bind(orb, null, null, null);
	}

	public static StructuredPushSupplier bind(org.omg.CORBA.ORB orb, java.lang.String name) {
		return bind(orb, name, null, null);
	}

	public static StructuredPushSupplier bind(org.omg.CORBA.ORB orb, java.lang.String name, java.lang.String host,
			com.inprise.vbroker.CORBA.BindOptions options) {
		if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
			throw new org.omg.CORBA.BAD_PARAM();
		// Only a com.inprise.vbroker.CORBA.ORB is accepted, and others get BAD_PARAM; the bound
		// object is narrowed unchecked, so no further _is_a round trip is made.
		return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), name, host, options), true);
	}

	public static StructuredPushSupplier bind(org.omg.CORBA.ORB orb, java.lang.String name, byte[] obj_key) {
		return bind(orb, name, obj_key, null, null);
	}

	public static StructuredPushSupplier bind(org.omg.CORBA.ORB orb, java.lang.String name, byte[] obj_key,
			java.lang.String host, com.inprise.vbroker.CORBA.BindOptions options) {
		if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
			throw new org.omg.CORBA.BAD_PARAM();
		return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(name, obj_key, host, options), true);
	}

	public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream in) {
		return read(in);
	}

	public void write_Object(org.omg.CORBA.portable.OutputStream out, java.lang.Object obj) {
		if (!(obj instanceof StructuredPushSupplier))
			throw new org.omg.CORBA.BAD_PARAM();
		write(out, (StructuredPushSupplier) obj);
	}

	public java.lang.String get_id() {
		return id();
	}

	public org.omg.CORBA.TypeCode get_type() {
		return type();
	}

	// Read in/inout/return value
	public static StructuredPushSupplier read(org.omg.CORBA.portable.InputStream in) {
		return narrow(in.read_Object(_StructuredPushSupplierStub.class), true);
	}

	// Write in/inout/return value
	public static void write(org.omg.CORBA.portable.OutputStream out, StructuredPushSupplier obj) {
		// Null is written as a null reference; any other value must be an ObjectImpl, or BAD_PARAM
		// is thrown.
		if (obj != null && !(obj instanceof org.omg.CORBA.portable.ObjectImpl))
			throw new org.omg.CORBA.BAD_PARAM();
		out.write_Object(obj);
	}

	// Insert value
	public static void insert(org.omg.CORBA.Any a, StructuredPushSupplier value) {
		a.insert_Object(value, type());
	}

	// Extract value
	public static StructuredPushSupplier extract(org.omg.CORBA.Any a) {
		// Goes through the checked narrow, so an Any holding a reference that fails _is_a raises
		// BAD_PARAM.
		return narrow(a.extract_Object());
	}

	// Get TypeCode
	public static org.omg.CORBA.TypeCode type() {
		if (_type == null)
			synchronized (org.omg.CORBA.TypeCode.class) {
				// The second check under the lock lets a thread that was blocked pick up the
				// TypeCode just built rather than build another.
				if (_type == null)
					_type = _orb().create_interface_tc(id(), "StructuredPushSupplier");
			}
		return _type;
	}

	// Get ORB
	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	// Get repository id
	public static java.lang.String id() {
		return "IDL:omg.org/CosNotifyComm/StructuredPushSupplier:1.0";
	}

	private static boolean _initializing = false;
}
