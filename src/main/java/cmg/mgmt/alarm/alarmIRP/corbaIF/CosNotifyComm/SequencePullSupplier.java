/*
 * Typed reference for a sequence pull supplier, adding NotifySubscribe and the IDLEntity marker.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import org.omg.CORBA.portable.IDLEntity;

public interface SequencePullSupplier extends SequencePullSupplierOperations, NotifySubscribe, IDLEntity {
}
