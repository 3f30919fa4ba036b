/*
 * Defines a CORBA user exception with no fields. Its message is the repository id from
 * DisconnectedHelper, followed by a space and the reason when one is passed.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public final class Disconnected extends org.omg.CORBA.UserException
{
    public Disconnected()
    {
        super(DisconnectedHelper.id());
    }

    public Disconnected(String __why)
    {
        super(DisconnectedHelper.id() + " " + __why);
    }

    public String toString()
    {
        StringBuffer __str = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected {");
        __str.append("}");
        return __str.toString();
    }
}
