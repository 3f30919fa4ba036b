/*
 * Wraps a ConnectionAlreadyActive in a public, mutable value field so it can serve as a CORBA out
 * or inout parameter or be put into an Any as a Streamable. Encoding, decoding and the TypeCode
 * all come from ConnectionAlreadyActiveHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class ConnectionAlreadyActiveHolder
    implements org.omg.CORBA.portable.Streamable
{

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive value;

    public ConnectionAlreadyActiveHolder()
    {
    }

    public ConnectionAlreadyActiveHolder( cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive initial )
    {
        value = initial;
    }

    public void _read( org.omg.CORBA.portable.InputStream _istream )
    {
        // Replaces value with a new instance decoded from the stream. The previous object is
        // dropped, not updated.
        value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActiveHelper.read( _istream );
    }

    public void _write( org.omg.CORBA.portable.OutputStream _ostream )
    {
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActiveHelper.write( _ostream, value );
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActiveHelper.type();
    }

}
