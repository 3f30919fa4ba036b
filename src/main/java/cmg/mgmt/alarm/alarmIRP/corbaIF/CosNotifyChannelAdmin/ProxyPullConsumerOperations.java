package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullSupplier;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PullConsumerOperations;

//
// IDL:omg.org/CosNotifyChannelAdmin/ProxyPullConsumer:1.0
//
/** This interface is used for managing the connection to a pull supplier.
 * It can also be used to suspend and resume the event flow from
 * the supplier.
 */
public interface ProxyPullConsumerOperations
    extends ProxyConsumerOperations, PullConsumerOperations
{

    /** This operation instructs the channel to resume the flow of events passing
     * to/from the proxy.
     *
     * @exception ConnectionAlreadyActive
     * @exception NotConnected
     */
    public void resume_connection()
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyActive, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected;

    /** This operation instructs the channel to suspend the flow of events passing to/from
     * the proxy.
     *
     * @exception ConnectionAlreadyInactive
     * @exception NotConnected
     */
    public void suspend_connection()
        throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ConnectionAlreadyInactive, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.NotConnected;

    /** This operation connects a pull supplier to this proxy consumer.
     * The operation raises AlreadyConnected when the consumer proxy is
     * already connected.
     *
     * @param pull_supplier Pull supplier interface
     * @exception AlreadyConnected
     * @exception TypeError
     */
    public void connect_any_pull_supplier(PullSupplier pull_supplier)
        throws AlreadyConnected, TypeError;

}
