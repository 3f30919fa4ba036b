/*
 * Marshals the parameter-carrying exception as its repository id string followed by the parameter
 * string, and moves it into and out of Any values through the Holder. read and write must keep the
 * same field order, because read checks the leading id before it takes the parameter. type()
 * builds the exception TypeCode once, with a single string member, and caches it in a static
 * field.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

public final class ParameterNotSupportedHelper
{
    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupported read(org.omg.CORBA.portable.InputStream _in)
    {
        String _id = _in.read_string();
        // A different leading id means the stream holds another type, so it fails with MARSHAL
        // instead of taking the next string as the parameter.
        if (!_id.equals(id()))
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupported _ex = new cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupported();

        _ex.parameter = _in.read_string();

        return _ex;
    }

    public static void write(org.omg.CORBA.portable.OutputStream _out, cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupported _ex)
    {
        _out.write_string(id());

        _out.write_string(_ex.parameter);
    }

    public static void insert(org.omg.CORBA.Any _a, cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupported _s)
    {
        _a.insert_Streamable(new ParameterNotSupportedHolder(_s));
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupported extract(org.omg.CORBA.Any _a)
    {
        // The ORB-specific Any hands over its stored Streamable directly; any other Any is decoded
        // from its input stream, which begins with the repository id.
        if (_a instanceof com.inprise.vbroker.CORBA.Any)
        {
            ParameterNotSupportedHolder _h = new ParameterNotSupportedHolder();
            ((com.inprise.vbroker.CORBA.Any) _a).extract_Streamable(_h);
            return _h.value;
        }
        else
        {
            return read(_a.create_input_stream());
        }
    }

    private static org.omg.CORBA.TypeCode _type;

    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null)
        {
            org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
            // The null check is repeated under the shared TypeCode class lock, so concurrent first
            // calls build only one TypeCode.
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (_type == null)
                {
                    _members[0] = new org.omg.CORBA.StructMember("parameter", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
                    _type = _orb().create_exception_tc(ParameterNotSupportedHelper.id(), "ParameterNotSupported", _members);
                }
            }
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:3gppsa5.org/AlarmIRPSystem/ParameterNotSupported:1.0";
    }

    private static boolean _initializing;
}
