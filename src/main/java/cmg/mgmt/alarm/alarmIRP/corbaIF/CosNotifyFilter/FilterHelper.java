/*
 * Converts between generic CORBA object references and the typed Filter interface, and moves
 * Filter references through streams and Any values. The private narrow either returns a reference
 * that already is a Filter or wraps the delegate of another reference in a new _FilterStub. bind
 * obtains a reference from the vendor ORB and narrows it without a type check, while read and
 * extract also route through narrow. type() caches one interface TypeCode for the repository id.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public final class FilterHelper {

    public static Filter narrow(org.omg.CORBA.Object obj) { return narrow(obj, false); }
    public static Filter unchecked_narrow(org.omg.CORBA.Object obj) { return narrow(obj, true); }

    /**
     * When is_a is true the remote _is_a query is skipped, so unchecked_narrow, read and bind take
     * the reference's type on trust; when it is false a mismatching reference raises BAD_PARAM.
     */
    private static Filter narrow(org.omg.CORBA.Object obj, boolean is_a) {
        if (obj == null)
            return null;
        else if (obj instanceof Filter)
            return (Filter)obj;
        else if (!is_a && !obj._is_a(id()))
            throw new BAD_PARAM();
        else {
            // The new stub shares obj's delegate, so calls on the stub reach the same target as
            // obj.
            _FilterStub stub = new _FilterStub();
            ( ( org.omg.CORBA.portable.ObjectImpl ) stub)._set_delegate( ( ( org.omg.CORBA.portable.ObjectImpl ) obj)._get_delegate());
            return stub;
        }
    }

    public static Filter bind(ORB orb)
    { return bind(orb,null,null,null);}
    public static Filter bind(ORB orb, String poa_name)
    { return bind(orb,poa_name,null,null);}
    public static Filter bind(ORB orb, String poa_name,
                              String server_name, BindOptions options) {
        // Only the vendor ORB subclass offers bind by repository id; any other ORB yields
        // BAD_PARAM.
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new BAD_PARAM();
        else
            return narrow(
                ((com.inprise.vbroker.CORBA.ORB) orb).bind(id(),poa_name,server_name,options),true);
    }
    public static Filter bind(ORB orb,String object_name, byte[] object_key)
    { return bind(orb,object_name,object_key,null,null);}
    public static Filter bind(ORB orb, String object_name, byte[] object_key,
                              String server_name, BindOptions options) {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new BAD_PARAM();
        else
            return narrow(
                ((com.inprise.vbroker.CORBA.ORB) orb).bind(object_name,object_key,server_name,options),true);
    }

    public Object read_Object(InputStream _is) { return read(_is); }

    public void write_Object(OutputStream _os, Object _val) {
        if (!(_val instanceof Filter))
            throw new BAD_PARAM();
        write(_os,(Filter) _val);
    }

    public String get_id() { return id(); }
    public TypeCode get_type() { return type(); }

    private static ORB _orb() { return ORB.init(); }

    private static boolean _initializing = false;
    private static TypeCode _type;

    public static Filter read(InputStream _is) {
        return narrow(_is.read_Object(_FilterStub.class),true);
    }

    public static void write(OutputStream _os, Filter _val) {
        // null passes this check; any non-null Filter that is not an ObjectImpl, such as a plain
        // local implementation, raises BAD_PARAM.
        if (_val != null && !(_val instanceof ObjectImpl))
            throw new BAD_PARAM();
        _os.write_Object(_val);
    }

    public static void insert(Any _a, Filter _val) {
        _a.insert_Object(_val,type());
    }

    public static Filter extract(Any _a) {
        return narrow(_a.extract_Object());
    }

    public static TypeCode type() {
        // The TypeCode is created on the first call, under a lock on TypeCode.class, and every
        // later call reuses it.
        if (_type == null) {
            synchronized(TypeCode.class) {
                if (_type == null) {
                    _type = _orb().create_interface_tc(
                            id(),"Filter");
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:omg.org/CosNotifyFilter/Filter:1.0";
    }

} // FilterHelper
