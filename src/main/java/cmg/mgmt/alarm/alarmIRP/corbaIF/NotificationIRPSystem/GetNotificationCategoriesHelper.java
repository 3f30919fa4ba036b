package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class GetNotificationCategoriesHelper
{
    private static org.omg.CORBA.TypeCode _type;

    /**
     * Returns an ORB by explicitly invoking init.
     */
    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    /**
     * Reads GetNotificationCategories from stream and checks against defined exeption ID strings.
     * Throws a MARSHAL exception when violated.
     *
     * @param  stream the corba defined input stream
     * @return the CORBA mapped structure
     */
    public static GetNotificationCategories read(org.omg.CORBA.portable.InputStream stream)
    {
        // The leading id guards against decoding a different exception's bytes. On a mismatch
        // MARSHAL is thrown before anything else is read.
        if (!stream.read_string().equals(id()))
        {
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        }

        GetNotificationCategories result = new GetNotificationCategories();
        result.reason = stream.read_string();
        return result;
    }

    /**
     * Writes GetNotificationCategories to stream.
     *
     * @param  stream the corba defined output stream
     * @param  value the CORBA mapped structure
     */
    public static void write(org.omg.CORBA.portable.OutputStream stream, GetNotificationCategories value)
    {
        // The id comes first, then reason. read() expects exactly this order.
        stream.write_string(id());
        stream.write_string(value.reason);
    }

    /**
     * Inserts GetNotificationCategories into Any.
     *
     * @param  any the target Any
     * @param  value the CORBA mapped structure
     */
    public static void insert(org.omg.CORBA.Any any, GetNotificationCategories value)
    {
        // Wraps the value in a Holder so the Any marshals it lazily through the Helper.
        any.insert_Streamable(new GetNotificationCategoriesHolder(value));
    }

    /**
     * Extracts GetNotificationCategories from Any.
     *
     * @param any the source Any
     * @return the CORBA mapped structure
     */
    public static GetNotificationCategories extract(org.omg.CORBA.Any any)
    {
        GetNotificationCategories result;

        // The broker's own Any returns the stored Streamable. Other Anys are re-read from a
        // stream, which applies the id check.
        if (any instanceof com.inprise.vbroker.CORBA.Any)
        {
            GetNotificationCategoriesHolder holder = new GetNotificationCategoriesHolder();
            ((com.inprise.vbroker.CORBA.Any) any).extract_Streamable(holder);
            result = holder.value;
        }
        else
        {
            result = read(any.create_input_stream());
        }

        return result;
    }

    private static boolean _initializing = false;
    public static org.omg.CORBA.TypeCode type()
    {
        // Double-checked creation guarded by the TypeCode class lock, so only one TypeCode is
        // built.
        if (_type == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (_type == null)
                {
                    // One member named reason of kind string, matching the single field write()
                    // sends.
                    org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
                    _members[0] = new org.omg.CORBA.StructMember("reason", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
                    _type = _orb().create_exception_tc(id(), "GetNotificationCategories", _members);
                }
            }
        }

        return _type;
    }

    /**
     * Returns the exepted string ID defined for the CORBA structure.
     *
     * @return the exception type ID
     */
    public static String id()
    {
        // Written before every value and checked on every read, so it must match the peer exactly.
        return "IDL:3gppsa5.org/NotificationIRPSystem/GetNotificationCategories:1.0";
    }
}
