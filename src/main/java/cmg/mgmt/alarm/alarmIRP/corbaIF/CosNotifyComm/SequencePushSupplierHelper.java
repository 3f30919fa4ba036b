/*
 * Converts generic CORBA object references to the SequencePushSupplier type and moves such
 * references through marshalled streams and Any values. The public narrow methods, the bind
 * overloads, read and extract all end in one private narrow routine. That routine casts a
 * reference that already implements the interface. Otherwise it wraps the reference's delegate in
 * a new _SequencePushSupplierStub, running an _is_a check first only on the checked path. type()
 * builds the interface TypeCode on first use and caches it in a static field, which insert,
 * get_type and the holder class all read.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

/**
 * Helper class for :  SequencePushSupplier
 */
final public class SequencePushSupplierHelper {

    /**
     * Cached interface TypeCode; null until the first type() call, then reused for the life of the
     * class.
     */
    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;


    /**
     * Instances hold no state; the instance methods below only forward to the static ones.
     */
    public SequencePushSupplierHelper() {}

    /**
     * Checked narrow: a null reference yields null, and a target that answers false to _is_a(id())
     * raises BAD_PARAM.
     */
    public static SequencePushSupplier narrow(org.omg.CORBA.Object obj) {
        return SequencePushSupplierHelper.narrow(obj, false);
    }

    /**
     * Skips the _is_a query, so a reference of another interface is still wrapped in a stub
     * without error.
     */
    public static SequencePushSupplier unchecked_narrow(org.omg.CORBA.Object obj) {
        return SequencePushSupplierHelper.narrow(obj, true);
    }

    private static SequencePushSupplier narrow(org.omg.CORBA.Object obj, boolean is_a) {
        SequencePushSupplier result = null;

        // check for null reference
        if (obj == null) {
            return result;
        }

        // make sure ref is of right type
        if (obj instanceof SequencePushSupplier) {
            result = (SequencePushSupplier) obj;
        } else {
            // if we're not coming via an unchecked narrow,
            // invoke stub's _is_a()
            if (!is_a && !obj._is_a(id())) {
                // no, so throw exception
                throw new org.omg.CORBA.BAD_PARAM();
            }

            // if we got here, we need to set up stub
            org.omg.CORBA.portable.ObjectImpl obj_impl = (org.omg.CORBA.portable.ObjectImpl)obj;
            // The cast above throws ClassCastException if obj is not an ObjectImpl; the new stub
            // reuses that reference's delegate, so its calls reach the same target.
            _SequencePushSupplierStub stub = new _SequencePushSupplierStub();
            stub._set_delegate(obj_impl._get_delegate());
            result = stub;
        }

        return result;
    }

    public static SequencePushSupplier bind(org.omg.CORBA.ORB _orb) {
        // Passes null for name, host and bind options to the four-argument overload.
        return bind(_orb, null, null, null);
    }

    public static SequencePushSupplier bind(org.omg.CORBA.ORB orb, String name) {
        return bind(orb, name, null, null);
    }

    public static SequencePushSupplier bind(
        org.omg.CORBA.ORB orb,
        String name,
        String host,
        com.inprise.vbroker.CORBA.BindOptions bindOptions
    ) {

        // Only this ORB subclass offers bind, so an ORB of any other class is rejected with
        // BAD_PARAM before any lookup.
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }

        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), name, host, bindOptions);
        // The lookup is already keyed by this interface's repository id, and the result is
        // narrowed without a further _is_a query.
        return SequencePushSupplierHelper.narrow(obj, true);
    }

    public static SequencePushSupplier bind(org.omg.CORBA.ORB orb, String name, byte[] object_key) {
        return bind(orb, name, object_key, null, null);
    }

    public static SequencePushSupplier bind(
        org.omg.CORBA.ORB orb,
        String name,
        byte[] object_key,
        String host,
        com.inprise.vbroker.CORBA.BindOptions bind_opts
    ) {

        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }

        // Unlike the overload above, this lookup goes by name and object key without id(), and the
        // unchecked narrow adds no type check.
        org.omg.CORBA.Object obj =
            ((com.inprise.vbroker.CORBA.ORB)orb).bind(name, object_key, host, bind_opts);

        return SequencePushSupplierHelper.narrow(obj, true);
    }

    // Read SequencePushSupplier from a marshalled stream
    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream is) {
        return SequencePushSupplierHelper.read(is);
    }

    // Write SequencePushSupplier to a marshalled stream
    public void write_Object(org.omg.CORBA.portable.OutputStream os, java.lang.Object obj) {
        // null fails this instanceof test, so write_Object rejects null with BAD_PARAM even though
        // the static write accepts it.
        if (!(obj instanceof SequencePushSupplier)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        SequencePushSupplierHelper.write(os, (SequencePushSupplier)obj);
    }

    // Return the SequencePushSupplier interface repository ID
    public String get_id() {
        return SequencePushSupplierHelper.id();
    }

    // Return the SequencePushSupplier TypeCode
    public org.omg.CORBA.TypeCode get_type() {
        return SequencePushSupplierHelper.type();
    }

    private static org.omg.CORBA.ORB _orb() {
        // ORB.init() with no arguments returns the singleton ORB, used here only as a TypeCode
        // factory.
        return org.omg.CORBA.ORB.init();
    }

    // Read SequencePushSupplier from a marshalled stream
    public static SequencePushSupplier read(org.omg.CORBA.portable.InputStream istream) {
        // The stub class tells the stream which concrete type to build; the unchecked narrow then
        // either casts the result or rewraps its delegate.
        return SequencePushSupplierHelper.narrow(
            istream.read_Object(_SequencePushSupplierStub.class), true);
    }


    // Write SequencePushSupplier to a marshalled stream
    public static void write(org.omg.CORBA.portable.OutputStream ostream, SequencePushSupplier value) {
        // null passes to write_Object; a non-null value must be an ObjectImpl, so an object that
        // implements only the interface is rejected.
        if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        ostream.write_Object(value);
    }


    // Insert SequencePushSupplier into an any
    public static void insert(org.omg.CORBA.Any any, SequencePushSupplier value) {
        // Tags the Any with the cached TypeCode, which type() creates on first use.
        any.insert_Object(value, SequencePushSupplierHelper.type());
    }

    // Extract SequencePushSupplier from an any
    public static SequencePushSupplier extract(org.omg.CORBA.Any any) {
        // Uses the checked narrow, so extracting a reference to another interface raises
        // BAD_PARAM.
        return SequencePushSupplierHelper.narrow(any.extract_Object());
    }

    public static org.omg.CORBA.TypeCode type() {
        // Double-checked creation: the outer test lets later calls skip the lock, and the inner
        // test keeps two racing threads from each building a TypeCode. The lock is the TypeCode
        // class object, so it is shared with any other code that locks on that class.
        if (_type == null) {					// Type not yet created
            synchronized (org.omg.CORBA.TypeCode.class) {	// Avoid race condition among threads by synchronizing creation
                if (_type == null) {				// Double-check within synchronized block
		    _type = _orb().create_interface_tc(
                        id(), "SequencePushSupplier");
                }
            }
        }
        return _type;
    }

    public static String id() {
        // Repository id used by the checked narrow, the first bind overload and the TypeCode.
        return "IDL:omg.org/CosNotifyComm/SequencePushSupplier:1.0";
    }
}
