/*
 * Converts between generic CORBA object references and the EventChannelFactory type, and marshals
 * that type to and from streams and Any values. Every path that yields a typed reference (bind,
 * read, extract, the public narrows) goes through the private narrow, which either returns the
 * object as is or wraps its delegate in a new _EventChannelFactoryStub. The interface TypeCode is
 * created lazily from the repository id and reused afterwards.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;

//
// IDL:omg.org/CosNotifyChannelAdmin/EventChannelFactory:1.0
//
public final class EventChannelFactoryHelper
{
    /**
     * Checked form: when the object is not already local to this type, a remote _is_a query
     * confirms the repository id first.
     */
    public static EventChannelFactory narrow(org.omg.CORBA.Object n) {
        return narrow(n, false);
    }
    /**
     * Skips the _is_a round trip, so a wrong type only shows up when an operation is invoked on
     * the returned stub.
     */
    public static EventChannelFactory unchecked_narrow(org.omg.CORBA.Object n) {
        return narrow(n, true);
    }
    /**
     * Null maps to null, and an object that already implements the interface is cast rather than
     * wrapped. Otherwise a fresh stub shares the original's delegate, so both refer to the same
     * remote target; an argument that is not an ObjectImpl fails the cast with ClassCastException.
     */
    private static EventChannelFactory narrow(org.omg.CORBA.Object n, boolean unchecked) {
        if (n == null) return null;
        if (n instanceof EventChannelFactory) return (EventChannelFactory)n;
        if (!unchecked && !n._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();
        org.omg.CORBA.portable.ObjectImpl nimpl =
            (org.omg.CORBA.portable.ObjectImpl) n;
        _EventChannelFactoryStub stub = new _EventChannelFactoryStub();
        stub._set_delegate(nimpl._get_delegate());
        return stub;
    }
    public static EventChannelFactory bind(org.omg.CORBA.ORB orb) {
        return bind(orb, null, null, null);
    }
    public static EventChannelFactory bind(org.omg.CORBA.ORB orb, String n) {
        return bind(orb, n, null, null);
    }
    /**
     * Needs the com.inprise.vbroker ORB, whose bind locates an object by this repository id and
     * optional name and host; any other ORB gives BAD_PARAM. Narrowing is unchecked because the
     * lookup was by type.
     */
    public static EventChannelFactory bind(org.omg.CORBA.ORB orb, String n,
                                    String host, com.inprise.vbroker.CORBA.BindOptions opt) {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        org.omg.CORBA.Object obj =
            ((com.inprise.vbroker.CORBA.ORB)orb).bind(id(), n, host, opt);
        EventChannelFactory ret = narrow(obj, true);
        return ret;
    }
    public static EventChannelFactory bind(org.omg.CORBA.ORB orb, String n, byte[] key) {
        return bind(orb, n, key, null, null);
    }
    /**
     * Looks up by name and object key rather than repository id, then wraps the result without
     * checking its type.
     */
    public static EventChannelFactory bind(org.omg.CORBA.ORB orb, String n, byte[] key,
                                    String host, com.inprise.vbroker.CORBA.BindOptions opt) {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        org.omg.CORBA.Object obj =
            ((com.inprise.vbroker.CORBA.ORB)orb).bind(n, key, host, opt);
        EventChannelFactory ret = narrow(obj, true);
        return ret;
    }
    public EventChannelFactoryHelper() { }
    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream in) {
        return read(in);
    }
    /**
     * Accepts only EventChannelFactory values; anything else, including null, fails instanceof and
     * raises BAD_PARAM.
     */
    public void write_Object(org.omg.CORBA.portable.OutputStream out,
                             java.lang.Object value) {
        if (!(value instanceof EventChannelFactory))
            throw new org.omg.CORBA.BAD_PARAM();
        write(out, (EventChannelFactory)value);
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
     * Passing the stub class lets the stream build a stub of that class directly, and the
     * unchecked narrow then returns it without a remote call.
     */
    public static EventChannelFactory read(InputStream in) {
        org.omg.CORBA.Object obj = in.read_Object(
            _EventChannelFactoryStub.class);
        EventChannelFactory ret = narrow(obj, true);
        return ret;
    }
    /**
     * Null is allowed and written as a nil reference; a non-null value must be an ObjectImpl.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, EventChannelFactory value) {
        if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new org.omg.CORBA.BAD_PARAM();
        out.write_Object(value);
    }
    public static void insert(org.omg.CORBA.Any any, EventChannelFactory value) {
        any.insert_Object((org.omg.CORBA.Object)value, type());
    }
    /**
     * Uses the checked narrow, so extraction can make a remote _is_a call.
     */
    public static EventChannelFactory extract(org.omg.CORBA.Any any) {
        return narrow(any.extract_Object());
    }
    private static TypeCode _type;
    private static boolean _initializing;
    /**
     * Built on first use under a lock on TypeCode.class, using the ORB singleton from _orb().
     */
    public static TypeCode type() {
        if (_type == null) {
            synchronized(TypeCode.class) {
                if (_type == null) {
                    _type = _orb().create_interface_tc( id(), "EventChannelFactory" );
                }
            }
        }
        return _type;
    }
    public static String id() {
        return "IDL:omg.org/CosNotifyChannelAdmin/EventChannelFactory:1.0";
    }
}
