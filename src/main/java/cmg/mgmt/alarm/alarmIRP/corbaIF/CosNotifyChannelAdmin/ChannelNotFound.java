/*
 * Represents a CORBA user exception with no data fields, whose message is the repository id from
 * ChannelNotFoundHelper.id(), optionally followed by a space and a reason given by the caller.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class ChannelNotFound extends org.omg.CORBA.UserException
{
    public ChannelNotFound()
    {
        super(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFoundHelper.id());
    }

    public ChannelNotFound(String reason)
    {
        super(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFoundHelper.id()+" "+reason);
    }

    public String toString()
    {
        // The output is a fixed type name followed by an empty brace pair, whatever reason was
        // passed in.
        StringBuffer buffer = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ChannelNotFound {");
        buffer.append("}");

        return buffer.toString();
    }
}
