/*
 * Marshals FilterID, an alias of the IDL long, so every value travels as a plain 32-bit Java int.
 * Values are read and written with the stream's long calls, and type() builds an alias TypeCode
 * over the primitive long TypeCode, created once and then cached.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class FilterIDHelper {

    private static ORB _orb() { return ORB.init(); }

    private static boolean _initializing = false;
    private static TypeCode _type;

    public static int read(InputStream _is) {
        // read_long already returns an int, so the cast changes nothing.
        return (int) _is.read_long();
    }

    public static void write(OutputStream _os, int _val) {
        _os.write_long(_val);
    }

    public static void insert(Any _a, int _val) {
           _a.type(type());
           _a.insert_long(_val);
    }

    public static int extract(Any _a) {
           return _a.extract_long();
    }

    public static TypeCode type() {
        if (_type == null) {
            synchronized(TypeCode.class) {
                if (_type == null) {
                    // The alias is built on top of the primitive long TypeCode, so the FilterID
                    // name is kept while the wire format stays a plain long.
                    TypeCode _ptc = _orb().get_primitive_tc(TCKind.tk_long);
                    
                    _type = _orb().create_alias_tc(
                            id(),"FilterID",_ptc);
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:omg.org/CosNotifyFilter/FilterID:1.0";
    }

} // FilterIDHelper
