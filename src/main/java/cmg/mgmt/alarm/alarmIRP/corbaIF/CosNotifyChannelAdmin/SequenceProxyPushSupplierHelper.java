/*
 * Turns generic CORBA references into SequenceProxyPushSupplier references and moves them through
 * streams and Any values. The public narrow and extract go through the private narrow with the
 * remote _is_a check. Unchecked_narrow, both bind forms and read skip that check. Every successful
 * conversion of a foreign reference yields a fresh _SequenceProxyPushSupplierStub that shares the
 * original delegate. The lazily built TypeCode in _type is shared by type, get_type and insert.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public final
class SequenceProxyPushSupplierHelper {
private static TypeCode _type;
private static boolean _initializing;


    public static
    SequenceProxyPushSupplier narrow(org.omg.CORBA.Object x) {
        return narrow(x, false);
    }

    public static
    SequenceProxyPushSupplier unchecked_narrow(org.omg.CORBA.Object x) {
        return narrow(x, true);
    }

    /**
     * Returns null for null input, and returns an object that already implements the interface
     * without any remote call. A checked narrow of an object whose _is_a(id()) answers false
     * throws BAD_PARAM.
     */
    private static
    SequenceProxyPushSupplier narrow(org.omg.CORBA.Object x, boolean _dont_check) {
        if (x == null) return null;
        if (x instanceof SequenceProxyPushSupplier)
            return (SequenceProxyPushSupplier) x;

        if (!_dont_check && !x._is_a(id()))
            throw new BAD_PARAM();

        // The argument is cast to ObjectImpl so its delegate can be shared with the stub, which
        // then talks to the same remote object.
        ObjectImpl o = (ObjectImpl) x;
        _SequenceProxyPushSupplierStub stub = new _SequenceProxyPushSupplierStub();
        stub._set_delegate(o._get_delegate());
        return stub;
    }


    public static
    SequenceProxyPushSupplier bind(ORB orb) {
        return bind(orb, null, null, null);
    }
    public static
    SequenceProxyPushSupplier bind(ORB orb, String rep_id) {
        return bind(orb, rep_id, null, null);
    }
    public static
    SequenceProxyPushSupplier bind(ORB orb, String rep_id, String server, BindOptions opt) {
        // Any ORB other than the com.inprise.vbroker subclass cannot bind, so it gets BAD_PARAM. A
        // null result from the lookup narrows to null.
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new BAD_PARAM();

        return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), rep_id, server, opt), true);
    }
    public static
    SequenceProxyPushSupplier bind(ORB orb, String name, byte obj_key[]) {
        return bind(orb, name, obj_key, null, null);
    }
    public static
    SequenceProxyPushSupplier bind(ORB orb, String name, byte obj_key[], String server, BindOptions opt) {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new BAD_PARAM();

        return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(name, obj_key, server, opt), true);
    }

    public Object read_Object(InputStream input) {
        return
            read(input);
    }
    /**
     * A null value fails the instanceof test and gets BAD_PARAM here, although the static write
     * would accept it.
     */
    public void write_Object(OutputStream output, Object value) {
        if (!(value instanceof SequenceProxyPushSupplier))
            throw new BAD_PARAM();

        write(output, (SequenceProxyPushSupplier) value);
    }

    public String get_id() {
        return id();
    }
    public TypeCode get_type() {
        return type();
    }

    private static
    ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static
    SequenceProxyPushSupplier read(InputStream input) {
        return narrow(input.read_Object(_SequenceProxyPushSupplierStub.class), true);
    }
    public static
    void write(OutputStream output, SequenceProxyPushSupplier value) {
        if (value != null && !(value instanceof ObjectImpl))
            throw new BAD_PARAM();
        output.write_Object(value);
    }

    public static
    void insert(Any any, SequenceProxyPushSupplier value) {
        any.insert_Object(value, type());
    }
    public static
    SequenceProxyPushSupplier extract(Any any) {
        // Extract narrows with checking on, so a reference that is not already this interface type
        // costs a remote _is_a call.
        return narrow(any.extract_Object());
    }

    public static
    TypeCode type() {
        if (_type == null) {
            synchronized(TypeCode.class) {
                // This is checked again under the TypeCode.class lock so that a thread that waited
                // for the lock reuses the TypeCode another thread just stored.
                if (_type == null) {
                    _type = _orb().create_interface_tc(id(), "SequenceProxyPushSupplier");
                }
            }
        }
        return _type;
    }

    public static
    String id() {
        return "IDL:omg.org/CosNotifyChannelAdmin/SequenceProxyPushSupplier:1.0";
    }
}
