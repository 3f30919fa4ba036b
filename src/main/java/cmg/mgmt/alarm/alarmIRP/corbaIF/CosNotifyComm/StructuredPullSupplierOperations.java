/*
 * Adds a disconnect operation and two ways to pull a StructuredEvent to the operations inherited
 * from NotifySubscribeOperations; both pull methods may throw Disconnected.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

/**
 * Operations interface for :  StructuredPullSupplier
 */

public interface StructuredPullSupplierOperations extends NotifySubscribeOperations {

    public void disconnect_structured_pull_supplier();

    /**
     * has_event is an out parameter that the implementation sets alongside the returned event.
     */
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent try_pull_structured_event(org.omg.CORBA.BooleanHolder has_event) throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent pull_structured_event() throws cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;


} // interface StructuredPullSupplierOperations
