/*
 * Converts ConnectionAlreadyActive to and from CORBA streams, Any values and a TypeCode. Because
 * the exception carries no fields, write emits only the repository id from id(), and read checks
 * that id before creating a new instance. insert wraps the value in ConnectionAlreadyActiveHolder,
 * whose Streamable methods call back into read, write and type here. extract takes one of two
 * paths depending on the kind of Any.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class ConnectionAlreadyActiveHelper
{

    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;
    private static org.omg.CORBA.ORB _orb() { return org.omg.CORBA.ORB.init(); }
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive read(org.omg.CORBA.portable.InputStream _stream)
    {
        // A mismatched string means the stream carries another type, so decoding fails with
        // MARSHAL and no instance is returned.
        if (!_stream.read_string().equals(id())) throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        return new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive();
    }

    /**
     * The _struct argument is ignored because there are no fields, so null and non-null values
     * produce identical output.
     */
    public static void write(org.omg.CORBA.portable.OutputStream _stream, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive _struct)
    {
        _stream.write_string(id());
    }

    public ConnectionAlreadyActiveHelper()
    {
    }

    public static void insert(org.omg.CORBA.Any any, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive value)
    {
        any.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActiveHolder(value));
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive extract(org.omg.CORBA.Any any)
    {
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive value;
        // The com.inprise.vbroker Any fills a Holder through extract_Streamable. Any other Any is
        // decoded from its input stream by read, which checks the id.
        if(any instanceof com.inprise.vbroker.CORBA.Any)
        {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActiveHolder _h = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActiveHolder();
            ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(_h);
            value = _h.value;
        }
        else
        {
            value = read(any.create_input_stream());
        }
        return value;
    }

    public static org.omg.CORBA.TypeCode type()
    {
        if(_type == null)
        {
            // Locks on TypeCode.class, the same monitor every helper shown here uses, and checks
            // again inside the lock so concurrent first calls assign the TypeCode only once.
            synchronized(org.omg.CORBA.TypeCode.class)
            {
                if(_type == null)
                {
                     org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[0];
                    _type = _orb().create_exception_tc(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActiveHelper.id(), "ConnectionAlreadyActive", _members);
                }
            }
        }
        return _type;
    }


    public static String id()
    {
        return "IDL:omg.org/CosNotifyChannelAdmin/ConnectionAlreadyActive:1.0";
    }

}
