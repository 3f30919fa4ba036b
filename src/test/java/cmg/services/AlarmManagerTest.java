package cmg.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.mgmt.alarm.Alarm;
import cmg.mgmt.alarm.AlarmConfigHolder;
import cmg.mgmt.alarm.AlarmConfigurationException;
import cmg.mgmt.alarm.event.AlarmConfigEvent;
import cmg.mgmt.notification.NotificationId;
import cmg.services.event.EventManager;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/**
 * Alarm management: an alarm bound to notifications is saved in etc/alarm/AlarmConfig.ini, read
 * back, and the change is raised as an event for the alarm server.
 */
class AlarmManagerTest {

	@Test
	void alarmConfigurationIsSavedReadBackAndRaised() throws Exception {
		Path etc = Paths.get(Services.getEtcPath());
		try (ServerSocket free = new ServerSocket(0)) {
			// Port 0 lets the system pick a port that is free now; the socket closes before use so
			// the manager's code can bind it.
			System.setProperty("manager.port.manager", Integer.toString(free.getLocalPort()));
		}
		// Cleared after the port is set, so PortHandler keeps no managers from an earlier test in
		// this VM.
		PortHandler.managers = null;
		// The registry and event manager stand in for the manager's, which stops at its licence check
		List<Event> raised = new CopyOnWriteArrayList<Event>();
		EventManager events = (EventManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { EventManager.class }, (proxy, method, args) -> {
					// Only Event arguments to register are recorded; the assertion below looks for
					// one among them.
					if (method.getName().equals("register") && args[0] instanceof Event) {
						raised.add((Event) args[0]);
					}
					// A proxy returning null for a boolean method would fail on unboxing, so
					// boolean methods answer false.
					return method.getReturnType() == boolean.class ? false : null;
				});
		Services.setRegistry((Registry) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Registry.class }, (proxy, method, args) -> method.getName().equals("getEventManager")
						? events : method.getReturnType() == boolean.class ? false : null));
		try {
			AlarmManagerImpl manager = new AlarmManagerImpl();
			manager.removeAlarm(Integer.valueOf(78)); // bound below; a run before may have left it
			AlarmConfigHolder config = new AlarmConfigHolder(Integer.valueOf(77));
			config.setAlarmInfo(new Alarm(77, 0, 2, 1, 1, 0, 0, "disk", "free some space"));
			config.addRaiseNotification(NotificationId.getNotificationInfo(NotificationId.getNotificationId("DISK_FULL")));
			config.addCeaseNotification(NotificationId.getNotificationInfo(NotificationId.getNotificationId("DISK_FULL_CEASE")));

			manager.setAlarmConfig(config);

			// setAlarmConfig writes the file before it returns, so it can be read straight after
			// the call.
			assertTrue(Files.readAllLines(etc.resolve("alarm").resolve("AlarmConfig.ini")).size() > 1);
			AlarmConfigHolder read = manager.getAlarmConfig(Integer.valueOf(77));
			assertEquals("DISK_FULL", read.getRaiseList().get(0).getName());
			assertEquals("DISK_FULL_CEASE", read.getCeaseList().get(0).getName());
			assertTrue(raised.stream().anyMatch(e -> e instanceof AlarmConfigEvent));

			// a notification bound to alarm 77 is refused for alarm 78; one given as both raise and cease binds once
			AlarmConfigHolder other = new AlarmConfigHolder(Integer.valueOf(78));
			other.addRaiseNotification(config.getRaiseList().get(0));
			// The message carries DISK_FULL's notification id and the alarm that already owns it.
			assertEquals("Notification 54 already bound to alarm 77.",
					assertThrows(AlarmConfigurationException.class, () -> manager.setAlarmConfig(other)).getMessage());
			// The refused notification comes off first, or the next save fails on the same
			// conflict.
			other.removeRaiseNotification(config.getRaiseList().get(0));
			other.addRaiseNotification(NotificationId.getNotificationInfo(NotificationId.getNotificationId("DISK_SIZE_WARNING")));
			// The same notification is given as both raise and cease.
			other.addCeaseNotification(other.getRaiseList().get(0));
			manager.setAlarmConfig(other);
			// It ends up bound once, as cease, so the raise list is empty.
			assertEquals(0, manager.getAlarmConfig(Integer.valueOf(78)).getRaiseList().size());
		} finally {
			// Later tests start without this registry.
			Services.setRegistry(null);
		}
	}
}
