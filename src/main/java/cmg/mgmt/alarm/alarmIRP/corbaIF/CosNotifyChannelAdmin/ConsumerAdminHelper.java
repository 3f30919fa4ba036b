/*
 * Converts between generic CORBA references and the ConsumerAdmin interface. narrow and
 * unchecked_narrow wrap a reference in a _ConsumerAdminStub that shares its delegate, and the bind
 * overloads obtain a reference through the com.inprise.vbroker ORB. read, write, insert and
 * extract move references through streams and Any values. type lazily builds the interface
 * TypeCode under the TypeCode.class lock shared with the other helpers.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class ConsumerAdminHelper
{

    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;
        public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, false);
    }

    /**
     * Skips the _is_a query and wraps any non-null reference it is given.
     */
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin unchecked_narrow(org.omg.CORBA.Object obj)
    {
        return narrow(obj, true);
    }

    /**
     * The flag named is_a means "skip the check". It is true for unchecked_narrow, read and bind,
     * and false for narrow and extract. A null reference returns null, and an object that already
     * implements ConsumerAdmin is returned unchanged.
     */
    private static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin narrow(org.omg.CORBA.Object obj, boolean is_a)
    {
        if(obj == null) return null;
        if(obj instanceof cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin) return (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin)obj;
        // A false answer from _is_a raises BAD_PARAM before any stub is built.
        if(!is_a && !obj._is_a(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdminHelper.id())) throw new org.omg.CORBA.BAD_PARAM();
        // The cast requires an ObjectImpl. The new stub takes over obj's delegate, so both refer
        // to the same target.
        org.omg.CORBA.portable.ObjectImpl objImpl = (org.omg.CORBA.portable.ObjectImpl) obj;
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin._ConsumerAdminStub s = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin._ConsumerAdminStub();
        s._set_delegate(objImpl._get_delegate());
        return s;
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin bind(org.omg.CORBA.ORB orb)
    {
        return bind(orb, null, null, null);
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin bind(org.omg.CORBA.ORB orb, String name)
    {
        return bind(orb, name, null, null);
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin bind(org.omg.CORBA.ORB orb, String name, String host, com.inprise.vbroker.CORBA.BindOptions options)
    {
        // Only the com.inprise.vbroker ORB offers bind. Any other ORB gets BAD_PARAM, and the
        // located object is then narrowed unchecked.
        if(!(orb instanceof com.inprise.vbroker.CORBA.ORB))throw new org.omg.CORBA.BAD_PARAM();
        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(id(), name, host, options);
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdminHelper.narrow(obj, true);
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin bind(org.omg.CORBA.ORB orb, String name, byte[] key)
    {
        return bind(orb, name, key, null, null);
    }

    /**
     * Locates the object by name and object key rather than by repository id, under the same ORB
     * rule and with the same unchecked narrow.
     */
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin bind(org.omg.CORBA.ORB orb, String name, byte[] key, String host, com.inprise.vbroker.CORBA.BindOptions options)
    {
        if(!(orb instanceof com.inprise.vbroker.CORBA.ORB))throw new org.omg.CORBA.BAD_PARAM();
        org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB) orb).bind(name, key, host, options);
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdminHelper.narrow(obj, true);
    }

    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream _input)
    {
        return read(_input);
    }

    /**
     * Instance forms of write, read, id and type. This one refuses anything that is not a
     * ConsumerAdmin with BAD_PARAM.
     */
    public void write_Object(org.omg.CORBA.portable.OutputStream _output, java.lang.Object obj)
    {
        if(!(obj instanceof cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin)) throw new org.omg.CORBA.BAD_PARAM();
        write(_output, (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin)obj);
    }

    public String get_id()
    {
        return id();
    }

    public org.omg.CORBA.TypeCode get_type()
    {
        return type();
    }

    private static org.omg.CORBA.ORB _orb() { return org.omg.CORBA.ORB.init(); }
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin read(org.omg.CORBA.portable.InputStream _stream)
    {
        // Asks the stream for a reference typed as _ConsumerAdminStub, then narrows it without
        // _is_a. A null from the stream stays null.
        org.omg.CORBA.Object _o = _stream.read_Object(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin._ConsumerAdminStub.class);
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdminHelper.narrow(_o, true);
    }

    public static void write(org.omg.CORBA.portable.OutputStream _stream, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin _datum)
    {
        // Null passes through to write_Object. A non-null value must be an ObjectImpl, so a plain
        // local implementation of the interface is refused with BAD_PARAM.
        if(_datum != null && !(_datum instanceof org.omg.CORBA.portable.ObjectImpl))
        {
            throw new org.omg.CORBA.BAD_PARAM();
        } else
        {
            _stream.write_Object((org.omg.CORBA.Object)_datum);
            return;
        }
    }

    public static void insert(org.omg.CORBA.Any any, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin value)
    {
        any.insert_Object((org.omg.CORBA.Object)value, type());
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdmin extract(org.omg.CORBA.Any any)
    {
        // Unlike read, this uses the checked narrow, so a reference that fails _is_a raises
        // BAD_PARAM.
        org.omg.CORBA.Object o = any.extract_Object();
        return narrow(o);
    }

    public static org.omg.CORBA.TypeCode type()
    {
        if(_type == null)
        {
            synchronized(org.omg.CORBA.TypeCode.class)
            {
                if(_type == null)
                {
                    org.omg.CORBA.TypeCode _ret = _orb().create_interface_tc(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConsumerAdminHelper.id(), "ConsumerAdmin");
                    _type = _ret;
                }
            }
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:omg.org/CosNotifyChannelAdmin/ConsumerAdmin:1.0";
    }

}
