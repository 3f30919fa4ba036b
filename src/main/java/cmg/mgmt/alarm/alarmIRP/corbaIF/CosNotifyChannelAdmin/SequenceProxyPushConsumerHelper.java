/*
 * Converts generic CORBA object references into SequenceProxyPushConsumer references, and carries
 * such references through marshalling streams and Any values. The private narrow is the hub. The
 * public narrow and extract call it with the _is_a check on, while unchecked_narrow, bind and read
 * call it with the check off. The TypeCode is built on the first call to type() and cached in
 * _type, which insert and get_type then reuse.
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
class SequenceProxyPushConsumerHelper {
private static TypeCode _type;
private static boolean _initializing;


    public static
    SequenceProxyPushConsumer narrow(org.omg.CORBA.Object x) {
        return narrow(x, false);
    }

    public static
    SequenceProxyPushConsumer unchecked_narrow(org.omg.CORBA.Object x) {
        return narrow(x, true);
    }

    /**
     * Returns null for null, and returns the argument itself when it already implements the
     * interface. Otherwise, with checking on, it asks the remote object through _is_a whether it
     * supports id() and throws BAD_PARAM if it does not.
     */
    private static
    SequenceProxyPushConsumer narrow(org.omg.CORBA.Object x, boolean _dont_check) {
        if (x == null) return null;
        if (x instanceof SequenceProxyPushConsumer)
            return (SequenceProxyPushConsumer) x;

        if (!_dont_check && !x._is_a(id()))
            throw new BAD_PARAM();

        // The new stub takes over the original delegate, so both refer to the same remote object.
        ObjectImpl o = (ObjectImpl) x;
        _SequenceProxyPushConsumerStub stub = new _SequenceProxyPushConsumerStub();
        stub._set_delegate(o._get_delegate());
        return stub;
    }


    public static
    SequenceProxyPushConsumer bind(ORB orb) {
        return bind(orb, null, null, null);
    }
    public static
    SequenceProxyPushConsumer bind(ORB orb, String rep_id) {
        return bind(orb, rep_id, null, null);
    }
    public static
    SequenceProxyPushConsumer bind(ORB orb, String rep_id, String server, BindOptions opt) {
        // Only an ORB of the com.inprise.vbroker subclass offers bind, so any other ORB gets
        // BAD_PARAM before a lookup is tried.
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new BAD_PARAM();

        return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), rep_id, server, opt), true);
    }
    public static
    SequenceProxyPushConsumer bind(ORB orb, String name, byte obj_key[]) {
        return bind(orb, name, obj_key, null, null);
    }
    public static
    SequenceProxyPushConsumer bind(ORB orb, String name, byte obj_key[], String server, BindOptions opt) {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new BAD_PARAM();

        return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(name, obj_key, server, opt), true);
    }

    public Object read_Object(InputStream input) {
        return
            read(input);
    }
    /**
     * Null also fails this instanceof test, so unlike the static write, this path throws BAD_PARAM
     * for a null value.
     */
    public void write_Object(OutputStream output, Object value) {
        if (!(value instanceof SequenceProxyPushConsumer))
            throw new BAD_PARAM();

        write(output, (SequenceProxyPushConsumer) value);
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
    SequenceProxyPushConsumer read(InputStream input) {
        return narrow(input.read_Object(_SequenceProxyPushConsumerStub.class), true);
    }
    public static
    void write(OutputStream output, SequenceProxyPushConsumer value) {
        if (value != null && !(value instanceof ObjectImpl))
            throw new BAD_PARAM();
        output.write_Object(value);
    }

    public static
    void insert(Any any, SequenceProxyPushConsumer value) {
        any.insert_Object(value, type());
    }
    public static
    SequenceProxyPushConsumer extract(Any any) {
        return narrow(any.extract_Object());
    }

    public static
    TypeCode type() {
        // The second null test inside the lock stops a thread that waited for the monitor from
        // building another TypeCode after the first thread has set _type.
        if (_type == null) {
            synchronized(TypeCode.class) {
                if (_type == null) {
                    _type = _orb().create_interface_tc(id(), "SequenceProxyPushConsumer");
                }
            }
        }
        return _type;
    }

    public static
    String id() {
        return "IDL:omg.org/CosNotifyChannelAdmin/SequenceProxyPushConsumer:1.0";
    }
}
