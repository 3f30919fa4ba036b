package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

/**
 * Converts between CORBA object references and QoSAdmin, and reads, writes and wraps them in Any
 * values under the repository id from id().
 */
public final class QoSAdminHelper
{

private static org.omg.CORBA.TypeCode _type;

/**
 * Checked narrow. A reference that is not already a QoSAdmin is asked with _is_a before it is
 * wrapped.
 */
public static QoSAdmin narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, false);
    }


    /**
     * Skips the _is_a check, so no remote call is made here. The reference is wrapped as it is.
     */
    public static QoSAdmin unchecked_narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, true);
    }


/**
 * With is_a false the remote type is checked with _is_a and a mismatch throws BAD_PARAM. A null
 * reference returns null.
 */
private static QoSAdmin narrow(org.omg.CORBA.Object obj,
                                    boolean is_a)
    {
        if (obj == null)
            return null;
        // An object that is already a QoSAdmin is returned as it is, without a new stub.
        if (obj instanceof QoSAdmin)
            return (QoSAdmin) obj;
        if (!is_a && !obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();

        // The new stub takes the delegate of the given reference, so its calls go to the same
        // target.
        org.omg.CORBA.portable.ObjectImpl objImpl = (org.omg.CORBA.portable.ObjectImpl) obj;
        _QoSAdminStub stub = new _QoSAdminStub();
        stub._set_delegate(objImpl._get_delegate());
        return (QoSAdmin) stub;
    } // narrow


public static QoSAdmin bind(org.omg.CORBA.ORB orb)
    {
        return bind(orb, null, null, null);
    }


public static QoSAdmin bind(org.omg.CORBA.ORB orb,
                                                        java.lang.String name)
    {
        return bind(orb, name, null, null);
    }


/**
 * Binding needs the VisiBroker ORB; any other ORB gets BAD_PARAM before a lookup is attempted.
 */
public static QoSAdmin bind(org.omg.CORBA.ORB orb,
                                                        java.lang.String name,
                                                        java.lang.String host,
                                                        com.inprise.vbroker.CORBA.BindOptions options)
    {
        // BindOptions is a VisiBroker type. The lookup is made by this repository id, which is why
        // the result is narrowed without _is_a.
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();

        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), name, host, options);
        return narrow(obj, true);
    } // bind


public static QoSAdmin bind(org.omg.CORBA.ORB orb,
                                                        java.lang.String name,
                                                        byte[] managerId)
    {
        return bind(orb, name, managerId, null, null);
    }


public static QoSAdmin bind(org.omg.CORBA.ORB orb,
                                                        java.lang.String name,
                                                        byte[] managerId,
                                                        java.lang.String host,
                                                        com.inprise.vbroker.CORBA.BindOptions options)
    {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();

        // This form looks up by object name and managerId rather than by repository id.
        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(name, managerId, host, options);
        return narrow(obj, true);
    } // bind


private static org.omg.CORBA.ORB _orb()
{
    return org.omg.CORBA.ORB.init();
}


public static QoSAdmin read(org.omg.CORBA.portable.InputStream istream)
    {
        // The reference is read with _QoSAdminStub as its stub class, then wrapped without a
        // remote type check.
        return (QoSAdmin)narrow(istream.read_Object(_QoSAdminStub.class), true);
    }


public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             QoSAdmin value)
    {
        // null passes this check. Any other value must be an ObjectImpl to carry a reference that
        // can be written.
        if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new org.omg.CORBA.BAD_PARAM();
        ostream.write_Object(value);
    }


public static void insert(org.omg.CORBA.Any any,
                              QoSAdmin val)
    {
        any.insert_Object(val, type());
    } // insert


public static QoSAdmin extract(org.omg.CORBA.Any any)
    {
        // Uses the checked narrow, so extracting can make an _is_a call and throw BAD_PARAM on a
        // mismatch.
        return narrow(any.extract_Object());
    } // extract


public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null)
            synchronized (org.omg.CORBA.TypeCode.class)
        {
            if (_type == null)
                _type = _orb().create_interface_tc(id(), "QoSAdmin");
        }
        return _type;
    } // type


public static java.lang.String id()
    {
        return "IDL:omg.org/CosNotification/QoSAdmin:1.0";
    }
}
