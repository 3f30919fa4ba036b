/*
 * Serves SupplierAdmin requests by forwarding each operation unchanged to a separate object that
 * implements SupplierAdminOperations, so that implementation need not extend the POA skeleton. The
 * skeleton superclass handles dispatch and calls these methods, and exceptions from the delegate
 * propagate as thrown. An optional POA given at construction overrides the default POA the
 * superclass would return.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound;

import org.omg.PortableServer.POA;

public class SupplierAdminPOATie 
    extends SupplierAdminPOA

{
    /**
     * Target of every forwarded call; it can be replaced at any time through the setter, and calls
     * made while it is null fail with NullPointerException.
     */
    private SupplierAdminOperations _delegate;
    /**
     * Stays null with the one-argument constructor, which makes _default_POA fall back to the
     * superclass.
     */
    private POA _poa;
    public SupplierAdminPOATie(SupplierAdminOperations delegate)
    {
        _delegate = delegate;
    }
    public SupplierAdminPOATie(SupplierAdminOperations delegate, POA poa)
    {
        _delegate = delegate;
        _poa = poa;
    }
    public SupplierAdminOperations _delegate()
    {
        return _delegate;
    }
    /**
     * Replacing the delegate affects every later request routed to this tie.
     */
    public void _delegate(SupplierAdminOperations delegate)
    {
        _delegate = delegate;
    }
    public POA _default_POA()
    {
        if (_poa != null)
        {
            return _poa;
        }
        else
        {
            return super._default_POA();
        }
    }
    public void destroy()

    {
        _delegate.destroy();
    }

    /**
     * The delegate fills the proxy_id holder; the tie passes the same holder through so the
     * skeleton can marshal its value after the call returns.
     */
    public ProxyConsumer obtain_notification_push_consumer(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ClientType ctype, org.omg.CORBA.IntHolder proxy_id)
        throws AdminLimitExceeded
    {
        return _delegate.obtain_notification_push_consumer(ctype, proxy_id);
    }

    public ProxyConsumer obtain_notification_pull_consumer(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin.ClientType ctype, org.omg.CORBA.IntHolder proxy_id)
        throws AdminLimitExceeded
    {
        return _delegate.obtain_notification_pull_consumer(ctype, proxy_id);
    }

    public ProxyConsumer get_proxy_consumer(int proxy_consumer_id)
        throws ProxyNotFound
    {
        return _delegate.get_proxy_consumer(proxy_consumer_id);
    }

    public int[] push_consumers()

    {
        return _delegate.push_consumers();
    }

    public int[] pull_consumers()

    {
        return _delegate.pull_consumers();
    }

    public InterFilterGroupOperator MyOperator()

    {
        return _delegate.MyOperator();
    }

    public EventChannel MyChannel()

    {
        return _delegate.MyChannel();
    }

    public int MyID()

    {
        return _delegate.MyID();
    }

    /**
     * Plain event-channel supplier operations inherited from the CosEventChannelAdmin interface,
     * forwarded like the rest.
     */
    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullConsumer obtain_pull_consumer()

    {
        return _delegate.obtain_pull_consumer();
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushConsumer obtain_push_consumer()

    {
        return _delegate.obtain_push_consumer();
    }

    /**
     * Filter administration is handed to the delegate; FilterNotFound from get_filter and
     * remove_filter reaches the skeleton unchanged.
     */
    public void remove_all_filters()

    {
        _delegate.remove_all_filters();
    }

    public int[] get_all_filters()

    {
        return _delegate.get_all_filters();
    }

    public Filter get_filter(int filter_id)
        throws FilterNotFound
    {
        return _delegate.get_filter(filter_id);
    }

    public void remove_filter(int filter_id)
        throws FilterNotFound
    {
        _delegate.remove_filter(filter_id);
    }

    public int add_filter(Filter filter)

    {
        return _delegate.add_filter(filter);
    }

    public void offer_change(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType added[], cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType deled[])
        throws InvalidEventType
    {
        _delegate.offer_change(added, deled);
    }

    public void validate_qos(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property required_qos[], cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder available_qos)
        throws UnsupportedQoS
    {
        // available_qos is a holder the delegate fills; UnsupportedQoS from validation or set_qos
        // reaches the caller through the skeleton.
        _delegate.validate_qos(required_qos, available_qos);
    }

    public void set_qos(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property qos[])
        throws UnsupportedQoS
    {
        _delegate.set_qos(qos);
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property[] get_qos()

    {
        return _delegate.get_qos();
    }
}
