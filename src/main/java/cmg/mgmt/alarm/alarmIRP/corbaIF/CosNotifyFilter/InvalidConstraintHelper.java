/*
 * Marshals InvalidConstraint as the repository id string followed by the constr member, encoded by
 * ConstraintExpHelper. read and write keep that order. Any values go through
 * InvalidConstraintHolder, or through read on the Any's stream when it is not the vendor Any.
 * type() caches an exception TypeCode with the single constr member.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class InvalidConstraintHelper {

    private static ORB _orb() { return ORB.init(); }

    public static InvalidConstraint read(InputStream _is) {
        InvalidConstraint _output = new InvalidConstraint();
        String repid = _is.read_string();
        // A mismatching leading string raises MARSHAL before any member is read, with the stream
        // left just after that string.
        if (!repid.equals(id()))
            throw new MARSHAL("Mismatched repository id");

        _output.constr = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExpHelper.read(_is);
        return _output;
    }

    public static void write(OutputStream _os, InvalidConstraint _output) {
        _os.write_string(id());

        // A null constr cannot be encoded, so it raises BAD_PARAM; by then the id is already on
        // the stream.
        if (_output.constr == null)
            throw new BAD_PARAM("Invalid array length");
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.ConstraintExpHelper.write(_os,_output.constr);
    }

    public static void insert(Any _a, InvalidConstraint _output) {
        _a.insert_Streamable(new InvalidConstraintHolder(_output));
    }

    public static InvalidConstraint extract(Any _a) {
        if (_a instanceof com.inprise.vbroker.CORBA.Any) {
            InvalidConstraintHolder tmp = new InvalidConstraintHolder();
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
                    StructMember[] _members = new StructMember[1];
            // The member's name and TypeCode follow what write emits, with constr as the only
            // field.
            _members[0] = new StructMember("constr",ConstraintExpHelper.type(),null);
            _type = _orb().create_exception_tc(
                            id(),"InvalidConstraint",_members);
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:omg.org/CosNotifyFilter/InvalidConstraint:1.0";
    }

}
