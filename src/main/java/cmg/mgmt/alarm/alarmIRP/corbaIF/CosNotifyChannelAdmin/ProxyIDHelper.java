package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

//
// IDL:omg.org/CosNotifyChannelAdmin/ProxyID:1.0
//
/** Helper class for : ProxyID
 *
 */
public final class ProxyIDHelper
{

    /**
     * Default constructor
     */
    public ProxyIDHelper()
    { }

    /**
     * Return the ORB instance
     */
    private static ORB _orb()
    {
        // ORB.init() with no arguments returns the singleton ORB, which is only good for building
        // TypeCodes, not for invocations.
        return ORB.init();
    }

    /**
     * Read a ProxyID  from stream 'istream'
     * @param istream the input stream
     * @returns the readed instance of ProxyID
     */
    public static int read(InputStream istream)
    {
        // A ProxyID is an IDL long, so it travels as a 32-bit signed int with no extra framing.
        int new_one = istream.read_long();

        return new_one;
    }

    /**
     * Write the ProxyID  into the stream 'ostream'
     * @param ostream the output stream
     * @param value ProxyID  value
     */
    public static void write(OutputStream ostream, int value)
    {
        ostream.write_long(value);
    }

    /**
     * Insert ProxyID  into an any
     * @param a an any
     * @param t ProxyID  value
     */
    public static void insert(Any a, int t)
    {
        // The TypeCode is set before the value so the any carries the ProxyID alias and not a
        // plain long.
        a.type(type());
        a.insert_long(t);
    }

    /**
     * Extract a ProxyID  from an any
     * @param a an any
     * @returns the extracted t value
     */
    public static int extract(Any a)
    {
        // extract_long throws BAD_OPERATION if the any does not hold a long-typed value.
        return a.extract_long();
    }

    private static TypeCode _type = null;
    /**
     * Return the ProxyID  TypeCode
     * @return a TypeCode
     */
    public static TypeCode type()
    {
        // Double-checked lazy creation, so only the first caller builds the alias TypeCode; _type
        // is not volatile, so publication rests on the lock.
        if (_type == null) {
            synchronized (TypeCode.class) {
                if (_type == null) {
                    // The alias wraps tk_long, so ProxyID stays wire-compatible with a plain long
                    // while keeping its own repository id.
                    _type = _orb().create_alias_tc(ProxyIDHelper.id(), "ProxyID", _orb().get_primitive_tc(TCKind.tk_long));
                }
            }
        }
        return _type;
    }

    /**
     * Return the ProxyID  IDL ID
     * @return an ID
     */
    public static String id()
    {
        return _id;
    }

    private final static String _id = "IDL:omg.org/CosNotifyChannelAdmin/ProxyID:1.0";

}
