/*
 * Marshals the member-less FilterNotFound exception, which on the wire is only its repository id
 * string. read checks that id before returning a new exception and write emits just the id. Any
 * values carry it through FilterNotFoundHolder, and type() caches an exception TypeCode with no
 * members.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class FilterNotFoundHelper {

    private static ORB _orb() { return ORB.init(); }

    public static FilterNotFound read(InputStream _is) {
        FilterNotFound _output = new FilterNotFound();
        String repid = _is.read_string();
        // A leading string that differs from this repository id raises MARSHAL, so a different
        // exception is never decoded as FilterNotFound. The result comes from the no-argument
        // constructor, so a reason given by the sender does not arrive.
        if (!repid.equals(id()))
            throw new MARSHAL("Mismatched repository id");
        return _output;
    }

    public static void write(OutputStream _os, FilterNotFound _output) {
        // Nothing follows the id because the exception carries no fields; the argument itself is
        // never read.
        _os.write_string(id());
        // exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound contains no members
    }

    public static void insert(Any _a, FilterNotFound _output) {
        _a.insert_Streamable(new FilterNotFoundHolder(_output));
    }

    public static FilterNotFound extract(Any _a) {
        if (_a instanceof com.inprise.vbroker.CORBA.Any) {
            FilterNotFoundHolder tmp = new FilterNotFoundHolder();
            ((com.inprise.vbroker.CORBA.Any)_a).extract_Streamable(tmp);
            return tmp.value;
        } else {
            return read(_a.create_input_stream());
        }
    }

    private static boolean _initializing = false;
    private static TypeCode _type;

    public static TypeCode type() {
        if (_type == null) {
            synchronized(TypeCode.class) {
                if (_type == null) {
                    StructMember[] _members = new StructMember[0];
                    // no members!
                    _type = _orb().create_exception_tc(
                            id(),"FilterNotFound",_members);
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:omg.org/CosNotifyFilter/FilterNotFound:1.0";
    }

}
