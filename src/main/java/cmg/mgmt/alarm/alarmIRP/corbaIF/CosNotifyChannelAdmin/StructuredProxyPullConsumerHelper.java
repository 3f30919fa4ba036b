package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

/**
 * Converts between CORBA object references and StructuredProxyPullConsumer, and reads, writes and wraps them in Any
 * values under the repository id from id().
 */
public final class StructuredProxyPullConsumerHelper
{

/**
 * Built lazily by type() and then reused.
 */
private static org.omg.CORBA.TypeCode _type;

/**
 * A checked narrow. It may ask the remote object through _is_a, which can be a remote call.
 */
public static StructuredProxyPullConsumer narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, false);
    }


    /**
     * Skips the _is_a check, so a reference of the wrong type shows up only when an operation is
     * invoked on it.
     */
    public static StructuredProxyPullConsumer unchecked_narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, true);
    }


/**
 * With is_a false the remote type is checked with _is_a and a mismatch throws BAD_PARAM. A null
 * reference returns null.
 */
private static StructuredProxyPullConsumer narrow(org.omg.CORBA.Object obj,
                                    boolean is_a)
    {
        if (obj == null)
            return null;
        // An object already of this type, such as a stub or local object, is returned without a
        // new stub.
        if (obj instanceof StructuredProxyPullConsumer)
            return (StructuredProxyPullConsumer) obj;
        if (!is_a && !obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();

        // A reference that is not an ObjectImpl fails this cast with ClassCastException.
        org.omg.CORBA.portable.ObjectImpl objImpl = (org.omg.CORBA.portable.ObjectImpl) obj;
        _StructuredProxyPullConsumerStub stub = new _StructuredProxyPullConsumerStub();
        // The new stub shares obj's delegate, so both talk to the same target.
        stub._set_delegate(objImpl._get_delegate());
        return (StructuredProxyPullConsumer) stub;
    } // narrow


public static StructuredProxyPullConsumer bind(org.omg.CORBA.ORB orb)
    {
        return bind(orb, null, null, null);
    }


public static StructuredProxyPullConsumer bind(org.omg.CORBA.ORB orb,
                                                        java.lang.String name)
    {
        return bind(orb, name, null, null);
    }


/**
 * Binding needs the VisiBroker ORB; any other ORB gets BAD_PARAM before a lookup is attempted.
 */
public static StructuredProxyPullConsumer bind(org.omg.CORBA.ORB orb,
                                                        java.lang.String name,
                                                        java.lang.String host,
                                                        com.inprise.vbroker.CORBA.BindOptions options)
    {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();

        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), name, host, options);
        // Unchecked, because the bind already looked up by this interface's repository id.
        return narrow(obj, true);
    } // bind


public static StructuredProxyPullConsumer bind(org.omg.CORBA.ORB orb,
                                                        java.lang.String name,
                                                        byte[] managerId)
    {
        return bind(orb, name, managerId, null, null);
    }


public static StructuredProxyPullConsumer bind(org.omg.CORBA.ORB orb,
                                                        java.lang.String name,
                                                        byte[] managerId,
                                                        java.lang.String host,
                                                        com.inprise.vbroker.CORBA.BindOptions options)
    {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();

        // This overload looks up by name and manager id, not by repository id.
        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(name, managerId, host, options);
        return narrow(obj, true);
    } // bind


private static org.omg.CORBA.ORB _orb()
{
    // The no-argument init returns the singleton ORB, which is used here only to build the
    // TypeCode.
    return org.omg.CORBA.ORB.init();
}


public static StructuredProxyPullConsumer read(org.omg.CORBA.portable.InputStream istream)
    {
        // The stub class is passed to read_Object, and the narrow is unchecked, so no _is_a call
        // is made while unmarshalling.
        return (StructuredProxyPullConsumer)narrow(istream.read_Object(_StructuredProxyPullConsumerStub.class), true);
    }


public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             StructuredProxyPullConsumer value)
    {
        // null is written as a nil reference. Only ObjectImpl instances can be marshalled.
        if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new org.omg.CORBA.BAD_PARAM();
        ostream.write_Object(value);
    }


public static void insert(org.omg.CORBA.Any any,
                              StructuredProxyPullConsumer val)
    {
        any.insert_Object(val, type());
    } // insert


public static StructuredProxyPullConsumer extract(org.omg.CORBA.Any any)
    {
        // Unlike read, extract uses the checked narrow and may call _is_a.
        return narrow(any.extract_Object());
    } // extract


public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null)
            synchronized (org.omg.CORBA.TypeCode.class)
        {
            // Rechecked inside the lock so that two threads do not both create the TypeCode. The
            // lock on TypeCode.class is shared with every helper that uses it.
            if (_type == null)
                _type = _orb().create_interface_tc(id(), "StructuredProxyPullConsumer");
        }
        return _type;
    } // type


public static java.lang.String id()
    {
        return "IDL:omg.org/CosNotifyChannelAdmin/StructuredProxyPullConsumer:1.0";
    }
}
