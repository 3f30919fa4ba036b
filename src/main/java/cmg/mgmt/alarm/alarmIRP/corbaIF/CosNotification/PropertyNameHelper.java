package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

/**
 * Alias PropertyName: travels as the type it names, under its own repository id.
 */
public final class PropertyNameHelper
{
    /**
     * Filled on the first call to type() and reused after that.
     */
    private static org.omg.CORBA.TypeCode _type = null;

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static String read(org.omg.CORBA.portable.InputStream istream)
    {
        return istream.read_string();
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, String value)
    {
        ostream.write_string(value);
    }

    public static void insert(org.omg.CORBA.Any a, String t)
    {
        a.type(type());
        org.omg.CORBA.portable.OutputStream ostream = a.create_output_stream();
        write(ostream, t);
        // Reading the written bytes back gives the Any both the alias type code and the string.
        // extract then reads the string from that same content.
        a.read_value(ostream.create_input_stream(), type());
    }

    public static String extract(org.omg.CORBA.Any a)
    {
        return read(a.create_input_stream());
    }

    /**
     * Built once under the TypeCode class lock and cached after that. The alias wraps tk_string.
     */
    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (_type == null)
                    _type = _orb().create_alias_tc(id(), "PropertyName", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
            }
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:omg.org/CosNotification/PropertyName:1.0";
    }
}
