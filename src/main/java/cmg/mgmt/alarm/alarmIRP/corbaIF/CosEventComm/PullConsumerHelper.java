/*
 * Turns generic CORBA object references into PullConsumer references and moves them across streams
 * and Any values. Every path that yields a reference ends in the private narrow. That method
 * returns the object itself if it already implements PullConsumer; otherwise it wraps the object's
 * delegate in a new _PullConsumerStub. The bind overloads get a reference from a
 * com.inprise.vbroker ORB, either by repository id or by name and byte0. type builds the interface
 * TypeCode once and caches it.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.BAD_PARAM;

public final class PullConsumerHelper
{
    private static final org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    /**
     * Checked form: a non-local object that does not answer _is_a for this repository id is
     * rejected with BAD_PARAM.
     */
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer narrow(org.omg.CORBA.Object o)
    {
        return narrow(o, false);
    }

    /**
     * Skips the _is_a round trip, so the caller must already know the object is a PullConsumer.
     */
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer unchecked_narrow(org.omg.CORBA.Object o)
    {
        return narrow(o, true);
    }

    private static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer narrow(org.omg.CORBA.Object o, boolean unchecked)
    {
        // Null maps to null, so nil references pass through without error.
        if(o == null)
            return null;
        if(o instanceof cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer)
            return (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer) o;
        // _is_a may call the remote object to ask whether it supports this repository id.
        if(!unchecked && !o._is_a(id()))
            throw new BAD_PARAM();
        // The cast throws ClassCastException if o is not an ObjectImpl. The new stub shares o's
        // delegate, so both refer to the same target.
        org.omg.CORBA.portable.ObjectImpl obj = (org.omg.CORBA.portable.ObjectImpl) o;
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm._PullConsumerStub stub = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm._PullConsumerStub();
        stub._set_delegate(obj._get_delegate());
        return stub;
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer bind(org.omg.CORBA.ORB orb)
    {
        // Passes null for s, s1 and bindoptions.
        return bind(orb, null, null, null);
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer bind(org.omg.CORBA.ORB orb, String s)
    {
        return bind(orb, s, null, null);
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer bind(org.omg.CORBA.ORB orb, String s, String s1, BindOptions bindoptions)
    {
        // bind exists only on the com.inprise.vbroker ORB, so any other ORB is refused with
        // BAD_PARAM.
        if(orb instanceof com.inprise.vbroker.CORBA.ORB) {
            org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), s, s1, bindoptions);
            return narrow(obj, true);
        } else {
            throw new BAD_PARAM();
        }
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer bind(org.omg.CORBA.ORB orb, String name, byte byte0[])
    {
        return bind(orb, name, byte0, null, null);
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer bind(org.omg.CORBA.ORB orb, String name, byte byte0[], String s, BindOptions bindoptions)
    {
        if(orb instanceof com.inprise.vbroker.CORBA.ORB) {
            // Binds by name and byte0 instead of by repository id. The result is still narrowed
            // without _is_a.
            org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(name, byte0, s, bindoptions);
            return narrow(obj, true);
        } else {
            throw new BAD_PARAM();
        }
    }

    /**
     * Instance wrappers around the static read, write, id and type, for callers that need a helper
     * object.
     */
    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream is)
    {
        return read(is);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream os, java.lang.Object obj)
    {
        // Objects that are not PullConsumers are refused with BAD_PARAM before anything is
        // written.
        if(obj instanceof cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer) {
            write(os, (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer)obj);
        } else {
            throw new BAD_PARAM();
        }
    }

    public String get_id()
    {
        return id();
    }

    public org.omg.CORBA.TypeCode get_type()
    {
        return type();
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer read(org.omg.CORBA.portable.InputStream __is)
    {
        // Asks the stream for a _PullConsumerStub, then narrows without _is_a.
        return narrow(__is.read_Object(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm._PullConsumerStub.class), true);
    }

    public static void write(org.omg.CORBA.portable.OutputStream __os, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer __value)
    {
        // Null goes out as a nil reference. Any other value must be an ObjectImpl, such as a stub,
        // or BAD_PARAM is raised.
        if(__value == null || __value instanceof org.omg.CORBA.portable.ObjectImpl)
            __os.write_Object(__value);
        else
            throw new BAD_PARAM();
    }

    public static void insert(org.omg.CORBA.Any __a, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer __value)
    {
        __a.insert_Object(__value, type());
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer extract(org.omg.CORBA.Any __a)
    {
        // Uses the checked narrow, so an extracted object that does not support this id raises
        // BAD_PARAM.
        return narrow(__a.extract_Object());
    }

    private static org.omg.CORBA.TypeCode _type;

    public static org.omg.CORBA.TypeCode type()
    {
        // Created once under a lock on the TypeCode class and reused afterwards.
        if(_type == null)
            synchronized(org.omg.CORBA.TypeCode.class) {
                if(_type == null)
                    _type = _orb().create_interface_tc(id(), "PullConsumer");
            }
        return _type;
    }

    public static String id()
    {
        return "IDL:omg.org/CosEventComm/PullConsumer:1.0";
    }

    private static boolean _initializing = false;

}
