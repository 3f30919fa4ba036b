/*
 * Marshals OperationNotSupported to and from ORB streams and Any values, and builds its type code.
 * The exception has no fields, so its whole wire form is its repository id string. read checks
 * that string and throws MARSHAL on any other id.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class OperationNotSupportedHelper {
    private static TypeCode _type;
    private static boolean _initializing;

    private static ORB _orb() {
        return ORB.init();
    }

    public static OperationNotSupported read(final InputStream input) {
        if (!input.read_string().equals(id())) {
            throw new MARSHAL("Mismatched repository id");
        }
        // Nothing follows the id in the stream, so a fresh instance is returned whose message is
        // the bare id.
        final OperationNotSupported result = new OperationNotSupported();
        return result;
    }

    public static void write(final OutputStream output, final OperationNotSupported value) {
        output.write_string(id());
    }

    public static void insert(final Any any, final OperationNotSupported value) {
        any.insert_Streamable(new OperationNotSupportedHolder(value));
    }

    public static OperationNotSupported extract(final Any any) {
        // A VisiBroker Any yields the value through a holder's extract_Streamable. Any other Any
        // is read from its input stream, which must start with the repository id.
        if (any instanceof com.inprise.vbroker.CORBA.Any) {
            final OperationNotSupportedHolder holder = new OperationNotSupportedHolder();
            ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(holder);
            return holder.value;
        }
        return read(any.create_input_stream());
    }

    public static TypeCode type() {
        if (OperationNotSupportedHelper._type == null) {
            // The type code is created once under double-checked locking, with an empty member
            // array. It shares the TypeCode class lock with the other helpers shown.
            synchronized (TypeCode.class) {
                if (OperationNotSupportedHelper._type == null) {
                    final StructMember[] _members;
                    _members = new StructMember[0];
                    OperationNotSupportedHelper._type = _orb().create_exception_tc(id(), "OperationNotSupported", _members);
                }
            }
        }
        return OperationNotSupportedHelper._type;
    }

    public static String id() {
        return "IDL:3gppsa5.org/NotificationIRPSystem/OperationNotSupported:1.0";
    }
}
