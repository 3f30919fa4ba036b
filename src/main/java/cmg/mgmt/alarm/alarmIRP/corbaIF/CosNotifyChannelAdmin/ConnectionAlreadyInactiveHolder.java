/*
 * Wraps a ConnectionAlreadyInactive in a mutable value field so it can be passed as a CORBA out or
 * inout parameter or put into an Any as a Streamable. _read, _write and _type each hand their work
 * to ConnectionAlreadyInactiveHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class ConnectionAlreadyInactiveHolder
    implements org.omg.CORBA.portable.Streamable
{

    /**
     * Null after the no-argument constructor. It is set by the caller, by the other constructor or
     * by _read, and _write sends whatever it holds.
     */
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactive value;

    public ConnectionAlreadyInactiveHolder()
    {
    }

    public ConnectionAlreadyInactiveHolder( cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactive initial )
    {
        value = initial;
    }

    public void _read( org.omg.CORBA.portable.InputStream _istream )
    {
        value = cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactiveHelper.read( _istream );
    }

    public void _write( org.omg.CORBA.portable.OutputStream _ostream )
    {
        cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactiveHelper.write( _ostream, value );
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactiveHelper.type();
    }

}
