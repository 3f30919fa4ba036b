package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

//
// IDL:omg.org/CosNotifyChannelAdmin/ProxyPullConsumer:1.0
//
/** Helper class for : ProxyPullConsumer
 *
 */
public final class ProxyPullConsumerHelper
{

    /**
     * Default constructor
     */
    public ProxyPullConsumerHelper()
    { }

    /**
     * Narrow CORBA::Object to ProxyPullConsumer
     * @param obj the CORBA Object
     * @return ProxyPullConsumer Object
     */
    public static ProxyPullConsumer narrow(org.omg.CORBA.Object obj)
    {
        // The checked form may ask the remote object whether it supports this interface, which can
        // cost a round trip.
        return narrow(obj, false);
    }
    /**
     * Unchecked Narrow CORBA::Object to ProxyPullConsumer
     * @param obj the CORBA Object
     * @return ProxyPullConsumer Object
     */
    public static ProxyPullConsumer unchecked_narrow(org.omg.CORBA.Object obj)
    {
        // No remote type check is made; a wrong object only shows up later when a call on it
        // fails.
        return narrow(obj, true);
    }

    /**
     * Narrow CORBA::Object to ProxyPullConsumer
     * @param obj CORBA Object
     * @param is_a true to skip the remote type check
     * @return ProxyPullConsumer Object
     */
    private static ProxyPullConsumer narrow(org.omg.CORBA.Object obj, boolean is_a)
    {
        // A null reference narrows to null instead of throwing.
        if (obj == null)
            return null;
        // An object that already implements the interface is returned as-is, with no stub made for
        // it.
        if (obj instanceof ProxyPullConsumer)
            return (ProxyPullConsumer)obj;
        // The remote _is_a query only runs for the checked form; if it fails the result is
        // BAD_PARAM.
        if (!is_a && !obj._is_a(id()))
              throw new BAD_PARAM();

        // Assumes the reference is an ObjectImpl; any other object fails here with
        // ClassCastException.
        ObjectImpl impl = (ObjectImpl)obj;
        _ProxyPullConsumerStub stub = new _ProxyPullConsumerStub();
        // The new stub shares the original delegate, so both refer to the same remote object and
        // connection.
        stub._set_delegate(impl._get_delegate());

        return stub;
    }

    /**
     * Bind to an object of this type
     * @param obj the CORBA initialized reference
     * @return the binded CORBA Object
     */
    public static ProxyPullConsumer bind(ORB obj)
    {
        // With no name, host or options, the ORB picks any object of this type.
        return bind(obj, null, null, null);
    }

    /**
     * Bind to object with name <code>name</code>
     * @param obj the CORBA initialized reference
     * @param name the name of the object where to bind
     * @return the binded CORBA Object
     */
    public static ProxyPullConsumer bind(ORB obj, String name)
    {
        return bind(obj, name, null, null);
    }

    /**
     * Bind to object with name <code>name</code> running on host <code>host</code>
     * @param obj the CORBA initialized reference
     * @param name the name of the object where to bind
     * @param host the host on which the server is running
     * @return the binded CORBA Object
     */
    public static ProxyPullConsumer bind(ORB obj, String name, String host, BindOptions options)
    {
        // Binding is specific to this vendor ORB; any other ORB is rejected with BAD_PARAM.
        if (!(obj instanceof com.inprise.vbroker.CORBA.ORB))
            throw new BAD_PARAM();
        // Unchecked narrow, since the bind was already made by this interface's repository id.
        return narrow(((com.inprise.vbroker.CORBA.ORB)obj).bind(ProxyPullConsumerHelper.id(), name, host, options), true);
    }

    public static ProxyPullConsumer bind(ORB obj, String name, byte[] objKey)
    {
        return bind(obj, name, objKey, null, null);
    }

