/*
 * Makes an EventChannelFactoryOperations implementation a servant by forwarding each of the three
 * factory operations, with its out holder and exceptions, to a replaceable delegate.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.Property;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedAdmin;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.UnsupportedQoS;

import org.omg.PortableServer.POA;

public class EventChannelFactoryPOATie
    extends EventChannelFactoryPOA
{
    //
    // Private implementation object
    private EventChannelFactoryOperations _delegate;
    private POA _poa;
    public EventChannelFactoryPOATie(EventChannelFactoryOperations delegate)
    {
        _delegate = delegate;
    }
    public EventChannelFactoryPOATie(EventChannelFactoryOperations delegate, POA poa
)
    {
        _delegate = delegate;
        _poa = poa;
    }
    public EventChannelFactoryOperations _delegate()
    {
        return _delegate;
    }
    public void _delegate(EventChannelFactoryOperations delegate)
    {
        _delegate = delegate;
    }
    /**
     * The POA given to the two-argument constructor takes precedence; with none, the superclass
     * chooses.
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
    public EventChannel get_event_channel( int id ) throws ChannelNotFound 
    {
        return _delegate.get_event_channel(id);
    }

    public int[] get_all_channels()
    {
        return _delegate.get_all_channels();
    }

    /**
     * The delegate must fill channel_id, because the skeleton writes that holder's value into the
     * reply after this returns.
     */
    public EventChannel create_channel( Property[] initial_qos, Property[] initial_admin, org.omg.CORBA.IntHolder channel_id ) throws UnsupportedQoS, UnsupportedAdmin 
    {
        return _delegate.create_channel(initial_qos, initial_admin, channel_id);
    }



}
