/*
 * Marshals ParameterNotSupported to and from ORB streams and Any values, and lazily builds its
 * type code. The wire form is the repository id string followed by the parameter string. write
 * emits them in the same order that read consumes them, and read throws MARSHAL if the leading id
 * differs.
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

public final class ParameterNotSupportedHelper {
    private static TypeCode _type;
    private static boolean _initializing;

    private static ORB _orb() {
        // The argument-less ORB.init() gives the singleton ORB, which is enough for creating type
        // codes.
        return ORB.init();
    }

    public static ParameterNotSupported read(final InputStream input) {
        if (!input.read_string().equals(id())) {
            throw new MARSHAL("Mismatched repository id");
        }
        final ParameterNotSupported result = new ParameterNotSupported();
        result.parameter = input.read_string();
        return result;
    }

    public static void write(final OutputStream output, final ParameterNotSupported value) {
        output.write_string(id());
        output.write_string(value.parameter);
    }

    public static void insert(final Any any, final ParameterNotSupported value) {
        any.insert_Streamable(new ParameterNotSupportedHolder(value));
    }

    public static ParameterNotSupported extract(final Any any) {
        // For a VisiBroker Any the value is pulled out through a holder's extract_Streamable.
        // Otherwise the Any's input stream is decoded by read, which requires the repository id
        // first.
        if (any instanceof com.inprise.vbroker.CORBA.Any) {
            final ParameterNotSupportedHolder holder = new ParameterNotSupportedHolder();
            ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(holder);
            return holder.value;
        }
        return read(any.create_input_stream());
    }

    public static TypeCode type() {
        if (ParameterNotSupportedHelper._type == null) {
            // The type code is built at most once through double-checked locking, with one string
            // member named parameter. It locks the same TypeCode class object as the other helpers
            // shown.
            synchronized (TypeCode.class) {
                if (ParameterNotSupportedHelper._type == null) {
                    final StructMember[] _members;
                    _members = new StructMember[1];
                    _members[0] = new StructMember("parameter", _orb().get_primitive_tc(TCKind.tk_string), null);
                    ParameterNotSupportedHelper._type = _orb().create_exception_tc(id(), "ParameterNotSupported", _members);
                }
            }
        }
        return ParameterNotSupportedHelper._type;
    }

    public static String id() {
        return "IDL:3gppsa5.org/NotificationIRPSystem/ParameterNotSupported:1.0";
    }
}
