package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

/**
 * Operations interface for :  StructuredPullConsumer
 */

public interface StructuredPullConsumerOperations extends NotifyPublishOperations {

    /**
     * Takes no arguments and returns nothing; in the tie it is forwarded straight to the delegate.
     */
    public void disconnect_structured_pull_consumer();

} // interface StructuredPullConsumerOperations
