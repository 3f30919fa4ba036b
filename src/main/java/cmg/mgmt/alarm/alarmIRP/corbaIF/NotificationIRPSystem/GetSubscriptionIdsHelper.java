package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class GetSubscriptionIdsHelper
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
     * Reads GetSubscriptionIds from stream and checks against defined exeption ID strings.
     * Throws a MARSHAL exception when violated.
     *
     * @param  stream the corba defined input stream
     * @return the CORBA mapped structure
     */
    public static GetSubscriptionIds read(org.omg.CORBA.portable.InputStream stream)
    {
        // Reading the id first keeps the stream aligned. A mismatch throws MARSHAL before the
        // reason string is read.
        if (!stream.read_string().equals(id()))
        {
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        }

        GetSubscriptionIds result = new GetSubscriptionIds();
        result.reason = stream.read_string();
        return result;
    }

    /**
     * Writes GetSubscriptionIds to stream.
     *
     * @param  stream the corba defined output stream
     * @param  value the CORBA mapped structure
     */
    public static void write(org.omg.CORBA.portable.OutputStream stream, GetSubscriptionIds value)
    {
        // write() must keep this order, id then reason, to match read().
        stream.write_string(id());
        stream.write_string(value.reason);
    }

    /**
     * Inserts GetSubscriptionIds into Any.
     *
     * @param  any the target Any
     * @param  value the CORBA mapped structure
     */
    public static void insert(org.omg.CORBA.Any any, GetSubscriptionIds value)
    {
        // The Holder lets the Any marshal the value later through this Helper.
        any.insert_Streamable(new GetSubscriptionIdsHolder(value));
    }

    /**
     * Extracts GetSubscriptionIds from Any.
     *
     * @param any the source Any
     * @return the CORBA mapped structure
     */
    public static GetSubscriptionIds extract(org.omg.CORBA.Any any)
    {
        GetSubscriptionIds result;

        // The broker's Any returns its stored Streamable. Otherwise the value is re-read with the
        // id check.
        if (any instanceof com.inprise.vbroker.CORBA.Any)
        {
            GetSubscriptionIdsHolder holder = new GetSubscriptionIdsHolder();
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
        // The TypeCode is built once under the class lock, and the inner check prevents a
        // duplicate.
        if (_type == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (_type == null)
                {
                    // This must list exactly the fields write() sends, currently only reason.
                    org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
                    _members[0] = new org.omg.CORBA.StructMember("reason", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
                    _type = _orb().create_exception_tc(id(), "GetSubscriptionIds", _members);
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
        // Peers must send this exact id, or read() rejects the data.
        return "IDL:3gppsa5.org/NotificationIRPSystem/GetSubscriptionIds:1.0";
    }
}
