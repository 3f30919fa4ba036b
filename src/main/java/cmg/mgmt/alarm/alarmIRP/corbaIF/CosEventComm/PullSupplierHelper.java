/*
 * Turns generic CORBA object references into PullSupplier references and marshals them through
 * streams and Any values. Every path that produces a reference goes through the private narrow.
 * That method returns the object unchanged when it already implements PullSupplier; otherwise it
 * builds a _PullSupplierStub sharing the object's delegate. The bind overloads obtain references
 * from a com.inprise.vbroker ORB. type caches the interface TypeCode after first use.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.BAD_PARAM;

public final class PullSupplierHelper
{
    private static final org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    /**
     * Checked form: an object that is not already a PullSupplier and fails _is_a for this id
     * raises BAD_PARAM.
     */
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier narrow(org.omg.CORBA.Object o)
    {
        return narrow(o, false);
    }

    /**
     * Skips _is_a, so no remote type check is made; the caller must know the object's type.
     */
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier unchecked_narrow(org.omg.CORBA.Object o)
    {
        return narrow(o, true);
    }

    private static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier narrow(org.omg.CORBA.Object o, boolean unchecked)
    {
        // A nil reference stays null instead of raising an error.
        if(o == null)
            return null;
        if(o instanceof cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier)
            return (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier) o;
        if(!unchecked && !o._is_a(id()))
            throw new BAD_PARAM();
        // Throws ClassCastException if o is not an ObjectImpl. The stub reuses o's delegate, so it
        // refers to the same target as o.
        org.omg.CORBA.portable.ObjectImpl obj = (org.omg.CORBA.portable.ObjectImpl) o;
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm._PullSupplierStub stub = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm._PullSupplierStub();
        stub._set_delegate(obj._get_delegate());
        return stub;
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier bind(org.omg.CORBA.ORB orb)
    {
        // Passes null for s, s1 and bindoptions.
        return bind(orb, null, null, null);
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier bind(org.omg.CORBA.ORB orb, String s)
    {
        return bind(orb, s, null, null);
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier bind(org.omg.CORBA.ORB orb, String s, String s1, BindOptions bindoptions)
    {
        // Any ORB other than com.inprise.vbroker gets BAD_PARAM, since only that ORB provides
        // bind.
        if(orb instanceof com.inprise.vbroker.CORBA.ORB) {
            org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), s, s1, bindoptions);
            return narrow(obj, true);
        } else {
            throw new BAD_PARAM();
        }
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier bind(org.omg.CORBA.ORB orb, String name, byte byte0[])
    {
        return bind(orb, name, byte0, null, null);
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier bind(org.omg.CORBA.ORB orb, String name, byte byte0[], String s, BindOptions bindoptions)
    {
        if(orb instanceof com.inprise.vbroker.CORBA.ORB) {
            // Looks up by name and byte0 rather than by repository id. The result is still
            // narrowed without _is_a.
            org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(name, byte0, s, bindoptions);
            return narrow(obj, true);
        } else {
            throw new BAD_PARAM();
        }
    }

    /**
     * Instance forms of the static read, write, id and type.
     */
    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream is)
    {
        return read(is);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream os, java.lang.Object obj)
    {
        // Rejects any object that is not a PullSupplier with BAD_PARAM before writing.
        if(obj instanceof cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier) {
            write(os, (cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier)obj);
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

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier read(org.omg.CORBA.portable.InputStream __is)
    {
        // Requests a _PullSupplierStub from the stream and narrows it without a remote check.
        return narrow(__is.read_Object(cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm._PullSupplierStub.class), true);
    }

    public static void write(org.omg.CORBA.portable.OutputStream __os, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier __value)
    {
        // Null is written as a nil reference. Non-ObjectImpl implementations cannot be marshalled
        // and raise BAD_PARAM.
        if(__value == null || __value instanceof org.omg.CORBA.portable.ObjectImpl)
            __os.write_Object(__value);
        else
            throw new BAD_PARAM();
    }

    public static void insert(org.omg.CORBA.Any __a, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier __value)
    {
        __a.insert_Object(__value, type());
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier extract(org.omg.CORBA.Any __a)
    {
        // Checked narrow: an extracted object that does not support this id raises BAD_PARAM.
        return narrow(__a.extract_Object());
    }

    private static org.omg.CORBA.TypeCode _type;

    public static org.omg.CORBA.TypeCode type()
    {
        // Lazily created under a lock on the TypeCode class, then reused.
        if(_type == null)
            synchronized(org.omg.CORBA.TypeCode.class) {
                if(_type == null)
                    _type = _orb().create_interface_tc(id(), "PullSupplier");
            }
        return _type;
    }

    public static String id()
    {
        return "IDL:omg.org/CosEventComm/PullSupplier:1.0";
    }

    private static boolean _initializing = false;

}
