/*
 * Builds event channels with sequential string identifiers from one shared counter and registers
 * each with the platform MBean server for monitoring. A failed registration is only logged at
 * FINER, and the channel is returned anyway.
 */
package cmg.services.event.channel;

import cmg.logging.LoggerFactory;

import java.lang.management.ManagementFactory;
import java.rmi.RemoteException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class EventChannelFactory {
	
	private static final AtomicInteger IDENTITY_GENERATOR =  
			new AtomicInteger();
	public static final String LOGGER_NAME =
			"module.Event Management.Event Channel";

	private static final Logger LOGGER =
			LoggerFactory.createLogger(LOGGER_NAME);

	private EventChannelFactory() {
		// Avoid instantiation;
	}
	
	public static EventChannel createChannel() throws RemoteException  {
		// getAndIncrement starts at 0, giving identifiers "0", "1", and so on; the identifier also
		// ends the MBean name, e.g. Channel-3.
		EventChannelImpl result =  new EventChannelImpl(String.valueOf(IDENTITY_GENERATOR.getAndIncrement()));
		try {
			MBeanServer ms =  ManagementFactory.getPlatformMBeanServer();
			ObjectName name = new ObjectName(
					"Online:component=Event,package=Channel,name=Channel-" + 
					result.getIdentifier());
			ms.registerMBean(result, name); 
		} catch (Exception e) {
			LOGGER.log(Level.FINER, "Failed to register management bean.", e);
			
		} 
		return result;
	}

}
