/*
 * Base for remote event managers: it keeps a map of event channels keyed by their identifier,
 * creates and destroys channels, and exposes channel counts through JMX. The constructor schedules
 * an EventChannelWatcher for this manager and registers this object as a platform MBean, and only
 * logs a failed registration. createChannel adds a channel to the services registry and to the
 * map. destroyChannel undoes both steps and also drops the channel's own MBean.
 */
package cmg.services.event;

import cmg.logging.LoggerFactory;
import cmg.services.Scheduler;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.event.channel.EventChannel;
import cmg.services.event.channel.EventChannelFactory;
import cmg.services.event.channel.EventChannelWatcher;
import cmg.services.event.filter.DefaultEventFilter;
import cmg.services.security.SecureRemoteObject;

import java.lang.management.ManagementFactory;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public abstract class AbstractEventManager extends SecureRemoteObject
        implements EventManager, EventManagerMXBean {

    private static final String LOGGER_NAME = "module.Event Management.Event Manager";
    public static final Logger LOGGER = LoggerFactory.createLogger(LOGGER_NAME);

    /**
     * Keyed by EventChannel.getIdentifier(), the same key destroyChannel uses to find an entry; a
     * channel with an equal identifier replaces the earlier one.
     */
    private Map<String, EventChannel> channels = new HashMap<String, EventChannel>();

    /**
     * The MBean name uses the runtime class's simple name, so a subclass registers under its own
     * name; if registration fails, the failure is logged at FINER and construction continues.
     */
    public AbstractEventManager() {
        Scheduler.add(new EventChannelWatcher(this));

        try {
            ManagementFactory.getPlatformMBeanServer().registerMBean(this,
                    new ObjectName("Online:component=Event,name="
                    + this.getClass().getSimpleName()));
        } catch (Exception e) {
            LOGGER.log(Level.FINER, "Failed to register management bean.", e);
        }
    }

    public EventChannel createChannel() throws ServiceNotAvailableException {
        // A RemoteException from creating, registering or identifying the channel is turned into a
        // ServiceNotAvailableException.
        try {
            EventChannel channel = EventChannelFactory.createChannel();
            Services.register(channel, new DefaultEventFilter(), true);
            this.channels.put(channel.getIdentifier(), channel);

            return channel;
        } catch (RemoteException e) {
            throw new ServiceNotAvailableException();
        }
    }

    public void destroyChannel(EventChannel channel) {
        try {
            // Lookup is by identifier, so any channel object with the same identifier removes the
            // stored one; an unknown channel does nothing.
            EventChannel removedChannel = this.channels.remove(channel.getIdentifier());
            if (null != removedChannel) {
                Services.unregister(removedChannel, true);
                unregisterChannelMBean(removedChannel);
            }
        } catch (ServiceNotAvailableException e) {
            myLogger.log(Level.FINER, "Failed to unregister eventchannel with the eventmanager.", e);
        } catch (RemoteException e) {
            myLogger.log(Level.FINER, "Failed to unregister eventchannel, channel does not exist.", e);
        }
    }

    /**
     * The channel's MBean name is Channel-<identifier> under package=Channel; the isRegistered
     * check makes a missing bean a silent no-op, and every failure is logged at FINER rather than
     * thrown.
     */
    private void unregisterChannelMBean(EventChannel channel) {
        try {
            MBeanServer mBeanServer = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName("Online:component=Event,package=Channel,name=Channel-" + channel.getIdentifier());
            if (mBeanServer.isRegistered(name)) {
                mBeanServer.unregisterMBean(name);
            }
        } catch (MBeanRegistrationException e) {
            myLogger.log(Level.FINER, "Failed to unregister eventchannel, channel does not exist.", e);
        } catch (InstanceNotFoundException e) {
            myLogger.log(Level.FINER, "Failed to unregister eventchannel, channel does not exist.", e);
        } catch (MalformedObjectNameException e) {
            myLogger.log(Level.FINER, "Failed to unregister eventchannel, channel name is malformed.", e);
        } catch (NullPointerException e) {
            myLogger.log(Level.FINER, "Failed to unregister eventchannel, channel name is null.", e);
        } catch (RemoteException e) {
            myLogger.log(Level.FINER, "Failed to unregister eventchannel, could not get identifier.", e);
        }
    }

    /**
     * Returns the map's live values view, so later creates and destroys show through it.
     */
    public Collection<EventChannel> listChannels() {
        return this.channels.values();
    }

    public int getNumberOfChannels() {
        return this.channels.size();
    }
}
