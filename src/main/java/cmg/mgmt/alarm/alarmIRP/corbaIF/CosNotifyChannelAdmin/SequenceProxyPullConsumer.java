package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.SequencePullConsumer;

/**
 * <p>Description: contains SequenceProxyPullConsumer interface</p>
 */
public interface SequenceProxyPullConsumer extends SequenceProxyPullConsumerOperations, ProxyConsumer, SequencePullConsumer, org.omg.CORBA.portable.IDLEntity {
}
