/*
 * Typed reference for a push supplier, merging its operations with NotifySubscribe, the
 * event-service PushSupplier and the IDLEntity marker.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import org.omg.CORBA.portable.IDLEntity;

public interface PushSupplier extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.PushSupplierOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifySubscribe, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PushSupplier, IDLEntity {
}
