package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPSystem;

/**
 * Converts between CORBA object references and _NotificationIRPOperations, and reads, writes and wraps them in Any
 * values under the repository id from id().
 */
public final class _NotificationIRPOperationsHelper
{

private static org.omg.CORBA.TypeCode _type;

/**
 * Checked form: a reference that is not already local is confirmed with a remote _is_a call.
 */
public static _NotificationIRPOperations narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, false);
    }


    /**
     * Skips the _is_a check, so no remote call is made while narrowing.
     */
    public static _NotificationIRPOperations unchecked_narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, true);
    }


/**
 * With is_a false the remote type is checked with _is_a and a mismatch throws BAD_PARAM. A null
 * reference returns null.
 */
private static _NotificationIRPOperations narrow(org.omg.CORBA.Object obj,
                                    boolean is_a)
    {
        if (obj == null)
            return null;
        // An object that already implements the interface, such as a stub, is returned as is
        // without a new stub.
        if (obj instanceof _NotificationIRPOperations)
            return (_NotificationIRPOperations) obj;
        if (!is_a && !obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();

        // A reference that is not an ObjectImpl throws ClassCastException here.
        org.omg.CORBA.portable.ObjectImpl objImpl = (org.omg.CORBA.portable.ObjectImpl) obj;
        __NotificationIRPOperationsStub stub = new __NotificationIRPOperationsStub();
        // The new stub shares the original reference's delegate, so both reach the same object.
        stub._set_delegate(objImpl._get_delegate());
        return (_NotificationIRPOperations) stub;
    } // narrow


public static _NotificationIRPOperations bind(org.omg.CORBA.ORB orb)
    {
        // Null name, host and options are passed through to the ORB's bind.
        return bind(orb, null, null, null);
    }


public static _NotificationIRPOperations bind(org.omg.CORBA.ORB orb,
                                                        java.lang.String name)
    {
        return bind(orb, name, null, null);
    }


/**
 * Binding needs the VisiBroker ORB; any other ORB gets BAD_PARAM before a lookup is attempted.
 */
public static _NotificationIRPOperations bind(org.omg.CORBA.ORB orb,
                                                        java.lang.String name,
                                                        java.lang.String host,
                                                        com.inprise.vbroker.CORBA.BindOptions options)
    {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();

        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), name, host, options);
        // Not rechecked with _is_a, since the lookup was made by this interface's repository id.
        return narrow(obj, true);
    } // bind


public static _NotificationIRPOperations bind(org.omg.CORBA.ORB orb,
                                                        java.lang.String name,
                                                        byte[] managerId)
    {
        return bind(orb, name, managerId, null, null);
    }


public static _NotificationIRPOperations bind(org.omg.CORBA.ORB orb,
                                                        java.lang.String name,
                                                        byte[] managerId,
                                                        java.lang.String host,
                                                        com.inprise.vbroker.CORBA.BindOptions options)
    {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();

        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(name, managerId, host, options);
        // Narrowed without an _is_a check.
        return narrow(obj, true);
    } // bind


private static org.omg.CORBA.ORB _orb()
{
    return org.omg.CORBA.ORB.init();
}


public static _NotificationIRPOperations read(org.omg.CORBA.portable.InputStream istream)
    {
        // Narrowed without an _is_a check, and the stream is given the stub class to build.
        return (_NotificationIRPOperations)narrow(istream.read_Object(__NotificationIRPOperationsStub.class), true);
    }


public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             _NotificationIRPOperations value)
    {
        // Null passes this check. Any other value must be an ObjectImpl, or BAD_PARAM is thrown.
        if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new org.omg.CORBA.BAD_PARAM();
        ostream.write_Object(value);
    }


public static void insert(org.omg.CORBA.Any any,
                              _NotificationIRPOperations val)
    {
        any.insert_Object(val, type());
    } // insert


public static _NotificationIRPOperations extract(org.omg.CORBA.Any any)
    {
        // Uses the checked narrow, so extracting a remote reference costs an _is_a call.
        return narrow(any.extract_Object());
    } // extract


public static org.omg.CORBA.TypeCode type()
    {
        // Built once. The second test under the lock stops two threads from both creating it.
        if (_type == null)
            synchronized (org.omg.CORBA.TypeCode.class)
        {
            if (_type == null)
                _type = _orb().create_interface_tc(id(), "NotificationIRPOperations");
        }
        return _type;
    } // type


public static java.lang.String id()
    {
        return "IDL:3gppsa5.org/NotificationIRPSystem/NotificationIRPOperations:1.0";
    }
}
