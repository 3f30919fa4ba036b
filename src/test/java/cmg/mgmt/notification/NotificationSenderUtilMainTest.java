package cmg.mgmt.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.protocols.dutp.DUTPServer;
import cmg.protocols.dutp.dataunit.DataUnit;
import cmg.test.MainProcess;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * NotificationSenderUtil's main sends notifications over DUTP to a notification server (here a
 * DUTP server of the test on loopback, reading the same data-unit definition, etc/dutp), and
 * fails with exit code 1 when nothing receives them.
 */
class NotificationSenderUtilMainTest {

	@Test
	void sendsTheNotificationsToTheServer(@TempDir File dir) throws Exception {
		String etc = new File("etc").getAbsolutePath(); // the repository's etc/dutp/MMOnline.asn
		int port;
		// The port is free when its socket closes; the DUTP server binds it next.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		List<DataUnit> received = new CopyOnWriteArrayList<DataUnit>();
		String etcBefore = System.getProperty("cmg.path.etc");
		// cmg.path.etc is only changed while the server is built, then put back, so other tests in
		// this JVM keep their value. The child process gets it with -D.
		System.setProperty("cmg.path.etc", etc);
		DUTPServer server;
		try {
			server = new DUTPServer(received::add, "MMOnline.Event", port, 5000, Logger.getLogger("module.test"));
		} finally {
			if (etcBefore == null)
				System.clearProperty("cmg.path.etc");
			else
				System.setProperty("cmg.path.etc", etcBefore);
		}
		server.start();
		try {
			String[] jvm = { "-Dcmg.path.etc=" + etc };
			// One run of main is expected to deliver two data units, both checked below.
			MainProcess.Result r = MainProcess.run(dir, jvm, NotificationSenderUtil.class,
					"-s", "tester", "-a", "127.0.0.1", "-p", String.valueOf(port), "-i", "2", "4711", "disk full");

			assertEquals(0, r.exit, r.toString());
			assertEquals("Notification sent.\n", r.out);
			// Delivery is checked for up to 5 s, 50 polls of 100 ms each, after the child process
			// has exited.
			for (int i = 0; i < 50 && received.size() < 2; i++)
				Thread.sleep(100);
			assertEquals(2, received.size());
			assertEquals("4711", received.get(0).get(".identifier"));
			assertEquals("tester", received.get(0).get(".source"));
			assertEquals("disk full", received.get(1).get(".information"));
		} finally {
			server.terminate();
		}

		int closed;
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort(); // nothing listens there
		}
		MainProcess.Result r = MainProcess.run(dir, new String[] { "-Dcmg.path.etc=" + etc }, NotificationSenderUtil.class,
				"-a", "127.0.0.1", "-p", String.valueOf(closed), "4711", "disk full");
		// With no listener, main exits with code 1 and reports the failure on stderr.
		assertEquals(1, r.exit, r.toString());
		assertTrue(r.err.contains("Failed to send notification."), r.toString());
	}
}
