package cmg.mgmt.alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.mgmt.alarm.event.AlarmConfigEvent;
import cmg.mgmt.notification.NotificationSender;
import cmg.mgmt.notification.NotificationServer;
import cmg.protocols.dutp.DUTPServer;
import cmg.protocols.dutp.dataunit.DataUnit;
import cmg.services.AlarmServer;
import cmg.services.AlarmServerImpl;
import cmg.services.Node;
import cmg.services.NodeImpl;
import cmg.services.Registry;
import cmg.services.Services;
import cmg.services.VMImpl;
import cmg.services.model.Model;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RemoteObject;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Notifications sent over DUTP (NotificationSender, DU "MMOnline.Event" from etc/dutp) reach the
 * alarm server's NotificationServer; the alarm handler raises a configured alarm and a cease
 * notification ceases it.
 */
class NotificationAlarmTest {

	@BeforeAll
	static void paths() throws Exception {
		// the node's etc holds the data-unit definition the DUTP sender and server read, as shipped
		// in etc/dutp/MMOnline.asn
		if (System.getProperty("cmg.path.etc") == null)
			System.setProperty("cmg.path.etc", Files.createTempDirectory("etc").toString());
		File dutp = new File(System.getProperty("cmg.path.etc"), "dutp");
		dutp.mkdirs();
		Files.copy(new File("etc/dutp/MMOnline.asn").toPath(), new File(dutp, "MMOnline.asn").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		if (System.getProperty("cmg.path.var") == null)
			System.setProperty("cmg.path.var", Files.createTempDirectory("var").toString());
		// the alarm server's VM and node, as the ALARM_SERVER role has them
		if (VMImpl.local == null)
			VMImpl.local = new VMImpl(0, "ALARM_SERVER");
		if (NodeImpl.localNode == null)
			NodeImpl.localNode = (Node) Proxy.newProxyInstance(Node.class.getClassLoader(), new Class<?>[] { Node.class },
					(proxy, method, args) -> method.getName().equals("getIdentifier") ? "ALARM_SERVER" : null);
	}

	@Test
	void notificationRaisesAndCeasesAlarm() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		AlarmHandler handler = new AlarmHandler();
		handler.initialize();
		handler.handleEvent(new AlarmConfigEvent(Arrays.asList(
				new Alarm(7001, 9001, 3, 1, 1, 1, 0, "", "check the disk"),
				new Alarm(7001, 9002, 3, 2, 1, 1, 0, "", ""))));
		NotificationServer server = NotificationServer.instance();
		server.initialize(port, 500);
		server.subscribe(new NotificationSubscriber(handler));
		server.start();
		NotificationSender sender = new NotificationSender("node1", "127.0.0.1", port, 10);
		sender.start();
		try {
			handler.getActiveAlarmList(); // the first call loads the list; not racing the notification
			sender.send(9001, "disk full");
			Alarm alarm = waitFor(handler, 1);
			assertEquals(7001, alarm.getAlarmId());
			assertEquals("node1", alarm.getSourceAddress());
			assertEquals("node1 # disk full", alarm.getAdditionalText());
			assertEquals("check the disk", alarm.getProposedRepairText());
			assertTrue(new File(Services.getVarPath(), "alarm/ActiveAlarmList.alarm").length() > 0);

			sender.send(9002, "disk ok");
			assertEquals(9002, waitFor(handler, 3).getNotificationId());
		} finally {
			sender.terminate(false);
			server.terminate();
		}
	}

