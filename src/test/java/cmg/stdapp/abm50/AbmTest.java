package cmg.stdapp.abm50;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.runtime.engine.transaction.Transaction;
import cmg.services.mapevent.MapEvent;
import cmg.test.NodeHarness;
import cmg.test.TestFrontEnd;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/**
 * ABM Sync B-E in a node: the primary ABM server is down, so the MapEvent's ABM QUERY goes to the
 * failover server on loopback (cmg.stdapp.abm.AbmTest's server) and its answer comes back into the event.
 * In load balance mode the pool hands out no connection of a server it has switched out as lost,
 * nor, once another is repaired, of the server lost last when all were.
 */
public class AbmTest {

	@Test
	void eventBecomesQueryToFailoverServerAndResponseComesBack() throws Exception {
		int down;
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			down = closed.getLocalPort();
		}
		try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			StringBuffer seen = new StringBuffer();
			cmg.stdapp.abm.AbmTest.serve(server, seen);
			String cfg = "[SYSTEMS]\nABM=\n\n[ABM]\ntype=ABM Sync B-E\n"
					+ "AbmProfile.serverTable=matrix:{Primary# 127.0.0.1# " + down + "# 1# 5| Failover / Loadbalance# 127.0.0.1# "
					+ server.getLocalPort() + "# 1# 5}\n"
					+ "AbmProfile.loadBalancing=false\nAbmProfile.reconnectTextBox=30\nAbmProfile.customParameters=matrix:{}\n\n"
					+ "[OVERALL_PROPERTIES]\nname=abm50\nconfig.revision=1\nversion=7.0\nrevision=CXC_172_8170_R4C\nbuildnumber=4363\n";
			try (NodeHarness node = NodeHarness.start(cfg)) {
				TestFrontEnd fe = new TestFrontEnd(node.getConfiguration(), "ABM");
				MapEvent event = node.getConfiguration().getEventFactory().createEvent();
				event.addParameter("ABM_TT", "5");
				event.addParameter("ABM_PA", "46701234567");
				event.addParameter("ABM_CUR", "SEK");
				event.addParameter("ABM_DA", "Malm\u00f6"); // the frame length counts bytes
				fe.begin(event);
				MapEvent done = fe.ended.poll(20, TimeUnit.SECONDS).getEvent();

				assertTrue(seen.toString().startsWith("<ABM><MSG_TYPE>QUERY</MSG_TYPE><TID>"), seen.toString());
				assertTrue(seen.toString().endsWith("</ABM>"), seen.toString());
				assertEquals("0", done.getParameter("ErrorCode"));
				assertEquals("1250", done.getParameter("RESPONSE_AMOUNT"));
				assertEquals("7", done.getParameter("RESPONSE_BAL"));
			}
		}
	}

	@Test
	void anEventWaitingForAConnectionGoesToTheFailoverServerOnceThePrimaryIsLost() throws Exception {
		try (ServerSocket primary = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
				ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			cmg.stdapp.abm.AbmTest.serve(server, new StringBuffer());
			String cfg = "[SYSTEMS]\nABM=\n\n[ABM]\ntype=ABM Sync B-E\n"
					+ "AbmProfile.serverTable=matrix:{Primary# 127.0.0.1# " + primary.getLocalPort() + "# 1# 5| Failover / Loadbalance# 127.0.0.1# "
					+ server.getLocalPort() + "# 1# 5}\n"
					+ "AbmProfile.loadBalancing=false\nAbmProfile.reconnectTextBox=30\nAbmProfile.customParameters=matrix:{}\n\n"
					+ "[OVERALL_PROPERTIES]\nname=abm50-wait\nconfig.revision=1\nversion=7.0\nrevision=CXC_172_8170_R4C\nbuildnumber=4363\n";
			try (NodeHarness node = NodeHarness.start(cfg); Socket held = primary.accept()) {
				held.setSoTimeout(10000);
				TestFrontEnd fe = new TestFrontEnd(node.getConfiguration(), "ABM");
				for (int i = 0; i < 2; i++) {
					MapEvent event = node.getConfiguration().getEventFactory().createEvent();
					event.addParameter("ABM_TT", "5");
					event.addParameter("ABM_PA", "4670123456" + i);
					event.addParameter("ABM_CUR", "SEK");
					event.addParameter("ABM_DA", "x");
					fe.begin(event);
					if (i == 0) { // the first holds the primary's only connection, unanswered; the second waits
						DataInputStream in = new DataInputStream(held.getInputStream());
						in.readFully(new byte[in.readUnsignedShort()]);
					}
				}
				Thread.sleep(300);
				primary.close();
				held.close(); // the primary is lost: the pool fails over to the server
				Transaction done = fe.ended.poll(20, TimeUnit.SECONDS);
				assertNotNull(done, "the waiting event has not ended");
				assertEquals("0", done.getEvent().getParameter("ErrorCode"));
				assertEquals("46701234561", done.getEvent().getParameter("ABM_PA"));
			}
		}
	}

	@Test
	void failoverPassesOverASecondaryThatIsAlreadyDown() throws Exception {
		int down;
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			down = closed.getLocalPort();
		}
		try (ServerSocket primary = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
				ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			cmg.stdapp.abm.AbmTest.serve(server, new StringBuffer());
			String cfg = "[SYSTEMS]\nABM=\n\n[ABM]\ntype=ABM Sync B-E\n"
					+ "AbmProfile.serverTable=matrix:{Primary# 127.0.0.1# " + primary.getLocalPort() + "# 1# 5| Failover / Loadbalance# 127.0.0.1# "
					+ down + "# 1# 5| Failover / Loadbalance# 127.0.0.1# " + server.getLocalPort() + "# 1# 5}\n"
					+ "AbmProfile.loadBalancing=false\nAbmProfile.reconnectTextBox=30\nAbmProfile.customParameters=matrix:{}\n\n"
					+ "[OVERALL_PROPERTIES]\nname=abm50-down\nconfig.revision=1\nversion=7.0\nrevision=CXC_172_8170_R4C\nbuildnumber=4363\n";
			try (NodeHarness node = NodeHarness.start(cfg)) {
				Thread.sleep(500); // the watcher has found the secondary down
				try (Socket lost = primary.accept()) { // then the primary is lost
					primary.close();
				}
				// until the watcher has failed over; before, sending fails (810)
				MapEvent done = cmg.stdapp.abm.AbmTest.send(node, new TestFrontEnd(node.getConfiguration(), "ABM"), "x", 8000);
				assertEquals("0", done.getParameter("ErrorCode"));
			}
		}
	}

	@Test
	void aConnectionOfALostServerReturnedInLoadBalanceModeIsNotHandedOutAgain() throws Exception {
		try (ServerSocket a = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
				ServerSocket b = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			ConnectionPool pool = new ConnectionPool(new Object[][] {
					{ "Failover / Loadbalance", "127.0.0.1", "" + a.getLocalPort(), "1", "5" },
					{ "Failover / Loadbalance", "127.0.0.1", "" + b.getLocalPort(), "1", "5" } }, true, 30, Logger.getLogger("abm50.test"));
			pool.start("abm50-lb");
			try (Socket lost = a.accept()) {
				AbmConnection inUse = pool.getNextConnection(); // server a's
				a.close();
				lost.close(); // server a is lost while its connection is in use
				Thread.sleep(500); // the watcher has switched server a out
				pool.returnConnection(inUse);
				for (int i = 0; i < 2; i++) {
					AbmConnection next = pool.getNextConnection();
					assertEquals(1, next.getOwnerListId(), "a connection of the lost server is handed out");
					pool.returnConnection(next);
				}
			} finally {
				pool.stop();
			}
		}
	}

	@Test
	void theServerLostLastLeavesTheLoadBalancingWhenAnotherIsRepaired() throws Exception {
		try (ServerSocket a = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
				ServerSocket b = new ServerSocket(0, 5, InetAddress.getLoopbackAddress()); ServerSocket again = new ServerSocket()) {
			int aPort = a.getLocalPort();
			ConnectionPool pool = new ConnectionPool(new Object[][] {
					{ "Failover / Loadbalance", "127.0.0.1", "" + aPort, "1", "5" },
					{ "Failover / Loadbalance", "127.0.0.1", "" + b.getLocalPort(), "1", "5" } }, true, 1, Logger.getLogger("abm50.test"));
			pool.start("abm50-lb-all");
			try {
				a.accept().close();
				a.close();
				Thread.sleep(300); // server a is lost
				b.accept().close();
				b.close();
				Thread.sleep(300); // then server b, the last
				again.setReuseAddress(true);
				again.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), aPort), 5);
				again.accept().close(); // server a is repaired: reconnected, then reported after one interval
				Thread.sleep(1500);
				assertEquals(0, pool.getNextConnection().getOwnerListId(), "a connection of the lost server b is handed out");
			} finally {
				pool.stop();
			}
		}
	}
}