    /**
     * Bind to object with key <code>objKey</code> running on host <code>host</code>
     * If <code>objKey</code> is null then <code>name</code> is used to retrieve the binded object
     * If <code>name</code> is null then <code>objKey</code> is used to retrieve the binded object
     * @param obj the CORBA initialized reference
     * @param name the name of the object where to bind
     * @param objKey the key of the object where to bind
     * @param host the host on which the server is running
     * @return the binded CORBA Object
     */
    public static ProxyPullConsumer bind(ORB obj, String name, byte[] objKey, String host, BindOptions options)
    {
        if (!(obj instanceof com.inprise.vbroker.CORBA.ORB))
            throw new BAD_PARAM();
        // The bind here is by name or object key and not by repository id, yet the narrow is still
        // unchecked, so a mismatched object fails only on first use.
        return narrow(((com.inprise.vbroker.CORBA.ORB)obj).bind(name, objKey, host, options), true);
    }

    /**
     * Read ProxyPullConsumer from a marshalled stream
     * @param istream the input stream
     * @return the readed ProxyPullConsumer value
     */
    public Object read_Object(InputStream istream)
    {
        return read(istream);
    }
    /**
     * Write ProxyPullConsumer to a marshalled stream
     * @param ostream the output stream
     * @param value ProxyPullConsumer value
     */
    public void write_Object(OutputStream ostream, Object value)
    {
        // Only values of this interface may be written; anything else is rejected with BAD_PARAM.
        if (!(value instanceof ProxyPullConsumer))
             throw new BAD_PARAM();
        write(ostream, (ProxyPullConsumer)value);
    }

    public String get_id()
    {
        return id();
    }

    public org.omg.CORBA.TypeCode get_type()
    {
        return type();
    }

    /**
     * Return the ORB instance
     */
    private static ORB _orb()
    {
        return ORB.init();
    }

    /**
     * Read a ProxyPullConsumer  from stream 'istream'
     * @param istream the input stream
     * @returns the readed instance of ProxyPullConsumer
     */
    public static ProxyPullConsumer read(InputStream istream)
    {
        ProxyPullConsumer new_one;

        // Passing the stub class lets the ORB build the right stub type; the narrow is unchecked
        // because the stream gives the type.
        new_one = (ProxyPullConsumer)narrow(istream.read_Object(_ProxyPullConsumerStub.class), true);

        return new_one;
    }

    /**
     * Write the ProxyPullConsumer  into the stream 'ostream'
     * @param ostream the output stream
     * @param value ProxyPullConsumer  value
     */
    public static void write(OutputStream ostream, ProxyPullConsumer value)
    {
        // Null is allowed and written as a nil reference; any other non-ObjectImpl is rejected
        // because it cannot be marshalled.
        if (value != null && !(value instanceof ObjectImpl))
            throw new BAD_PARAM();
        ostream.write_Object((ObjectImpl)value);
    }

    /**
     * Insert ProxyPullConsumer  into an any
     * @param a an any
     * @param t ProxyPullConsumer  value
     */
    public static void insert(Any a, ProxyPullConsumer t)
    {
        a.insert_Object((ProxyPullConsumer)t, type());
    }

    /**
     * Extract a ProxyPullConsumer  from an any
     * @param a an any
     * @returns the extracted t value
     */
    public static ProxyPullConsumer extract(Any a)
    {
        // Uses the checked narrow, so a non-matching object may cost a remote _is_a call and then
        // throw BAD_PARAM.
        return narrow(a.extract_Object());
    }

    private static TypeCode _type = null;
    /**
     * Return the ProxyPullConsumer  TypeCode
     * @return a TypeCode
     */
    public static TypeCode type()
    {
        // Lazy, double-checked creation, the same pattern used by the other helpers; the lock is
        // on TypeCode.class and is shared across them.
        if (_type == null) {
            synchronized (TypeCode.class) {
                if (_type == null) {
                    _type = _orb().create_interface_tc(ProxyPullConsumerHelper.id(), "ProxyPullConsumer");
                }
            }
        }
        return _type;
    }

    /**
     * Return the ProxyPullConsumer  IDL ID
     * @return an ID
     */
    public static String id()
    {
        return _id;
    }

    private final static String _id = "IDL:omg.org/CosNotifyChannelAdmin/ProxyPullConsumer:1.0";

}