	/**
	 * The alarm server as Start runs it (no manager up: a registry stand-in serves only the model):
	 * its alarms are listed, acknowledged and ceased over RMI, and a restarted alarm handler reads the
	 * active alarm list back from var/alarm.
	 */
	@Test
	void alarmServerListsAcknowledgesAndCeasesOverRmi() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// the ALARM_SERVER role's name and ports, as Start sets them
		System.setProperty("cmg.component.name", "ALARM_SERVER");
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		System.setProperty("alarm.port.alarm", "0");
		System.setProperty("alarm.port.dutp", Integer.toString(port));
		new File(Services.getVarPath(), "alarm/ActiveAlarmList.alarm").delete();
		Model model = Model.read();
		Services.setRegistry((Registry) Proxy.newProxyInstance(Registry.class.getClassLoader(), new Class<?>[] { Registry.class },
				(proxy, method, args) -> method.getName().equals("getModel") ? model
						: method.getReturnType() == boolean.class ? false : null));
		AlarmServerImpl impl = new AlarmServerImpl();
		impl.initialize();
		impl.start();
		impl.getAlarmHandler().handleEvent(new AlarmConfigEvent(Arrays.asList(new Alarm(7002, 9003, 3, 1, 1, 1, 0, "", ""))));
		AlarmServer server = (AlarmServer) RemoteObject.toStub(impl);
		NotificationSender sender = new NotificationSender("node2", "127.0.0.1", port, 10);
		sender.start();
		try {
			assertEquals(0, server.getActiveAlarmList().size());
			sender.send(9003, "link down");
			waitFor(impl.getAlarmHandler(), 1);
			Alarm alarm = server.getActiveAlarmList().get(0);
			assertEquals("node2 # link down", alarm.getAdditionalText());

			server.acknowledgeAlarm(7002, "node2");
			assertEquals(2, server.getActiveAlarmList().get(0).getState());

			AlarmHandler restarted = new AlarmHandler();
			restarted.initialize();
			assertEquals(2, restarted.getActiveAlarmList().get(0).getState());
			assertEquals(alarm.getAlarmSeqNo(), restarted.getActiveAlarmList().get(0).getAlarmSeqNo());

			// ceasing an acknowledged alarm ends it
			server.ceaseAlarm(alarm, "node2");
			assertEquals(0, server.getActiveAlarmList().size());
		} finally {
			sender.terminate(false);
			impl.stop(false);
			Services.setRegistry(null);
		}
	}

	@Test
	void acknowledgeMarksOnlyTheMatchingAlarm() throws Exception {
		AlarmHandler handler = new AlarmHandler();
		handler.initialize();
		List<Alarm> alarms = handler.getActiveAlarmList();
		alarms.clear();
		alarms.add(new Alarm(1L, 301, 9001, "nodeA", 3, 1, 1, 1, 0, 1, "", ""));
		alarms.add(new Alarm(1L, 302, 9001, "nodeB", 3, 1, 1, 1, 0, 2, "", ""));
		try {
			assertTrue(handler.acknowledge(301, "nodeA", "opsuser", "sys"));
			assertEquals("opsuser", alarms.get(0).getAckUser());
			assertEquals(" ", alarms.get(1).getAckUser());
		} finally {
			new File(Services.getVarPath(), "alarm/ActiveAlarmList.alarm").delete();
		}
	}

	/** An alarm raised from a source whose address is not known has no full source address. */
	@Test
	void alarmFromUnknownSourceHasNoFullSourceAddress() {
		assertNull(new Alarm(1L, 304, 9001, null, 3, 1, 1, 1, 0, 4, "", "").getFullSourceAddress());
	}

	/** An alarm whose texts hold commas is read back from the active alarm list with its fields in place. */
	@Test
	void alarmTextsWithCommasAreReadBackInPlace() throws Exception {
		AlarmHandler handler = new AlarmHandler();
		handler.initialize();
		List<Alarm> alarms = handler.getActiveAlarmList();
		alarms.clear();
		alarms.add(new Alarm(1L, 303, 9001, "nodeC", 3, 1, 1, 1, 0, 3, "disk full, 95%", "free space, then restart"));
		try {
			assertTrue(handler.acknowledge(303, "nodeC", "opsuser", "sys")); // saves the list
			AlarmHandler restarted = new AlarmHandler();
			restarted.initialize();
			assertEquals(alarms.get(0).getFullSourceAddress(), restarted.getActiveAlarmList().get(0).getFullSourceAddress());
		} finally {
			new File(Services.getVarPath(), "alarm/ActiveAlarmList.alarm").delete();
		}
	}

	/**
	 * A connection that closes without sending anything leaves the DUTP server receiving; a text with
	 * non-ASCII letters arrives whole.
	 */
	@Test
	void connectionClosedWithoutDataLeavesTheServerReceiving() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		List<DataUnit> received = new CopyOnWriteArrayList<DataUnit>();
		DUTPServer server = new DUTPServer(received::add, "MMOnline.Event", port, 500, Logger.getLogger("module.test"));
		server.start();
		NotificationSender sender = new NotificationSender("node3", "127.0.0.1", port, 10);
		sender.start();
		try {
			for (int i = 0;; i++) {
				try (Socket probe = new Socket("127.0.0.1", port)) {
					break; // connected, then closed with nothing sent
				} catch (ConnectException e) {
					if (i == 50)
						throw e;
					Thread.sleep(100);
				}
			}
			sender.send(9001, "disk full");
			String text = "L\u00fcfter ausgefallen"; // arrives whole, as the platform charset carries it
			sender.send(9001, text);
			for (int i = 0; i < 100 && received.size() < 2; i++)
				Thread.sleep(100);
			assertEquals(2, received.size());
			assertEquals("disk full", received.get(0).get(".information"));
			assertEquals(new String(text.getBytes()), received.get(1).get(".information"));
		} finally {
			sender.terminate(false);
			server.terminate();
		}
	}

	private static Alarm waitFor(AlarmHandler handler, int state) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			List<Alarm> alarms = handler.getActiveAlarmList();
			if (alarms.size() == 1 && alarms.get(0).getState() == state)
				return alarms.get(0);
			Thread.sleep(100);
		}
		throw new AssertionError("no alarm in state " + state + ": " + handler.getActiveAlarmList());
	}
}
