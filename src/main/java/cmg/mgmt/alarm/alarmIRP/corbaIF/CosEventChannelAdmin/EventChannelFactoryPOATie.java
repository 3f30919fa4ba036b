/*
 * Tie servant that serves factory requests for an object that does not extend the POA base. The
 * inherited dispatch calls these operation methods, and each one forwards to the held delegate,
 * which can be replaced at any time through the setter. The second constructor also fixes which
 * POA is reported as the default.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExist;

/**
 * Interface definition
 */
public class EventChannelFactoryPOATie extends EventChannelFactoryPOA
{
    private EventChannelFactoryOperations _delegate;

    /**
     * Stays null when the one-argument constructor is used.
     */
    private org.omg.PortableServer.POA _poa;
    public EventChannelFactoryPOATie(EventChannelFactoryOperations delegate)
    {
        this._delegate = delegate;
    }
    public EventChannelFactoryPOATie(EventChannelFactoryOperations delegate, org.omg.PortableServer.POA poa)
    {
        this._delegate = delegate;
        this._poa = poa;
    }
    public EventChannelFactoryOperations _delegate()
    {
        return this._delegate;
    }
    public void _delegate(EventChannelFactoryOperations delegate)
    {
        this._delegate = delegate;
    }
    /**
     * A POA given at construction takes precedence; otherwise the Servant's own default applies.
     */
    public org.omg.PortableServer.POA _default_POA()
    {
        if (_poa != null) {
            return _poa;
        }
        else {
            return super._default_POA();
        }
    }
    /**
     * Operation destroy
     */
    public void destroy()
        throws ChannelsExist
    {
        // A ChannelsExist from the delegate propagates unchanged, and the base class's dispatch
        // turns it into an exception reply.
        this._delegate.destroy();
    }

    /**
     * Operation lookup_by_name
     */
    public EventChannel lookup_by_name(String name)
    {
        return this._delegate.lookup_by_name(name);
    }

    /**
     * Operation create_by_name
     */
    public EventChannel create_by_name(String name)
        throws AlreadyExists
    {
        // An AlreadyExists from the delegate propagates, so the dispatcher can marshal it.
        return this._delegate.create_by_name(name);
    }

    /**
     * Operation create
     */
    public EventChannel create()
    {
        return this._delegate.create();
    }

}
