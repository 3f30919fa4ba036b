/*
 * Lets any StructuredProxyPushConsumerOperations implementation be served through a POA without
 * extending the skeleton class. The tie extends StructuredProxyPushConsumerPOA and forwards each
 * operation unchanged to a held delegate, returning its result and letting its exceptions
 * propagate. The delegate can be replaced at run time with _delegate(...), so later requests reach
 * the new object. An optional POA given at construction overrides the inherited default POA.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.AlreadyConnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventComm.Disconnected;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.EventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.NamedPropertyRangeSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.InvalidEventType;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm.StructuredPushSupplier;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.Filter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyFilter.FilterNotFound;

import org.omg.PortableServer.POA;

public class StructuredProxyPushConsumerPOATie
    extends StructuredProxyPushConsumerPOA
{
    /**
     * Uses the inherited default POA, since _poa stays null.
     */
    public StructuredProxyPushConsumerPOATie(StructuredProxyPushConsumerOperations structuredproxypushconsumeroperations)
    {
        _delegate = structuredproxypushconsumeroperations;
    }

    /**
     * Stores the POA that _default_POA will report instead of the inherited one.
     */
    public StructuredProxyPushConsumerPOATie(StructuredProxyPushConsumerOperations structuredproxypushconsumeroperations, POA poa)
    {
        _delegate = structuredproxypushconsumeroperations;
        _poa = poa;
    }

    public StructuredProxyPushConsumerOperations _delegate()
    {
        return _delegate;
    }

    /**
     * Swaps the target of all forwarding methods, so calls made after this go to the new delegate;
     * a null delegate would make each forwarded call throw NullPointerException.
     */
    public void _delegate(StructuredProxyPushConsumerOperations structuredproxypushconsumeroperations)
    {
        _delegate = structuredproxypushconsumeroperations;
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
     * Connecting is decided by the delegate; an AlreadyConnected it throws propagates unchanged to
     * the skeleton.
     */
    public void connect_structured_push_supplier(StructuredPushSupplier structuredpushsupplier)
        throws AlreadyConnected
    {
        _delegate.connect_structured_push_supplier(structuredpushsupplier);
    }

    public void offer_change(EventType added[], EventType removed[])
        throws InvalidEventType
    {
        _delegate.offer_change(added, removed);
    }

    public void disconnect_structured_push_consumer()
    {
        _delegate.disconnect_structured_push_consumer();
    }

    /**
     * Hands each pushed structured event to the delegate; Disconnected from it propagates to the
     * caller.
     */
    public void push_structured_event(StructuredEvent structuredevent)
        throws Disconnected
    {
        _delegate.push_structured_event(structuredevent);
    }

    public void remove_all_filters()
    {
        _delegate.remove_all_filters();
    }

    public int[] get_all_filters()
    {
        return _delegate.get_all_filters();
    }

    /**
     * Whether an int id is known is decided by the delegate, which signals a miss with
     * FilterNotFound.
     */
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

    public EventType[] obtain_subscription_types(ObtainInfoMode obtaininfomode)
    {
        return _delegate.obtain_subscription_types(obtaininfomode);
    }

    public SupplierAdmin MyAdmin()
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
    private StructuredProxyPushConsumerOperations _delegate;
    private POA _poa;
}
