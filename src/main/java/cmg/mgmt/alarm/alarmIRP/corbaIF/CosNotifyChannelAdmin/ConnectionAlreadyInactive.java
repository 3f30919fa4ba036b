/*
 * Represents a CORBA user exception with no fields. Both constructors pass the repository id from
 * ConnectionAlreadyInactiveHelper.id() to the superclass, and the second adds a space and the
 * given reason. toString prints a fixed name with empty braces.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class ConnectionAlreadyInactive extends org.omg.CORBA.UserException
{
    public ConnectionAlreadyInactive()
    {
        super(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactiveHelper.id());
    }

    public ConnectionAlreadyInactive(String reason)
    {
        super(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactiveHelper.id()+" "+reason);
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactive {");
        buffer.append("}");

        return buffer.toString();
    }
}
