package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

/**
 * Interface definition
 */
public interface EventChannelOperations
{
    /**
     * Operation for_consumers
     */
    public ConsumerAdmin for_consumers();

    /**
     * Operation for_suppliers
     */
    public SupplierAdmin for_suppliers();

    /**
     * Operation destroy
     */
    public void destroy();

}
