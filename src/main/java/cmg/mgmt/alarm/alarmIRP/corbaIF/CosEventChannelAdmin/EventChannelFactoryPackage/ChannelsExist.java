/*
 * CORBA user exception with no fields; its message is the helper's repository id, followed by a
 * space and the reason when one is given.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage;

public final class ChannelsExist
    extends org.omg.CORBA.UserException
{
    public ChannelsExist()
    {
        super(ChannelsExistHelper.id());
    } // ctor

    public ChannelsExist(String reason)
    {
        super(ChannelsExistHelper.id() + ' ' + reason);
    } // ctor

    /**
     * Always prints the class name with empty braces; a reason given to the constructor is not
     * part of this text.
     */
    public String toString()
    {
         StringBuffer buffer = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExist {");
             buffer.append("}");
         return buffer.toString();
   } // toString
} // class ChannelsExist
