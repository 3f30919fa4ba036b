/*
 * Lets any StructuredProxyPushSupplierOperations implementation be served through a POA without
 * extending the skeleton class. The tie extends StructuredProxyPushSupplierPOA and forwards each
 * operation unchanged to a held delegate, returning its result and letting its exceptions
 * propagate. The delegate can be replaced at run time with _delegate(...), so later requests reach
 * the new object. An optional POA given at construction overrides the inherited default POA.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.TypeError;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPushConsumer;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.MappingFilter;

import org.omg.PortableServer.POA;

public class StructuredProxyPushSupplierPOATie
    extends StructuredProxyPushSupplierPOA
{
    /**
     * Uses the inherited default POA, since _poa stays null.
     */
    public StructuredProxyPushSupplierPOATie(StructuredProxyPushSupplierOperations structuredproxypushsupplieroperations)
    {
        _delegate = structuredproxypushsupplieroperations;
    }

    /**
     * Stores the POA that _default_POA will report instead of the inherited one.
     */
    public StructuredProxyPushSupplierPOATie(StructuredProxyPushSupplierOperations structuredproxypushsupplieroperations, POA poa)
    {
        _delegate = structuredproxypushsupplieroperations;
        _poa = poa;
    }

    public StructuredProxyPushSupplierOperations _delegate()
    {
        return _delegate;
    }

    /**
     * Swaps the target of all forwarding methods, so calls made after this go to the new delegate;
     * a null delegate would make each forwarded call throw NullPointerException.
     */
    public void _delegate(StructuredProxyPushSupplierOperations structuredproxypushsupplieroperations)
    {
        _delegate = structuredproxypushsupplieroperations;
    }

    /**
     * Falls back to the skeleton's default when no POA, or null, was passed to the constructor.
     */
    public POA _default_POA()
    {
        if(_poa != null)
            return _poa;
        else
            return super._default_POA();
    }

    /**
     * Connection state is kept entirely by the delegate; ConnectionAlreadyActive and NotConnected
     * from it propagate unchanged.
     */
    public void resume_connection()
        throws ConnectionAlreadyActive, NotConnected
    {
        _delegate.resume_connection();
    }

    /**
     * Same as resume_connection, with ConnectionAlreadyInactive in place of
     * ConnectionAlreadyActive.
     */
    public void suspend_connection()
        throws ConnectionAlreadyInactive, NotConnected
    {
        _delegate.suspend_connection();
    }

    /**
     * Connecting is decided by the delegate; AlreadyConnected and TypeError from it propagate
     * unchanged.
     */
    public void connect_structured_push_consumer(StructuredPushConsumer structuredpushconsumer)
        throws AlreadyConnected, TypeError
    {
        _delegate.connect_structured_push_consumer(structuredpushconsumer);
    }

    public void subscription_change(EventType added[], EventType removed[])
        throws InvalidEventType
    {
        _delegate.subscription_change(added, removed);
    }

    public void disconnect_structured_push_supplier()
    {
        _delegate.disconnect_structured_push_supplier();
    }

    public void remove_all_filters()
    {
        _delegate.remove_all_filters();
    }

    public int[] get_all_filters()
    {
        return _delegate.get_all_filters();
    }

    public Filter get_filter(int i)
        throws FilterNotFound
    {
        return _delegate.get_filter(i);
    }

    public void remove_filter(int i)
        throws FilterNotFound
    {
        _delegate.remove_filter(i);
    }

    public int add_filter(Filter filter)
    {
        return _delegate.add_filter(filter);
    }

    public void validate_qos(Property properties[], NamedPropertyRangeSeqHolder namedpropertyrangeseqholder)
        throws UnsupportedQoS
    {
        _delegate.validate_qos(properties, namedpropertyrangeseqholder);
    }

    public void set_qos(Property properties[])
        throws UnsupportedQoS
    {
        _delegate.set_qos(properties);
    }

    public Property[] get_qos()
    {
        return _delegate.get_qos();
    }

    public void validate_event_qos(Property properties[], NamedPropertyRangeSeqHolder namedpropertyrangeseqholder)
        throws UnsupportedQoS
    {
        _delegate.validate_event_qos(properties, namedpropertyrangeseqholder);
    }

    public EventType[] obtain_offered_types(ObtainInfoMode obtaininfomode)
    {
        return _delegate.obtain_offered_types(obtaininfomode);
    }

    /**
     * Getter half of the lifetime_filter attribute; the setter below shares the name and differs
     * only by its parameter.
     */
    public MappingFilter lifetime_filter()
    {
        return _delegate.lifetime_filter();
    }

    public void lifetime_filter(MappingFilter mappingfilter)
    {
        _delegate.lifetime_filter(mappingfilter);
    }

    /**
     * Same getter and setter pair as lifetime_filter, for the priority mapping filter.
     */
    public MappingFilter priority_filter()
    {
        return _delegate.priority_filter();
    }

    public void priority_filter(MappingFilter mappingfilter)
    {
        _delegate.priority_filter(mappingfilter);
    }

    /**
     * Returns a ConsumerAdmin, where the consumer-side tie returns a SupplierAdmin.
     */
    public ConsumerAdmin MyAdmin()
    {
        return _delegate.MyAdmin();
    }

    public ProxyType MyType()
    {
        return _delegate.MyType();
    }

    /**
     * Target of every forwarded call; set by either constructor or by _delegate(...).
     */
    private StructuredProxyPushSupplierOperations _delegate;
    private POA _poa;
}
