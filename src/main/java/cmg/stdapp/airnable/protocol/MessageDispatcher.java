/*
 * Callback that receives a Message together with a Connection object.
 */
package cmg.stdapp.airnable.protocol;

public interface MessageDispatcher
{

    public abstract void handleMessage(Connection connection, Message message);

}
