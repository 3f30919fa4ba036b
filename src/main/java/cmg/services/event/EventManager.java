/*
 * Remote contract of the event manager: clients create and destroy event channels, register
 * monitors with a filter and channel name, submit single events or batches, and read back user
 * events logged between two times.
 */
package cmg.services.event;

import cmg.services.Event;
import cmg.services.ServiceNotAvailableException;
import cmg.services.UserEvent;
import cmg.services.config.GeneralManagerProfile;
import cmg.services.event.channel.EventChannel;
import cmg.services.event.filter.EventFilter;
import cmg.services.event.monitor.EventMonitor;
import cmg.services.event.user.UserEventManager;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Collection;

public interface EventManager extends Remote {
    // channel methods

    public Collection<EventChannel> listChannels() throws RemoteException;

    public EventChannel createChannel() throws RemoteException, ServiceNotAvailableException;

    public void destroyChannel(EventChannel channel) throws RemoteException;
    // channel methods end

    public void register(EventMonitor monitor,
            EventFilter eventFilter,
            String channelName)
            throws RemoteException;

    /**
     * The implementation identifies monitors by their toString() value, so register, unregister
     * and isRegistered all match on it.
     */
    public void unregister(EventMonitor monitor) throws RemoteException;

    public void register(Event event) throws RemoteException;

    public void register(Event[] events) throws RemoteException;

    public boolean isRegistered(EventMonitor monitor) throws RemoteException;

    public void notifyUpdate(GeneralManagerProfile profile) throws RemoteException;

    /**
     * The implementation treats both bounds as inclusive.
     */
    public UserEvent[] getUserEvents(Calendar start, Calendar end) throws RemoteException;

    public UserEventManager getUserEventManager() throws RemoteException;
}
