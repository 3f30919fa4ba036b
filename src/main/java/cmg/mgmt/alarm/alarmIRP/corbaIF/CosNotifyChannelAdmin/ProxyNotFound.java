/*
 * Declares the ProxyNotFound CORBA user exception, which has no data members; its message always
 * starts with the repository id from ProxyNotFoundHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.UserException;

//
// IDL:omg.org/CosNotifyChannelAdmin/ProxyNotFound:1.0
//
/** Exception struct ProxyNotFound
 *
 */
public final class ProxyNotFound extends UserException
{
    /**
     * Default constructor
     */
    public ProxyNotFound()
    {
        super(ProxyNotFoundHelper.id());
    }

    public ProxyNotFound(String reason)
    {
        // The message is the id, one space, then the reason.
        super(ProxyNotFoundHelper.id() + " " + reason);
    }


    /**
     * Return a textual description of the exception
     */
    public String toString()
    {
        // Only the class name and empty braces are printed, since there are no members to show.
        StringBuffer buffer = new StringBuffer("exception cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ProxyNotFound {");

        buffer.append("}");

        return buffer.toString();
    }
}
