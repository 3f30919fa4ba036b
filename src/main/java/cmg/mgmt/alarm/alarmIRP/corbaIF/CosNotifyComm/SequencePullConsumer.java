/*
 * Typed reference for a sequence pull consumer, joining its operations with NotifyPublish and the
 * IDLEntity marker.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import org.omg.CORBA.portable.IDLEntity;

public interface SequencePullConsumer extends cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePullConsumerOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.NotifyPublish, IDLEntity {
}
