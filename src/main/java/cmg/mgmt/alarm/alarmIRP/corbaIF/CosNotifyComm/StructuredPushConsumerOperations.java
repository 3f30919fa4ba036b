/*
 * Operations of a structured push consumer: accepting one event, which can fail with Disconnected,
 * and disconnecting, on top of NotifyPublishOperations.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;

/**
 * Interface of StructuredPushConsumer.
 */

public interface StructuredPushConsumerOperations extends NotifyPublishOperations {
	void push_structured_event(StructuredEvent notification) throws Disconnected;

	void disconnect_structured_push_consumer();

}
