/*
 * Converts generic CORBA references into ProxyPushSupplier references, and moves them through
 * streams and Any values, using the repository id from id(). Every path that yields a typed
 * reference ends in the private narrow. That method returns null for null, returns objects that
 * already implement the interface as they are, and otherwise wraps the reference's delegate in a
 * new _ProxyPushSupplierStub. The bind overloads look the object up through the vendor ORB, and
 * both they and read narrow without a remote type check. The TypeCode is built on the first call
 * to type() and kept in a static field.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class ProxyPushSupplierHelper {

    public static ProxyPushSupplier narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, false);
    }

    public static ProxyPushSupplier unchecked_narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, true);
    }

    /**
     * The flag means "skip the check". When it is false, a remote _is_a call against id() must
     * succeed or BAD_PARAM is thrown. When it is true, any non-null reference is wrapped. For
     * example, narrow(x) on a reference whose _is_a returns false throws, while
     * unchecked_narrow(x) on the same reference returns a stub.
     */
    private static ProxyPushSupplier narrow(org.omg.CORBA.Object obj,
                                            boolean is_a) {

        if (obj == null)
            return null;
        if (obj instanceof ProxyPushSupplier)
            return (ProxyPushSupplier) obj;

        if (!is_a && !obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();

        // The cast requires obj to be an ObjectImpl. The new stub shares its delegate, so the stub
        // and obj refer to the same remote object.
        org.omg.CORBA.portable.ObjectImpl o = (org.omg.CORBA.portable.ObjectImpl) obj;
        _ProxyPushSupplierStub stub = new _ProxyPushSupplierStub();
        stub._set_delegate(o._get_delegate());
        return stub;
    }

    public static ProxyPushSupplier bind(org.omg.CORBA.ORB orb) {
        return bind(orb, null, null, null);
    }

    public static ProxyPushSupplier bind(org.omg.CORBA.ORB orb, String name) {
        return bind(orb, name, null, null);
    }

    public static ProxyPushSupplier bind(org.omg.CORBA.ORB orb, String name, String host, com.inprise.vbroker.CORBA.BindOptions options) {
        // Only the com.inprise.vbroker.CORBA.ORB subtype offers bind, so any other ORB is rejected
        // with BAD_PARAM before the cast.
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        com.inprise.vbroker.CORBA.ORB myOrb =
                (com.inprise.vbroker.CORBA.ORB) orb;

        return narrow(
                myOrb.bind(id(), name, host, options),
                true);
    }

    public static ProxyPushSupplier bind(org.omg.CORBA.ORB orb, String name, byte[] objKey) {
        return bind(orb, name, objKey, null, null);
    }

    /**
     * Looks the object up by name and object key instead of by repository id. The result is
     * narrowed unchecked, so its type is not verified here.
     */
    public static ProxyPushSupplier bind(org.omg.CORBA.ORB orb, String name, byte[] objKey, String host, com.inprise.vbroker.CORBA.BindOptions options) {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        com.inprise.vbroker.CORBA.ORB myOrb =
                (com.inprise.vbroker.CORBA.ORB) orb;

        return narrow(
                myOrb.bind(name, objKey, host, options),
                true);
    }

    /**
     * Instance adapters that forward to the static read, write, id and type methods, so a helper
     * instance can serve where an object is needed.
     */
    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream in) {
        return read(in);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream out, java.lang.Object o) {
        if (!(o instanceof ProxyPushSupplier))
            throw new org.omg.CORBA.BAD_PARAM();
        write(out, (ProxyPushSupplier) o);
    }

    public String get_id() {
        return id();
    }

    public org.omg.CORBA.TypeCode get_type() {
        return type();
    }

    private static org.omg.CORBA.TypeCode _type = null;
    private static boolean _initializing = false;

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static ProxyPushSupplier read(org.omg.CORBA.portable.InputStream in) {
        org.omg.CORBA.Object obj = in.read_Object(_ProxyPushSupplierStub.class);
        return narrow(obj, true);
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, ProxyPushSupplier val) {
        // A null value is written as a null reference. A non-null value must be an ObjectImpl, so
        // an implementation that is not one is rejected.
        if (val != null && !(val instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new org.omg.CORBA.BAD_PARAM();
        out.write_Object(val);
    }

    public static void insert(org.omg.CORBA.Any any, ProxyPushSupplier val) {
        any.insert_Object(val, type());
    }

    public static ProxyPushSupplier extract(org.omg.CORBA.Any any) {
        // Unlike read, extract uses the checked narrow, so an object in the Any that fails the
        // _is_a test causes BAD_PARAM.
        return narrow(any.extract_Object());
    }

    public static org.omg.CORBA.TypeCode type() {
        // The TypeCode is created while holding a lock on TypeCode.class and then reused. The
        // second null test stops a caller that waited on the lock from building it again.
        if (_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (_type == null)
                    _type = _orb().create_interface_tc(id(), "ProxyPushSupplier");
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:omg.org/CosNotifyChannelAdmin/ProxyPushSupplier:1.0";
    }
}
