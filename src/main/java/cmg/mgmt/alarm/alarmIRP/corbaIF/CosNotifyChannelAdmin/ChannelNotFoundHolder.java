/*
 * Wraps a ChannelNotFound in a public, mutable value field so it can travel as a CORBA out or
 * inout parameter or be put into an Any as a Streamable. All three Streamable methods delegate to
 * ChannelNotFoundHelper, so the wire form and TypeCode match the helper's exactly. _read replaces
 * whatever value held before.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class ChannelNotFoundHolder
    implements org.omg.CORBA.portable.Streamable
{

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFound value;

    public ChannelNotFoundHolder()
    {
    }

    public ChannelNotFoundHolder( cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFound initial )
    {
        value = initial;
    }

    public void _read( org.omg.CORBA.portable.InputStream _istream )
    {
        value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFoundHelper.read( _istream );
    }

    public void _write( org.omg.CORBA.portable.OutputStream _ostream )
    {
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFoundHelper.write( _ostream, value );
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFoundHelper.type();
    }

}
