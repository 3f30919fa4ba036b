/*
 * Marshals InvalidParameter to and from ORB streams and Any values, and builds its type code. On
 * the wire the exception is its repository id string followed by the parameter string. read and
 * write must keep that order, and read rejects any other leading id with MARSHAL.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class InvalidParameterHelper {
    private static TypeCode _type;
    private static boolean _initializing;

    private static ORB _orb() {
        // ORB.init() with no arguments returns the shared singleton ORB, which is used here only
        // to create type codes.
        return ORB.init();
    }

    public static InvalidParameter read(final InputStream input) {
        if (!input.read_string().equals(id())) {
            throw new MARSHAL("Mismatched repository id");
        }
        final InvalidParameter result = new InvalidParameter();
        result.parameter = input.read_string();
        return result;
    }

    public static void write(final OutputStream output, final InvalidParameter value) {
        output.write_string(id());
        output.write_string(value.parameter);
    }

    public static void insert(final Any any, final InvalidParameter value) {
        any.insert_Streamable(new InvalidParameterHolder(value));
    }

    public static InvalidParameter extract(final Any any) {
        // A VisiBroker Any holds a Streamable, so the value comes out through a holder. Any other
        // Any is decoded from its input stream, which read expects to begin with the repository
        // id.
        if (any instanceof com.inprise.vbroker.CORBA.Any) {
            final InvalidParameterHolder holder = new InvalidParameterHolder();
            ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(holder);
            return holder.value;
        }
        return read(any.create_input_stream());
    }

    public static TypeCode type() {
        if (InvalidParameterHelper._type == null) {
            // Double-checked locking builds the type code once, as an exception with a single
            // string member named parameter. The lock is the same TypeCode class object that the
            // other helpers shown use.
            synchronized (TypeCode.class) {
                if (InvalidParameterHelper._type == null) {
                    final StructMember[] _members;
                    _members = new StructMember[1];
                    _members[0] = new StructMember("parameter", _orb().get_primitive_tc(TCKind.tk_string), null);
                    InvalidParameterHelper._type = _orb().create_exception_tc(id(), "InvalidParameter", _members);
                }
            }
        }
        return InvalidParameterHelper._type;
    }

    public static String id() {
        return "IDL:3gppsa5.org/NotificationIRPSystem/InvalidParameter:1.0";
    }
}
