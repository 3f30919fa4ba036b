/*
 * CORBA user exception with no data members. Its message is the helper's repository id, or that id
 * plus a space and the reason, e.g. reason "dup" gives "…AlreadyExists:1.0 dup".
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage;

public final class AlreadyExists
    extends org.omg.CORBA.UserException
{
    public AlreadyExists()
    {
        super(AlreadyExistsHelper.id());
    } // ctor

    public AlreadyExists(String reason)
    {
        super(AlreadyExistsHelper.id() + ' ' + reason);
    } // ctor

    /**
     * Prints only the qualified name and empty braces, since there are no members; the reason text
     * is not shown.
     */
    public String toString()
    {
         StringBuffer buffer = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists {");
             buffer.append("}");
         return buffer.toString();
   } // toString
} // class AlreadyExists
