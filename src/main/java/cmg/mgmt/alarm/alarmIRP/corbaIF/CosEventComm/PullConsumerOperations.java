/*
 * Declares the single operation shared by PullConsumer references and PullConsumerPOA servants.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm;

public interface PullConsumerOperations
{
    void disconnect_pull_consumer();
}
