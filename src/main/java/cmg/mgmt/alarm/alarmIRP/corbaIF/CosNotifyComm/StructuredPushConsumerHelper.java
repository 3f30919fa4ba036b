/*
 * Static helper for StructuredPushConsumer references: it turns generic CORBA objects into typed
 * references, binds through the com.inprise.vbroker ORB, marshals references on streams and in Any
 * values, and supplies the interface TypeCode and repository id. Every path that yields a
 * reference ends in the private narrow, which either returns the object unchanged or wraps its
 * delegate in a new _StructuredPushConsumerStub. The TypeCode is built on first use and then
 * cached in _type.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class StructuredPushConsumerHelper {
	private static org.omg.CORBA.TypeCode _type = null;

	public static StructuredPushConsumer narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, false);
	}

	public static StructuredPushConsumer unchecked_narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, true);
	}

	/**
	 * is_a true skips the remote _is_a query. For example, an ObjectImpl whose _is_a returns false
	 * gets BAD_PARAM through narrow but a working stub through unchecked_narrow. A null input
	 * returns null either way.
	 */
	private static StructuredPushConsumer narrow(org.omg.CORBA.Object obj, boolean is_a) {
		if (obj == null) {
			return null;
		} else if (obj instanceof StructuredPushConsumer) {
			return (StructuredPushConsumer) obj;
		} else if (!is_a && !obj._is_a(id())) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		// else
		org.omg.CORBA.portable.ObjectImpl p = (org.omg.CORBA.portable.ObjectImpl) obj;
		_StructuredPushConsumerStub st = new _StructuredPushConsumerStub();
		st._set_delegate(p._get_delegate());
		return st;
	}

	public static StructuredPushConsumer bind(org.omg.CORBA.ORB orb) {
		return bind(orb, null, null, null);
	}

	public static StructuredPushConsumer bind(org.omg.CORBA.ORB orb, java.lang.String name) {
		return bind(orb, name, null, null);
	}

	public static StructuredPushConsumer bind(org.omg.CORBA.ORB orb, java.lang.String name, java.lang.String host,
			com.inprise.vbroker.CORBA.BindOptions options) {
		if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
			throw new org.omg.CORBA.BAD_PARAM();
		// Any ORB that is not a com.inprise.vbroker.CORBA.ORB is rejected with BAD_PARAM first;
		// the bound object is then narrowed unchecked, so no extra remote type query is made.
		return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), name, host, options), true);
	}

	public static StructuredPushConsumer bind(org.omg.CORBA.ORB orb, java.lang.String name, byte[] obj_key) {
		return bind(orb, name, obj_key, null, null);
	}

	public static StructuredPushConsumer bind(org.omg.CORBA.ORB orb, java.lang.String name, byte[] obj_key,
			java.lang.String host, com.inprise.vbroker.CORBA.BindOptions options) {
		if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
			throw new org.omg.CORBA.BAD_PARAM();
		return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(name, obj_key, host, options), true);
	}

	public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream in) {
		return read(in);
	}

	public void write_Object(org.omg.CORBA.portable.OutputStream out, java.lang.Object obj) {
		if (!(obj instanceof StructuredPushConsumer))
			throw new org.omg.CORBA.BAD_PARAM();
		write(out, (StructuredPushConsumer) obj);
	}

	public java.lang.String get_id() {
		return id();
	}

	public org.omg.CORBA.TypeCode get_type() {
		return type();
	}

	// Read in/inout/return value
	public static StructuredPushConsumer read(org.omg.CORBA.portable.InputStream in) {
		return narrow(in.read_Object(_StructuredPushConsumerStub.class), true);
	}

	// Write in/inout/return value
	public static void write(org.omg.CORBA.portable.OutputStream out, StructuredPushConsumer obj) {
		// A null reference passes and is written as null; a non-null one must be an ObjectImpl or
		// BAD_PARAM is thrown.
		if (obj != null && !(obj instanceof org.omg.CORBA.portable.ObjectImpl))
			throw new org.omg.CORBA.BAD_PARAM();
		out.write_Object(obj);
	}

	// Insert value
	public static void insert(org.omg.CORBA.Any a, StructuredPushConsumer value) {
		a.insert_Object(value, type());
	}

	// Extract value
	public static StructuredPushConsumer extract(org.omg.CORBA.Any a) {
		// Extraction uses the checked narrow, so an object that fails the _is_a test raises
		// BAD_PARAM.
		return narrow(a.extract_Object());
	}

	// Get TypeCode
	public static org.omg.CORBA.TypeCode type() {
		if (_type == null)
			synchronized (org.omg.CORBA.TypeCode.class) {
				// Checked again inside the lock, so a thread that waited on it reuses the TypeCode
				// instead of creating a second one.
				if (_type == null)
					_type = _orb().create_interface_tc(id(), "StructuredPushConsumer");
			}
		return _type;
	}

	// Get ORB
	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	// Get repository id
	public static java.lang.String id() {
		return "IDL:omg.org/CosNotifyComm/StructuredPushConsumer:1.0";
	}

	private static boolean _initializing = false;
}
