/*
 * Turns generic CORBA references into typed SupplierAdmin references and carries them through
 * streams and Any values. Narrowing reuses an object that already implements SupplierAdmin.
 * Otherwise it wraps the reference's delegate in a new _SupplierAdminStub, optionally after a
 * remote _is_a check against id(). The bind overloads fetch references from the vendor ORB class
 * and narrow them unchecked, and the TypeCode is built once and cached in _type.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import com.inprise.vbroker.CORBA.BindOptions;

public final class SupplierAdminHelper
{
    private static boolean _initializing = false;
    private static org.omg.CORBA.TypeCode _type;
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin narrow(org.omg.CORBA.Object object)
    {
        return narrow(object, false);
    }
    /**
     * Skips the _is_a check, so a reference of the wrong type is still wrapped and fails only when
     * an operation is invoked on it.
     */
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin unchecked_narrow(org.omg.CORBA.Object object)
    {
        return narrow(object, true);
    }
    private static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin narrow(org.omg.CORBA.Object object, boolean uncheck)
    {
        if (object == null)
        {
            return null;
        }
        if (object instanceof SupplierAdmin)
        {
            return (SupplierAdmin) object;
        }
        // _is_a runs only after the null and local-instance cases have been ruled out, and a false
        // answer becomes BAD_PARAM.
        if (!uncheck && !object._is_a(id()))
        {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        org.omg.CORBA.portable.ObjectImpl oi = (org.omg.CORBA.portable.ObjectImpl) object;
        _SupplierAdminStub stub = new _SupplierAdminStub();
        // The stub shares the original reference's delegate, so its calls go through the same ORB
        // delegate as the reference it came from.
        stub._set_delegate(oi._get_delegate());
        return stub;
    }
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin bind(org.omg.CORBA.ORB orb)
    {
        return bind(orb, (String) null, (String) null, (BindOptions) null);
    }
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin bind(org.omg.CORBA.ORB orb, String name)
    {
        return bind(orb, name, (String) null, (BindOptions) null);
    }
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin bind(org.omg.CORBA.ORB orb, String name, String hostname, BindOptions opts)
    {
        // Only the vendor ORB class offers bind, so any other ORB implementation is refused with
        // BAD_PARAM.
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
        {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), name, hostname, opts), true);
    }
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin bind(org.omg.CORBA.ORB orb, String name, byte addr[])
    {
        return bind(orb, name, addr, (String) null, (BindOptions) null);
    }
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin bind(org.omg.CORBA.ORB orb, String name, byte addr[], String hostname, BindOptions opts)
    {
        if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
        {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        return narrow(((com.inprise.vbroker.CORBA.ORB) orb).bind(name, addr, hostname, opts), true);
    }
    /**
     * Instance adapters over the static read, write, id and type methods; write_Object rejects
     * anything that is not a SupplierAdmin with BAD_PARAM.
     */
    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream in)
    {
        return read(in);
    }
    public void write_Object(org.omg.CORBA.portable.OutputStream os, java.lang.Object object)
    {
        if (!(object instanceof SupplierAdmin))
        {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        write(os, (SupplierAdmin) object);
    }
    public String get_id()
    {
        return id();
    }
    public org.omg.CORBA.TypeCode get_type()
    {
        return type();
    }
    // Implementation of _Helper methods...
    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin read(org.omg.CORBA.portable.InputStream in)
    {
        // The stream builds a _SupplierAdminStub, which is then narrowed without a remote type
        // check.
        return SupplierAdminHelper.narrow(in.read_Object(_SupplierAdminStub.class), true);
    }
    public static void write(org.omg.CORBA.portable.OutputStream out, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin value)
    {
        // A null value is written as a nil reference; a non-null value must be an ObjectImpl or
        // BAD_PARAM is thrown.
        if (value == null)
        {
            out.write_Object(value);
        }
        else if (value instanceof org.omg.CORBA.portable.ObjectImpl)
        {
            out.write_Object(value);
        }
        else
        {
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }
    public static void insert(org.omg.CORBA.Any any, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin value)
    {
        any.insert_Object(value, type());
    }
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.SupplierAdmin extract(org.omg.CORBA.Any any)
    {
        // Uses the checked narrow, so extraction may make a remote _is_a call and throws BAD_PARAM
        // on a type mismatch.
        return narrow(any.extract_Object());
    }
    public static org.omg.CORBA.TypeCode type()
    {
        // The first caller builds the interface TypeCode under a lock on TypeCode.class; later
        // callers get the cached one.
        if (_type == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (_type == null)
                {
                    _type = _orb().create_interface_tc(id(), "SupplierAdmin");
                }
            }
        }
        return _type;
    }
    public static String id()
    {
        return "IDL:omg.org/CosNotifyChannelAdmin/SupplierAdmin:1.0";
    }
}
