package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class ChangeSubscriptionFilterHelper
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
     * Reads ChangeSubscriptionFilter from stream and checks against defined exeption ID strings.
     * Throws a MARSHAL exception when violated.
     *
     * @param  stream the corba defined input stream
     * @return the CORBA mapped structure
     */
    public static ChangeSubscriptionFilter read(org.omg.CORBA.portable.InputStream stream)
    {
        // The repository id must be read before any field, since write() puts it first. An id from
        // another type aborts with MARSHAL instead of misreading the following string as reason.
        if (!stream.read_string().equals(id()))
        {
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        }

        ChangeSubscriptionFilter result = new ChangeSubscriptionFilter();
        result.reason = stream.read_string();
        return result;
    }

    /**
     * Writes ChangeSubscriptionFilter to stream.
     *
     * @param  stream the corba defined output stream
     * @param  value the CORBA mapped structure
     */
    public static void write(org.omg.CORBA.portable.OutputStream stream, ChangeSubscriptionFilter value)
    {
        // Field order must match read() exactly: the id string first, then reason. Reordering
        // either side breaks every peer that uses the other order.
        stream.write_string(id());
        // reason is written as a CORBA string, so its value is passed straight to the stream.
        stream.write_string(value.reason);
    }

    /**
     * Inserts ChangeSubscriptionFilter into Any.
     *
     * @param  any the target Any
     * @param  value the CORBA mapped structure
     */
    public static void insert(org.omg.CORBA.Any any, ChangeSubscriptionFilter value)
    {
        // The value is wrapped in a Holder so the Any can stream it later through _write and
        // report its type through _type.
        any.insert_Streamable(new ChangeSubscriptionFilterHolder(value));
    }

    /**
     * Extracts ChangeSubscriptionFilter from Any.
     *
     * @param any the source Any
     * @return the CORBA mapped structure
     */
    public static ChangeSubscriptionFilter extract(org.omg.CORBA.Any any)
    {
        ChangeSubscriptionFilter result;

        // The broker-specific Any can hand back the inserted Streamable directly. Any other Any is
        // decoded from its stream, which starts with the repository id.
        if (any instanceof com.inprise.vbroker.CORBA.Any)
        {
            ChangeSubscriptionFilterHolder holder = new ChangeSubscriptionFilterHolder();
            ((com.inprise.vbroker.CORBA.Any) any).extract_Streamable(holder);
            result = holder.value;
        }
        else
        {
            // This runs the same id check as read(), so a foreign payload here raises MARSHAL.
            result = read(any.create_input_stream());
        }

        return result;
    }

    private static boolean _initializing = false;
    public static org.omg.CORBA.TypeCode type()
    {
        // Checked once outside the lock and again inside it, so the TypeCode is built at most once
        // under contention.
        if (_type == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (_type == null)
                {
                    // This single member must stay in step with the fields streamed by read() and
                    // write().
                    org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
                    _members[0] = new org.omg.CORBA.StructMember("reason", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
                    // Built as an exception TypeCode, although the id names a structure. Peers
                    // compare against this kind and id.
                    _type = _orb().create_exception_tc(id(), "ChangeSubscriptionFilter", _members);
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
        // Both write() and the read() check depend on this exact string. Changing it makes the
        // code incompatible with peers still using the old id.
        return "IDL:3gppsa5.org/NotificationIRPSystem/ChangeSubscriptionFilter:1.0";
    }
}
