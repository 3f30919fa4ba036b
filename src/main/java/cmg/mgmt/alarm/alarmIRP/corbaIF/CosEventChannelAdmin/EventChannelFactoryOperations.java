package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExist;

/**
 * Interface definition
 */
public interface EventChannelFactoryOperations
{
    /**
     * Operation destroy
     */
    public void destroy()
        throws ChannelsExist;

    /**
     * Operation lookup_by_name
     */
    public EventChannel lookup_by_name(String name);

    /**
     * Operation create_by_name
     */
    public EventChannel create_by_name(String name)
        throws AlreadyExists;

    /**
     * Operation create
     */
    public EventChannel create();

}
