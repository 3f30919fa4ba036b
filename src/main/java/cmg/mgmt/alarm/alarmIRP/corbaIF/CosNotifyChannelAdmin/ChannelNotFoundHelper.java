/*
 * Converts ChannelNotFound to and from CORBA streams, Any values and a TypeCode. The exception has
 * no fields, so its wire form is only the repository id that id() returns: write emits that
 * string, and read checks it before building a new instance. insert and extract go through
 * ChannelNotFoundHolder, and that Holder's _read, _write and _type call back into read, write and
 * type here.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class ChannelNotFoundHelper
{

    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;
    private static org.omg.CORBA.ORB _orb() { return org.omg.CORBA.ORB.init(); }
    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFound read(org.omg.CORBA.portable.InputStream _stream)
    {
        // Any other string means the stream holds a different type, so decoding stops with MARSHAL
        // instead of returning the wrong exception.
        if (!_stream.read_string().equals(id())) throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        return new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFound();
    }

    public static void write(org.omg.CORBA.portable.OutputStream _stream, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFound _struct)
    {
        // The _struct argument is never touched because there are no fields to write, so a null
        // value produces the same output.
        _stream.write_string(id());
    }

    public ChannelNotFoundHelper()
    {
    }

    public static void insert(org.omg.CORBA.Any any, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFound value)
    {
        any.insert_Streamable(new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFoundHolder(value));
    }

    public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFound extract(org.omg.CORBA.Any any)
    {
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFound value;
        // Only the com.inprise.vbroker Any offers extract_Streamable. Any other Any is decoded
        // through read on its input stream, which also checks the id.
        if(any instanceof com.inprise.vbroker.CORBA.Any)
        {
            cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFoundHolder _h = new cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFoundHolder();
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
        // Double-checked lazy build: the first caller creates a zero-member exception TypeCode
        // through the default ORB, and later calls return the cached object.
        if(_type == null)
        {
            synchronized(org.omg.CORBA.TypeCode.class)
            {
                if(_type == null)
                {
                     org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[0];
                    _type = _orb().create_exception_tc(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFoundHelper.id(), "ChannelNotFound", _members);
                }
            }
        }
        return _type;
    }


    public static String id()
    {
        return "IDL:omg.org/CosNotifyChannelAdmin/ChannelNotFound:1.0";
    }

}
