/*
 * Turns generic CORBA references into ProxySupplier references and carries them through streams
 * and Any values, keyed by the repository id from id(). The private narrow decides every
 * conversion: null stays null, existing ProxySupplier objects are returned cast, and anything else
 * gets its delegate wrapped in a new _ProxySupplierStub. The bind overloads and read skip the
 * remote type check, while narrow and extract perform it. The TypeCode is created lazily on the
 * first type() call and cached statically.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

/**
 * <p>Description: utility class for ProxySupplier</p>
 */
public final class ProxySupplierHelper {
    public static ProxySupplier narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, false);
    }
    public static ProxySupplier unchecked_narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, true);
    }
    /**
     * When is_a is false, the reference must answer true to _is_a(id()) or BAD_PARAM is thrown.
     * When it is true, the check is skipped and any non-null reference becomes a stub.
     */
    private static ProxySupplier narrow(org.omg.CORBA.Object obj, boolean is_a) {

        if (obj == null)
            return null;
        if (obj instanceof ProxySupplier)
            return (ProxySupplier)obj;

        if (!is_a && !obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();

        // The stub takes over the delegate of obj, so calls on the stub go to the object obj
        // refers to. The cast fails for a reference that is not an ObjectImpl.
        org.omg.CORBA.portable.ObjectImpl o = (org.omg.CORBA.portable.ObjectImpl)obj;
        _ProxySupplierStub stub = new _ProxySupplierStub();
        stub._set_delegate(o._get_delegate());
        return stub;
    }
    public static ProxySupplier bind(org.omg.CORBA.ORB orb) {
        return bind(orb, null, null, null );
    }
    public static ProxySupplier bind(org.omg.CORBA.ORB orb, String name) {
        return bind(orb, name, null, null );
    }
    public static ProxySupplier bind(org.omg.CORBA.ORB orb, String name, String hostname, com.inprise.vbroker.CORBA.BindOptions options) {
        // Non-vendor ORBs cannot bind, so they are rejected with BAD_PARAM.
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        com.inprise.vbroker.CORBA.ORB myOrb =
            (com.inprise.vbroker.CORBA.ORB) orb;

        return narrow(
            myOrb.bind( id(), name, hostname, options),
            true);
    }
    public static ProxySupplier bind(org.omg.CORBA.ORB orb, String name, byte[] objId) {
        return bind(orb, name, objId,  null, null);
    }
    /**
     * Binds by name and object id instead of repository id, and then narrows without confirming
     * the type.
     */
    public static ProxySupplier bind(org.omg.CORBA.ORB orb, String name, byte[] objId, String hostname, com.inprise.vbroker.CORBA.BindOptions options) {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        com.inprise.vbroker.CORBA.ORB myOrb =
            (com.inprise.vbroker.CORBA.ORB) orb;

        return narrow(
            myOrb.bind(name, objId,  hostname, options),
            true);
    }
    public java.lang.Object read_Object( org.omg.CORBA.portable.InputStream in) {
        return read(in);
    }
    public void write_Object(org.omg.CORBA.portable.OutputStream out, java.lang.Object o) {
        // Rejects anything that is not a ProxySupplier before delegating to the static write.
        if (!(o instanceof ProxySupplier))
            throw new org.omg.CORBA.BAD_PARAM();
        write(out, (ProxySupplier)o );
    }
    public String get_id(){return id();}
    public org.omg.CORBA.TypeCode get_type(){return type();}

    private static org.omg.CORBA.TypeCode _type = null;
    private static boolean _initializing = false;
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }
    public static ProxySupplier read(org.omg.CORBA.portable.InputStream in) {
        org.omg.CORBA.Object val = (org.omg.CORBA.Object)
            in.read_Object(_ProxySupplierStub.class);
        return narrow(val, true);
    }
    public static void write(org.omg.CORBA.portable.OutputStream out, ProxySupplier val) {
        // Null passes through as a null reference; a non-null value must be an ObjectImpl.
        if ( val != null &&
             !(val instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new org.omg.CORBA.BAD_PARAM();
        out.write_Object( val);
    }
    public static void insert(org.omg.CORBA.Any any, ProxySupplier val) {
        any.insert_Object(val, type());
    }
    public static ProxySupplier extract(org.omg.CORBA.Any any) {
        // Uses the checked narrow, so an Any holding an object that fails _is_a throws BAD_PARAM.
        return narrow(any.extract_Object());
    }
    public static org.omg.CORBA.TypeCode type() {
        // The test is repeated inside the lock on TypeCode.class so that a caller who waited does
        // not create a second TypeCode.
        if (_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                    _type = _orb().create_interface_tc(
                        id(), "ProxySupplier");
                }
            }
        }
        return _type;
    }
    public static String id() {
        return "IDL:omg.org/CosNotifyChannelAdmin/ProxySupplier:1.0";
    }
}
