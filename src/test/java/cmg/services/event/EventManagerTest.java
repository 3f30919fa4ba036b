package cmg.services.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import cmg.services.Event;
import cmg.services.PortHandler;
import cmg.services.Registry;
import cmg.services.Services;
import cmg.services.event.filter.DefaultEventFilter;
import cmg.services.event.monitor.EventMonitor;
import cmg.services.events.NodeListChanged;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The manager's event distribution: an event handed to the event manager reaches a registered
 * monitor.
 */
class EventManagerTest {

	@Test
	void raisedEventReachesRegisteredMonitor() throws Exception {
		// Binding port 0 picks a free port. The socket closes before use, so the port is only
		// likely to be free.
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("manager.port.manager", Integer.toString(free.getLocalPort()));
		}
		// Clears PortHandler's static managers field, which an earlier test in the same JVM may
		// have filled.
		Field managers = PortHandler.class.getDeclaredField("managers");
		managers.setAccessible(true);
		managers.set(null, null);

		// The registry stands in for the manager's RegistryImpl, which stops at its licence check
		Services.setRegistry((Registry) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Registry.class }, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
		EventManagerImpl manager = new EventManagerImpl();
		BlockingQueue<Event> received = new LinkedBlockingQueue<Event>();
		EventMonitor monitor = new EventMonitor() {
			public void handle(Event e) {
				received.add(e);
			}

			// Null entries are skipped, since a filtered array may hold them.
			public void handle(Event[] events) {
				for (Event e : events) {
					if (e != null) {
						received.add(e);
					}
				}
			}
		};
		manager.register(monitor, new DefaultEventFilter(), "client-vm");

		manager.register(new NodeListChanged("node1@host", true));

		// Delivery is asynchronous. poll returns null after 20 s, so a lost event fails
		// assertNotNull instead of hanging.
		Event e = received.poll(20, TimeUnit.SECONDS);
		assertNotNull(e);
		assertEquals(NodeListChanged.class, e.getClass());
	}
}
