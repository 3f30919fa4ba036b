package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

public final class GetNotificationIRPVersionHelper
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
     * Reads GetNotificationIRPVersion from stream and checks against defined exeption ID strings.
     * Throws a MARSHAL exception when violated.
     *
     * @param  stream the corba defined input stream
     * @return the CORBA mapped structure
     */
    public static GetNotificationIRPVersion read(org.omg.CORBA.portable.InputStream stream)
    {
        // The id must be consumed first to keep the stream aligned. A foreign id throws MARSHAL
        // before reason is read.
        if (!stream.read_string().equals(id()))
        {
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        }

        GetNotificationIRPVersion result = new GetNotificationIRPVersion();
        result.reason = stream.read_string();
        return result;
    }

    /**
     * Writes GetNotificationIRPVersion to stream.
     *
     * @param  stream the corba defined output stream
     * @param  value the CORBA mapped structure
     */
    public static void write(org.omg.CORBA.portable.OutputStream stream, GetNotificationIRPVersion value)
    {
        // The order here, id then reason, is the wire contract read() depends on.
        stream.write_string(id());
        stream.write_string(value.reason);
    }

    /**
     * Inserts GetNotificationIRPVersion into Any.
     *
     * @param  any the target Any
     * @param  value the CORBA mapped structure
     */
    public static void insert(org.omg.CORBA.Any any, GetNotificationIRPVersion value)
    {
        // A Holder wraps the value so the Any can stream and type it on demand.
        any.insert_Streamable(new GetNotificationIRPVersionHolder(value));
    }

    /**
     * Extracts GetNotificationIRPVersion from Any.
     *
     * @param any the source Any
     * @return the CORBA mapped structure
     */
    public static GetNotificationIRPVersion extract(org.omg.CORBA.Any any)
    {
        GetNotificationIRPVersion result;

        // The broker's own Any yields the Streamable directly. Any other Any goes through read()
        // and its id check.
        if (any instanceof com.inprise.vbroker.CORBA.Any)
        {
            GetNotificationIRPVersionHolder holder = new GetNotificationIRPVersionHolder();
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
        // The lock is taken only while _type is unset. The inner check stops a second build.
        if (_type == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (_type == null)
                {
                    // The member list mirrors the streamed fields: just reason, as a string.
                    org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
                    _members[0] = new org.omg.CORBA.StructMember("reason", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
                    _type = _orb().create_exception_tc(id(), "GetNotificationIRPVersion", _members);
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
        // This is the first thing written and the first thing checked when reading. Both sides
        // must use the same text.
        return "IDL:3gppsa5.org/NotificationIRPSystem/GetNotificationIRPVersion:1.0";
    }
}
