/*
 * Converts generic CORBA object references to the StructuredPullSupplier type and marshals them
 * through streams and Any values. Checked and unchecked narrowing, every bind overload, read and
 * extract all pass through a single private narrow routine. That routine casts a reference that
 * already implements the interface. Otherwise it wraps the reference's delegate in a new
 * _StructuredPullSupplierStub, and only the checked path queries _is_a(id()) first. type() lazily
 * builds the interface TypeCode once and stores it in a static field that insert, get_type and the
 * holder class reuse.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

/**
 * Helper class for :  StructuredPullSupplier
 */
final public class StructuredPullSupplierHelper {

    /**
     * Holds the interface TypeCode once type() has built it; null before that first call.
     */
    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;


    /**
     * A helper instance has no state; each instance method simply calls the matching static
     * method.
     */
    public StructuredPullSupplierHelper() {}

    /**
     * Checked narrow: returns null for null, and throws BAD_PARAM if the target answers false to
     * _is_a(id()).
     */
    public static StructuredPullSupplier narrow(org.omg.CORBA.Object obj) {
        return StructuredPullSupplierHelper.narrow(obj, false);
    }

    /**
     * No _is_a query, so a reference to some other interface still comes back wrapped in a stub.
     */
    public static StructuredPullSupplier unchecked_narrow(org.omg.CORBA.Object obj) {
        return StructuredPullSupplierHelper.narrow(obj, true);
    }

    private static StructuredPullSupplier narrow(org.omg.CORBA.Object obj, boolean is_a) {
        StructuredPullSupplier result = null;

        // check for null reference
        if (obj == null) {
            return result;
        }

        // make sure ref is of right type
        if (obj instanceof StructuredPullSupplier) {
            result = (StructuredPullSupplier) obj;
        } else {
            // if we're not coming via an unchecked narrow,
            // invoke stub's _is_a()
            if (!is_a && !obj._is_a(id())) {
                // no, so throw exception
                throw new org.omg.CORBA.BAD_PARAM();
            }

            // if we got here, we need to set up stub
            org.omg.CORBA.portable.ObjectImpl obj_impl = (org.omg.CORBA.portable.ObjectImpl)obj;
            // A non-ObjectImpl reference fails the cast above with ClassCastException; the stub
            // takes over its delegate, so stub calls go to the same target.
            _StructuredPullSupplierStub stub = new _StructuredPullSupplierStub();
            stub._set_delegate(obj_impl._get_delegate());
            result = stub;
        }

        return result;
    }

    public static StructuredPullSupplier bind(org.omg.CORBA.ORB _orb) {
        // Forwards with null name, host and bind options.
        return bind(_orb, null, null, null);
    }

    public static StructuredPullSupplier bind(org.omg.CORBA.ORB orb, String name) {
        return bind(orb, name, null, null);
    }

    public static StructuredPullSupplier bind(
        org.omg.CORBA.ORB orb,
        String name,
        String host,
        com.inprise.vbroker.CORBA.BindOptions bindOptions
    ) {

        // bind is available only on this ORB subclass, so other ORB classes get BAD_PARAM and no
        // lookup happens.
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }

        // The lookup is filtered by this interface's repository id, and the result is narrowed
        // without a second _is_a query.
        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), name, host, bindOptions);
        return StructuredPullSupplierHelper.narrow(obj, true);
    }

    public static StructuredPullSupplier bind(org.omg.CORBA.ORB orb, String name, byte[] object_key) {
        return bind(orb, name, object_key, null, null);
    }

    public static StructuredPullSupplier bind(
        org.omg.CORBA.ORB orb,
        String name,
        byte[] object_key,
        String host,
        com.inprise.vbroker.CORBA.BindOptions bind_opts
    ) {

        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }

        // Here the lookup is by name and object key with no id(), and the unchecked narrow adds no
        // type check.
        org.omg.CORBA.Object obj =
            ((com.inprise.vbroker.CORBA.ORB)orb).bind(name, object_key, host, bind_opts);

        return StructuredPullSupplierHelper.narrow(obj, true);
    }

    // Read StructuredPullSupplier from a marshalled stream
    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream is) {
        return StructuredPullSupplierHelper.read(is);
    }

    // Write StructuredPullSupplier to a marshalled stream
    public void write_Object(org.omg.CORBA.portable.OutputStream os, java.lang.Object obj) {
        // null is not an instance of any type, so write_Object rejects it with BAD_PARAM, unlike
        // the static write.
        if (!(obj instanceof StructuredPullSupplier)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        StructuredPullSupplierHelper.write(os, (StructuredPullSupplier)obj);
    }

    // Return the StructuredPullSupplier interface repository ID
    public String get_id() {
        return StructuredPullSupplierHelper.id();
    }

    // Return the StructuredPullSupplier TypeCode
    public org.omg.CORBA.TypeCode get_type() {
        return StructuredPullSupplierHelper.type();
    }

    private static org.omg.CORBA.ORB _orb() {
        // ORB.init() without arguments gives the singleton ORB, needed here only for TypeCode
        // creation.
        return org.omg.CORBA.ORB.init();
    }

    // Read StructuredPullSupplier from a marshalled stream
    public static StructuredPullSupplier read(org.omg.CORBA.portable.InputStream istream) {
        // The stub class tells the stream what concrete type to create; the unchecked narrow then
        // casts it or rewraps its delegate.
        return StructuredPullSupplierHelper.narrow(
            istream.read_Object(_StructuredPullSupplierStub.class), true);
    }


    // Write StructuredPullSupplier to a marshalled stream
    public static void write(org.omg.CORBA.portable.OutputStream ostream, StructuredPullSupplier value) {
        // null is forwarded to write_Object; any non-null value must be an ObjectImpl, so a plain
        // local implementation of the interface is refused.
        if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        ostream.write_Object(value);
    }


    // Insert StructuredPullSupplier into an any
    public static void insert(org.omg.CORBA.Any any, StructuredPullSupplier value) {
        // Marks the Any with the cached TypeCode, which type() builds on first use.
        any.insert_Object(value, StructuredPullSupplierHelper.type());
    }

    // Extract StructuredPullSupplier from an any
    public static StructuredPullSupplier extract(org.omg.CORBA.Any any) {
        // Checked narrow: an Any carrying a reference to a different interface yields BAD_PARAM.
        return StructuredPullSupplierHelper.narrow(any.extract_Object());
    }

    public static org.omg.CORBA.TypeCode type() {
        // Double-checked creation: the first test avoids the lock after initialization, and the
        // second, inside the lock, keeps racing threads from creating two TypeCodes. The monitor
        // is the TypeCode class object, shared with any other code that locks it.
        if (_type == null) {					// Type not yet created
            synchronized (org.omg.CORBA.TypeCode.class) {	// Avoid race condition among threads by synchronizing creation
                if (_type == null) {				// Double-check within synchronized block
		    _type = _orb().create_interface_tc(
                        id(), "StructuredPullSupplier");
                }
            }
        }
        return _type;
    }

    public static String id() {
        // Repository id used by the checked narrow, the id-keyed bind and the TypeCode.
        return "IDL:omg.org/CosNotifyComm/StructuredPullSupplier:1.0";
    }
}
