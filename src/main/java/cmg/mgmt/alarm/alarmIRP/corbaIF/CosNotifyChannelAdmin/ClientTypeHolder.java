/*
 * Holds a ClientType in a mutable value field for CORBA out and inout parameters and for Any
 * insertion. Reading, writing and the TypeCode are all delegated to ClientTypeHelper, and _read
 * overwrites the current value.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class ClientTypeHolder
    implements org.omg.CORBA.portable.Streamable
{

    public ClientType value;

    public ClientTypeHolder()
    {
    }

    public ClientTypeHolder( ClientType initial )
    {
        value = initial;
    }

    public void _read( org.omg.CORBA.portable.InputStream _istream )
    {
        value = ClientTypeHelper.read( _istream );
    }

    public void _write( org.omg.CORBA.portable.OutputStream _ostream )
    {
        ClientTypeHelper.write( _ostream, value );
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return ClientTypeHelper.type();
    }

}
