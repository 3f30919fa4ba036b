package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

/**
 * Interface definition
 */
public interface ProxyPullConsumer extends ProxyPullConsumerOperations, cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.PullConsumer, org.omg.CORBA.portable.IDLEntity
{
}
