package cmg.stdapp.abm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.mapevent.MapEvent;
import cmg.test.NodeHarness;
import cmg.test.TestFrontEnd;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/**
 * ABM B-E in a node: the primary ABM server is down, the connection watcher fails over to the next
 * one; a MapEvent with ABM_TT=5 becomes an ABM QUERY (2-byte length + XML) to that server on loopback
 * written here, and its answer (matched by TID) comes back into the event; failover from the last
 * server wraps to an earlier one that is up. A response read after
 * stray bytes is still delivered, and the response processor stops on an empty queue.
 * Load balancing serves no server still down once another is repaired after all were lost.
 */
public class AbmTest {

	/** An ABM server: answers (in one write) each framed request with a QUERY response carrying the request's TID. */
	public static Thread serve(ServerSocket server, StringBuffer seen) {
		Thread t = new Thread(() -> {
			try (Socket s = server.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
				while (true) {
					byte[] req = new byte[in.readUnsignedShort()];
					in.readFully(req);
					String msg = new String(req, StandardCharsets.ISO_8859_1);
					seen.append(msg);
					String tid = msg.substring(msg.indexOf("<TID>") + 5, msg.indexOf("</TID>"));
					byte[] resp = ("<ABM><MSG_TYPE>QUERY</MSG_TYPE><TID>" + tid + "</TID><AMOUNT>1250</AMOUNT>"
							+ "<OUT_PARAMS>BAL=7</OUT_PARAMS></ABM>").getBytes(StandardCharsets.ISO_8859_1);
					out.writeShort(resp.length);
					out.write(resp);
					out.flush();
				}
			} catch (Exception end) {
				// connection closed
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * Sends a charge event through the ABM activity, again while it fails with 810 (no server yet)
	 * until retryMillis have passed, and gives the ended event.
	 */
	public static MapEvent send(NodeHarness node, TestFrontEnd fe, String da, long retryMillis) throws Exception {
		MapEvent done;
		long deadline = System.currentTimeMillis() + retryMillis;
		do {
			MapEvent event = node.getConfiguration().getEventFactory().createEvent();
			event.addParameter("ABM_TT", "5");
			event.addParameter("ABM_PA", "46701234567");
			event.addParameter("ABM_CUR", "SEK");
			event.addParameter("ABM_DA", da);
			fe.begin(event);
			done = fe.ended.poll(20, TimeUnit.SECONDS).getEvent();
		} while ("810".equals(done.getParameter("ErrorCode")) && System.currentTimeMillis() < deadline);
		return done;
	}

	@Test
	void eventBecomesQueryToFailoverServerAndResponseComesBack() throws Exception {
		int down;
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			down = closed.getLocalPort();
		}
		try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			StringBuffer seen = new StringBuffer();
			serve(server, seen);
			String cfg = "[SYSTEMS]\nABM=\n\n[ABM]\ntype=ABM B-E\n"
					+ "AbmProfile.serverTable=matrix:{Primary# 127.0.0.1# " + down
					+ "| Failover / Loadbalance# 127.0.0.1# " + server.getLocalPort() + "}\n"
					+ "AbmProfile.loadBalancing=false\nAbmProfile.timeout=5\nAbmProfile.reconnectTextBox=30\n"
					+ "AbmProfile.customParameters=matrix:{}\nAbmProfile.retryLimit=0\nAbmProfile.retryAttemptInterval=1\n\n"
					+ "[OVERALL_PROPERTIES]\nname=abm\nconfig.revision=1\nversion=7.0\nrevision=CXC_172_8170_R4C\nbuildnumber=4363\n";
			try (NodeHarness node = NodeHarness.start(cfg)) {
				// until the watcher (polling every 20 ms) has failed over; the frame length counts bytes
				MapEvent done = send(node, new TestFrontEnd(node.getConfiguration(), "ABM"), "Malm\u00f6", 5000);

				assertTrue(seen.toString().startsWith("<ABM><MSG_TYPE>QUERY</MSG_TYPE><TID>"), seen.toString());
				assertTrue(seen.toString().endsWith("</ABM>"), seen.toString());
				assertTrue(seen.toString().contains("PA=46701234567;") && seen.toString().contains("CUR=SEK"), seen.toString());
				assertEquals("0", done.getParameter("ErrorCode"));
				assertEquals("1250", done.getParameter("RESPONSE_AMOUNT"));
				assertEquals("7", done.getParameter("RESPONSE_BAL"));
			}
		}
	}

	@Test
	void failoverFromTheLastServerWrapsToAnEarlierBackupThatWasRepaired() throws Exception {
		int down;
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			down = closed.getLocalPort();
		}
		try (ServerSocket first = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
				ServerSocket last = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			String cfg = "[SYSTEMS]\nABM=\n\n[ABM]\ntype=ABM B-E\n"
					+ "AbmProfile.serverTable=matrix:{Primary# 127.0.0.1# " + down + "| Failover / Loadbalance# 127.0.0.1# "
					+ first.getLocalPort() + "| Failover / Loadbalance# 127.0.0.1# " + last.getLocalPort() + "}\n"
					+ "AbmProfile.loadBalancing=false\nAbmProfile.timeout=5\nAbmProfile.reconnectTextBox=30\n"
					+ "AbmProfile.customParameters=matrix:{}\nAbmProfile.retryLimit=0\nAbmProfile.retryAttemptInterval=1\n\n"
					+ "[OVERALL_PROPERTIES]\nname=abm-wrap\nconfig.revision=1\nversion=7.0\nrevision=CXC_172_8170_R4C\nbuildnumber=4363\n";
			try (NodeHarness node = NodeHarness.start(cfg); Socket held = last.accept()) {
				first.accept().close(); // the first backup, in use after the primary, is lost and repaired at once
				serve(first, new StringBuffer());
				Thread.sleep(500); // traffic is on the last server
				last.close();
				held.close(); // the last server is lost: traffic goes back to the first backup
				assertEquals("0", send(node, new TestFrontEnd(node.getConfiguration(), "ABM"), "x", 5000).getParameter("ErrorCode"));
			}
		}
	}

	@Test
	void loadBalancingServesNoServerStillDownAfterAllWereLostAndOneIsRepaired() throws Exception {
		try (ServerSocket a = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
				ServerSocket b = new ServerSocket(0, 5, InetAddress.getLoopbackAddress()); ServerSocket again = new ServerSocket()) {
			int aPort = a.getLocalPort();
			String cfg = "[SYSTEMS]\nABM=\n\n[ABM]\ntype=ABM B-E\n"
					+ "AbmProfile.serverTable=matrix:{Failover / Loadbalance# 127.0.0.1# " + aPort + "| Failover / Loadbalance# 127.0.0.1# "
					+ b.getLocalPort() + "}\n"
					+ "AbmProfile.loadBalancing=true\nAbmProfile.timeout=5\nAbmProfile.reconnectTextBox=1\n"
					+ "AbmProfile.customParameters=matrix:{}\nAbmProfile.retryLimit=0\nAbmProfile.retryAttemptInterval=1\n\n"
					+ "[OVERALL_PROPERTIES]\nname=abm-lb\nconfig.revision=1\nversion=7.0\nrevision=CXC_172_8170_R4C\nbuildnumber=4363\n";
			try (NodeHarness node = NodeHarness.start(cfg)) {
				a.accept().close();
				a.close();
				Thread.sleep(300); // server a is lost
				b.accept().close();
				b.close();
				Thread.sleep(300); // then server b, the last
				again.setReuseAddress(true);
				again.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), aPort), 5);
				serve(again, new StringBuffer());
				Thread.sleep(1500); // server a is repaired
				TestFrontEnd fe = new TestFrontEnd(node.getConfiguration(), "ABM");
				for (int i = 0; i < 2; i++) {
					assertEquals("0", send(node, fe, "x", 0).getParameter("ErrorCode"));
				}
			}
		}
	}

	@Test
	void responseAfterStrayBytesIsDelivered() throws Exception {
		BlockingQueue<String> delivered = new LinkedBlockingQueue<>();
		ResponseProcessor processor = new ResponseProcessor(Logger.getLogger("abm.test"), delivered::add);
		processor.setDaemon(true);
		processor.start();
		String response = "<ABM><MSG_TYPE>QUERY</MSG_TYPE><TID>1</TID><AMOUNT>1250</AMOUNT></ABM>";
		processor.add(new ResponseMessageContainer(("\r\n" + (char) 0 + (char) response.length() + response)
				.getBytes(StandardCharsets.ISO_8859_1)));
		assertEquals(response, delivered.poll(5, TimeUnit.SECONDS));
		processor.stopRunning();
	}

	@Test
	void responseProcessorStopsWhileItsQueueIsEmpty() throws Exception {
		ResponseProcessor processor = new ResponseProcessor(Logger.getLogger("abm.test"), message -> { });
		processor.setDaemon(true);
		processor.start();
		Thread.sleep(200); // waiting on the empty queue
		processor.stopRunning();
		processor.join(5000);
		assertFalse(processor.isAlive(), "the response processor still runs after stopRunning");
	}
}
