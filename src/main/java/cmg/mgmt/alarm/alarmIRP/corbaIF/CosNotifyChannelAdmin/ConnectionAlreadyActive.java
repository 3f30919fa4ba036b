/*
 * Represents a CORBA user exception with no fields. Both constructors pass the repository id from
 * ConnectionAlreadyActiveHelper.id() to the superclass, and the second adds a space and the given
 * reason. toString prints a fixed name with empty braces.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class ConnectionAlreadyActive extends org.omg.CORBA.UserException
{
    public ConnectionAlreadyActive()
    {
        super(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActiveHelper.id());
    }

    public ConnectionAlreadyActive(String reason)
    {
        super(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActiveHelper.id()+" "+reason);
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive {");
        buffer.append("}");

        return buffer.toString();
    }
}
