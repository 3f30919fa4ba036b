/*
 * Lists the operations shared by the iterator servant, tie and stubs: next_alarmInformations,
 * which takes a short count and fills an EventBatchHolder, and destroy.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventBatchHolder;

public interface AlarmInformationIteratorOperations {

  //operations
  void destroy();

  boolean next_alarmInformations(short how_many, EventBatchHolder alarmInformations) throws NextAlarmInformations,InvalidParameter;
}
