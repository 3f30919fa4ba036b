/*
 * Converts between generic CORBA references and the EventChannel type and marshals it through
 * streams and Any values. The private narrow returns a reference that already has the type, or
 * wraps its delegate in a new _EventChannelStub. Only narrow(Object) and extract check the type
 * remotely with _is_a; bind and read trust the type they asked for. The interface TypeCode is
 * created once on demand.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;

//
// IDL:omg.org/CosNotifyChannelAdmin/EventChannel:1.0
//
public final class EventChannelHelper
{
    public static EventChannel narrow(org.omg.CORBA.Object n) {
        return narrow(n, false);
    }
    public static EventChannel unchecked_narrow(org.omg.CORBA.Object n) {
        return narrow(n, true);
    }
    /**
     * Null stays null. A reference of the right type is returned as is; otherwise the checked path
     * raises BAD_PARAM when _is_a fails, and a non-ObjectImpl argument throws ClassCastException.
     */
    private static EventChannel narrow(org.omg.CORBA.Object n, boolean unchecked) {
        if (n == null) return null;
        if (n instanceof EventChannel) return (EventChannel)n;
        if (!unchecked && !n._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();
        org.omg.CORBA.portable.ObjectImpl nimpl =
            (org.omg.CORBA.portable.ObjectImpl) n;
        _EventChannelStub stub = new _EventChannelStub();
        stub._set_delegate(nimpl._get_delegate());
        return stub;
    }
    public static EventChannel bind(org.omg.CORBA.ORB orb) {
        return bind(orb, null, null, null);
    }
    public static EventChannel bind(org.omg.CORBA.ORB orb, String n) {
        return bind(orb, n, null, null);
    }
    /**
     * Any ORB other than the com.inprise.vbroker one gives BAD_PARAM; null name and host leave the
     * choice of instance to that ORB's bind.
     */
    public static EventChannel bind(org.omg.CORBA.ORB orb, String n,
                                    String host, com.inprise.vbroker.CORBA.BindOptions opt) {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        org.omg.CORBA.Object obj =
            ((com.inprise.vbroker.CORBA.ORB)orb).bind(id(), n, host, opt);
        EventChannel ret = narrow(obj, true);
        return ret;
    }
    public static EventChannel bind(org.omg.CORBA.ORB orb, String n, byte[] key) {
        return bind(orb, n, key, null, null);
    }
    /**
     * Locates the object by name and object key; the result is wrapped without a type check.
     */
    public static EventChannel bind(org.omg.CORBA.ORB orb, String n, byte[] key,
                                    String host, com.inprise.vbroker.CORBA.BindOptions opt) {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        org.omg.CORBA.Object obj =
            ((com.inprise.vbroker.CORBA.ORB)orb).bind(n, key, host, opt);
        EventChannel ret = narrow(obj, true);
        return ret;
    }
    public EventChannelHelper() { }
    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream in) {
        return read(in);
    }
    /**
     * Instances serve generic marshalling code: non-EventChannel values, null included, are
     * rejected with BAD_PARAM.
     */
    public void write_Object(org.omg.CORBA.portable.OutputStream out,
                             java.lang.Object value) {
        if (!(value instanceof EventChannel))
            throw new org.omg.CORBA.BAD_PARAM();
        write(out, (EventChannel)value);
    }
    public String get_id() {
        return id();
    }
    public TypeCode get_type() {
        return type();
    }
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }
    /**
     * The stub class tells the stream which stub type to create, so no remote type check is made.
     */
    public static EventChannel read(InputStream in) {
        org.omg.CORBA.Object obj = in.read_Object(
            _EventChannelStub.class);
        EventChannel ret = narrow(obj, true);
        return ret;
    }
    /**
     * A null value is written as a nil reference; a non-null value must be an ObjectImpl or
     * BAD_PARAM is raised.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, EventChannel value) {
        if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new org.omg.CORBA.BAD_PARAM();
        out.write_Object(value);
    }
    public static void insert(org.omg.CORBA.Any any, EventChannel value) {
        any.insert_Object((org.omg.CORBA.Object)value, type());
    }
    public static EventChannel extract(org.omg.CORBA.Any any) {
        return narrow(any.extract_Object());
    }
    private static TypeCode _type;
    private static boolean _initializing;
    /**
     * Created once under a lock on TypeCode.class from the repository id, then returned from the
     * field.
     */
    public static TypeCode type() {
        if (_type == null) {
            synchronized(TypeCode.class) {
                if (_type == null) {
                    _type = _orb().create_interface_tc( id(), "EventChannel" );
                }
            }
        }
        return _type;
    }
    public static String id() {
        return "IDL:omg.org/CosNotifyChannelAdmin/EventChannel:1.0";
    }
}
