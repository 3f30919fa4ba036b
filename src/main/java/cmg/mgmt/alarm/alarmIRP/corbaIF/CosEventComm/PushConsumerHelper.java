/*
 * Converts generic CORBA object references into the PushConsumer type, and moves PushConsumer
 * references through streams and Any values. narrow builds a typed proxy by wrapping the
 * reference's delegate in a _PushConsumerStub. The read, extract and bind methods all pass their
 * results through narrow. write and insert go the other way. type lazily builds one TypeCode,
 * keyed by the repository id that id returns, and keeps it in a static field. The bind overloads
 * accept only a com.inprise.vbroker ORB and reject any other ORB with BAD_PARAM.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public final class PushConsumerHelper
{

private static org.omg.CORBA.TypeCode _type;

private static boolean _initializing = false;

/**
 * This is the checked form. It asks the object whether it supports the id() repository id before
 * wrapping it, so a reference of the wrong type fails here with BAD_PARAM rather than on the first
 * call.
 */
public static PushConsumer narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, false);
    }


    /**
     * Skips the remote type query, so no round trip is made. A reference of the wrong type is
     * wrapped anyway and fails only when an operation is invoked.
     */
    public static PushConsumer unchecked_narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, true);
    }


/**
 * When is_a is true the _is_a query is skipped. When it is false, a reference that does not report
 * the PushConsumer id raises BAD_PARAM.
 */
private static PushConsumer narrow(org.omg.CORBA.Object obj,
                                    boolean is_a)
    {
        if (obj == null)
            return null;
        // An object that already has the target type is returned as it is, and no new stub is
        // built.
        if (obj instanceof PushConsumer)
            return (PushConsumer) obj;
        if (!is_a && !obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();

        // The new stub shares the original reference's delegate, so both reach the same object.
        // The cast assumes that any reference reaching this point is an ObjectImpl.
        org.omg.CORBA.portable.ObjectImpl objImpl = (org.omg.CORBA.portable.ObjectImpl) obj;
        _PushConsumerStub stub = new _PushConsumerStub();
        stub._set_delegate(objImpl._get_delegate());
        return (PushConsumer) stub;
    } // narrow


public static PushConsumer bind(org.omg.CORBA.ORB orb)
    {
        return bind(orb, null, null, null);
    }


public static PushConsumer bind(org.omg.CORBA.ORB orb,
                                                        java.lang.String name)
    {
        return bind(orb, name, null, null);
    }


/**
 * Null name, host and options are passed straight to the ORB's bind, which locates an object by
 * repository id.
 */
public static PushConsumer bind(org.omg.CORBA.ORB orb,
                                                        java.lang.String name,
                                                        java.lang.String host,
                                                        com.inprise.vbroker.CORBA.BindOptions options)
    {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();

        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), name, host, options);
        // Narrowed without the remote query, because the ORB was asked for an object of exactly
        // this id.
        return narrow(obj, true);
    } // bind


public static PushConsumer bind(org.omg.CORBA.ORB orb,
                                                        java.lang.String name,
                                                        byte[] managerId)
    {
        return bind(orb, name, managerId, null, null);
    }


/**
 * Locates the object by name and manager id instead of by repository id.
 */
public static PushConsumer bind(org.omg.CORBA.ORB orb,
                                                        java.lang.String name,
                                                        byte[] managerId,
                                                        java.lang.String host,
                                                        com.inprise.vbroker.CORBA.BindOptions options)
    {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();

        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(name, managerId, host, options);
        return narrow(obj, true);
    } // bind


public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream istream)
    {
        return (java.lang.Object) read(istream);
    }


public void write_Object(org.omg.CORBA.portable.OutputStream ostream,
                             java.lang.Object value)
    {
        if (!(value instanceof PushConsumer))
            throw new org.omg.CORBA.BAD_PARAM();
        write(ostream, (PushConsumer) value);
    }


public java.lang.String get_id()
    {
        return id();
    }


public org.omg.CORBA.TypeCode get_type()
    {
        return type();
    }


/**
 * The no-argument ORB.init returns the process-wide singleton ORB, which is used here only to
 * create the TypeCode.
 */
private static org.omg.CORBA.ORB _orb()
{
    return org.omg.CORBA.ORB.init();
}


/**
 * Passing the stub class lets the stream build a _PushConsumerStub directly. The result is then
 * narrowed unchecked.
 */
public static PushConsumer read(org.omg.CORBA.portable.InputStream istream)
    {
        return (PushConsumer)narrow(istream.read_Object(_PushConsumerStub.class), true);
    }


public static void write(org.omg.CORBA.portable.OutputStream ostream,
                             PushConsumer value)
    {
        // A null value passes and is written as a nil reference. Any non-null value must be an
        // ObjectImpl.
        if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new org.omg.CORBA.BAD_PARAM();
        ostream.write_Object(value);
    }


public static void insert(org.omg.CORBA.Any any,
                              PushConsumer val)
    {
        // Tags the Any with the interface TypeCode so that receivers can recognise its content.
        any.insert_Object(val, type());
    } // insert


public static PushConsumer extract(org.omg.CORBA.Any any)
    {
        // Uses the checked narrow, so an Any holding a reference to some other interface raises
        // BAD_PARAM.
        return narrow(any.extract_Object());
    } // extract


public static org.omg.CORBA.TypeCode type()
    {
        // Double-checked lazy creation. The outer test avoids locking once _type is set, and the
        // inner test stops two threads that both saw null from each creating a TypeCode. The lock
        // is the TypeCode class object, which PushSupplierHelper also locks on.
        if (_type == null)
            synchronized (org.omg.CORBA.TypeCode.class)
        {
            if (_type == null)
                _type = _orb().create_interface_tc(id(), "PushConsumer");
        }
        return _type;
    } // type


public static java.lang.String id()
    {
        return "IDL:omg.org/CosEventComm/PushConsumer:1.0";
    }
}
