/*
 * Exposes a ConsumerAdminOperations implementation as a POA servant: every operation the
 * ConsumerAdminPOA base defines is overridden here to forward to the held delegate, so the
 * implementation object need not extend the skeleton class itself. The delegate and an optional
 * POA are supplied at construction, and the delegate can be replaced later. Return values, out
 * holders and declared exceptions pass straight through, and no operation adds logic of its own.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter;

import org.omg.PortableServer.POA;

public class ConsumerAdminPOATie
    extends ConsumerAdminPOA
{
    //
    // Private implementation object
    private ConsumerAdminOperations _delegate;
    /**
     * Stays null when the one-argument constructor is used, which makes _default_POA fall back to
     * the inherited default.
     */
    private POA _poa;
    /**
     * The delegate is not checked, so a null here surfaces as a NullPointerException on the first
     * forwarded operation.
     */
    public ConsumerAdminPOATie(ConsumerAdminOperations delegate)
    {
        _delegate = delegate;
    }
    public ConsumerAdminPOATie(ConsumerAdminOperations delegate, POA poa
)
    {
        _delegate = delegate;
        _poa = poa;
    }
    public ConsumerAdminOperations _delegate()
    {
        return _delegate;
    }
    /**
     * Swaps the target object; calls made after this go to the new delegate, while calls already
     * running keep using the old one.
     */
    public void _delegate(ConsumerAdminOperations delegate)
    {
        _delegate = delegate;
    }
    /**
     * A POA given at construction wins; otherwise the superclass chooses, so activation through
     * _this() lands in whichever of the two applies.
     */
    public POA _default_POA()
    {
        if (_poa != null)
            return _poa;
        return super._default_POA();
    }

    //
    // Method to invoke implementation methods
    //
    public void destroy()
    {
        _delegate.destroy();
    }

    /**
     * The delegate fills proxy_id with the new proxy's identifier; this method only passes the
     * holder along, so callers read the id from the holder after return.
     */
    public ProxySupplier obtain_notification_push_supplier( ClientType ctype, org.omg.CORBA.IntHolder proxy_id ) throws AdminLimitExceeded 
    {
        return _delegate.obtain_notification_push_supplier(ctype, proxy_id);
    }

    public ProxySupplier obtain_notification_pull_supplier( ClientType ctype, org.omg.CORBA.IntHolder proxy_id ) throws AdminLimitExceeded 
    {
        return _delegate.obtain_notification_pull_supplier(ctype, proxy_id);
    }

    /**
     * ProxyNotFound from the delegate propagates unchanged to the caller or skeleton.
     */
    public ProxySupplier get_proxy_supplier( int proxy_id ) throws ProxyNotFound 
    {
        return _delegate.get_proxy_supplier(proxy_id);
    }

    public int[] push_suppliers()
    {
        return _delegate.push_suppliers();
    }

    public int[] pull_suppliers()
    {
        return _delegate.pull_suppliers();
    }

    public MappingFilter lifetime_filter()
    {
        return _delegate.lifetime_filter();
    }

    public void lifetime_filter( MappingFilter new_filter )
    {
        _delegate.lifetime_filter( new_filter );
    }

    public MappingFilter priority_filter()
    {
        return _delegate.priority_filter();
    }

    public void priority_filter( MappingFilter new_filter )
    {
        _delegate.priority_filter( new_filter );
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

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPullSupplier obtain_pull_supplier()
    {
        return _delegate.obtain_pull_supplier();
    }

    public cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.ProxyPushSupplier obtain_push_supplier()
    {
        return _delegate.obtain_push_supplier();
    }

    public void remove_all_filters()
    {
        _delegate.remove_all_filters();
    }

    public int[] get_all_filters()
    {
        return _delegate.get_all_filters();
    }

    public Filter get_filter( int f_id ) throws FilterNotFound 
    {
        return _delegate.get_filter(f_id);
    }

    public void remove_filter( int f_id ) throws FilterNotFound 
    {
        _delegate.remove_filter(f_id);
    }

    public int add_filter( Filter new_filter )
    {
        return _delegate.add_filter(new_filter);
    }

    public void subscription_change( EventType[] added, EventType[] removeda ) throws InvalidEventType 
    {
        _delegate.subscription_change(added, removeda);
    }

    /**
     * available_qos is an out holder that the delegate fills, and UnsupportedQoS is passed through
     * untouched.
     */
    public void validate_qos( Property[] required_qos, NamedPropertyRangeSeqHolder available_qos ) throws UnsupportedQoS 
    {
        _delegate.validate_qos(required_qos, available_qos);
    }

    public void set_qos( Property[] qos ) throws UnsupportedQoS 
    {
        _delegate.set_qos(qos);
    }

    public Property[] get_qos()
    {
        return _delegate.get_qos();
    }



}
