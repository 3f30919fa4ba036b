package cmg.stdapp.nokia_iacc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import cmg.test.NodeHarness;
import cmg.util.JacorbPeers;

import IACC.OneAttribute;
import IACC.Server;
import IACC.ServerHelper;
import IACC.Subscriber;

import java.time.Duration;
import java.util.Properties;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;

/**
 * Nokia IACC F-E in a node, bound in JacORB's Naming Service: an IACC client's hasCredit2 (reserve)
 * and commitReservation2 become events; IACC -> Parameter Handler (IACC_STATUS 0) -> IACC answers
 * with the status and the reservation id; a reservation left past reservationTimeOut is gone, and
 * its commit answers status 1.
 */
class Nokia_IACC_FETest {

	@Test
	void reserveAndCommitAreAnsweredAndAnExpiredReservationIsRefused() throws Exception {
		try (JacorbPeers naming = JacorbPeers.nameService()) {
			String cfg = "[SYSTEMS]\nIACC=\nANSWER=\n\n"
					+ "[IACC]\ntype=Nokia IACC F-E\noutStream=ANSWER\n"
					+ "Nokia_IACC_FEProfile.nameSrvHost=127.0.0.1\nNokia_IACC_FEProfile.nameSrvPort=" + naming.port + "\n"
					+ "Nokia_IACC_FEProfile.nameService=NameService\nNokia_IACC_FEProfile.initialContactName=Nokia_IACC_Server\n"
					+ "Nokia_IACC_FEProfile.reservationTimeOut=1\n\n"
					+ "[ANSWER]\ntype=Parameter Handler\noutStream=IACC\n"
					+ "ParameterHandlerProfile.commands=matrix:{Set# IACC_STATUS# Event# 0# Fixed value}\n\n"
					+ "[OVERALL_PROPERTIES]\nname=iacc\nconfig.revision=1\n";
			try (NodeHarness node = NodeHarness.start(cfg)) {
				// Set before ORB.init so that the ORB sees it.
				System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
				ORB client = ORB.init(new String[] { "-ORBInitRef",
						"NameService=corbaloc::127.0.0.1:" + naming.port + "/NameService" }, new Properties());
				try {
				NamingContextExt names = NamingContextExtHelper.narrow(client.resolve_initial_references("NameService"));
				Server iacc = null;
				// The F-E binds its name asynchronously, so resolution is retried every 100 ms for
				// 10 s at most.
				for (int i = 0; iacc == null && i < 100; i++) {
					try {
						iacc = ServerHelper.narrow(names.resolve_str("Nokia_IACC_Server"));
					} catch (org.omg.CosNaming.NamingContextPackage.NotFound e) {
						Thread.sleep(100);
					}
				}
				assertNotNull(iacc, "IACC server not bound");

				Subscriber[] reserved = iacc.hasCredit2(new Subscriber[] { reserve(17) }, 1);
				assertEquals("0", attribute(reserved[0], "IACC_STATUS"));
				String reservation = attribute(reserved[0], "RESERVATION_ID");
				assertNotNull(reservation);
				// The commit names the reservation id that the reserve answer returned.
				Subscriber[] committed = iacc.commitReservation2(new Subscriber[] { commit(reservation, 18) });
				assertEquals("0", attribute(committed[0], "IACC_STATUS"));

				String late = attribute(iacc.hasCredit2(new Subscriber[] { reserve(19) }, 1)[0], "RESERVATION_ID");
				// Waiting 2.5 s goes well past reservationTimeOut=1, so the reservation is gone
				// before its commit.
				Thread.sleep(2500);
				assertEquals("1", attribute(iacc.commitReservation2(new Subscriber[] { commit(late, 20) })[0], "IACC_STATUS"));
				} finally {
					// shutdown(false) returns without waiting for pending requests.
					client.shutdown(false);
				}
			}
		}
	}

	@Test
	void watcherStopsWhileAReservationIsPending() {
		ReservationWatcher watcher = new ReservationWatcher(null, Logger.getLogger("test"), 60000);
		watcher.start();
		// The pending entry is due in 60 s. stopRunning must return without waiting for it, and
		// the test fails after 10 s.
		watcher.add("pending", System.currentTimeMillis() + 60000);
		assertTimeoutPreemptively(Duration.ofSeconds(10), watcher::stopRunning);
	}

	private static Subscriber reserve(int requestId) {
		return new Subscriber(new OneAttribute[] { new OneAttribute((byte) 0, "AUDIT_INFO", "audit"),
				new OneAttribute((byte) 0, "MSISDN", "46701234567") }, requestId);
	}

	private static Subscriber commit(String reservation, int requestId) {
		return new Subscriber(new OneAttribute[] { new OneAttribute((byte) 0, "RESERVATION_ID", reservation) }, requestId);
	}

	private static String attribute(Subscriber subscriber, String name) {
		for (OneAttribute a : subscriber.info)
			if (a.name.equals(name))
				return a.value;
		// An absent attribute gives null, which assertNotNull catches for RESERVATION_ID.
		return null;
	}
}
