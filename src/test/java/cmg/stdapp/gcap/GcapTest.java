package cmg.stdapp.gcap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.mapevent.MapEvent;
import cmg.test.NodeHarness;
import cmg.test.TestFrontEnd;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * GCAP in a node: after the Connect handshake, a MapEvent becomes a GAP BalanceQuery and another a
 * RatingInvoke (32-byte header, XML, END trailer) to a GAP server on loopback written here; the
 * responses come back into the events.
 */
public class GcapTest {

	/**
	 * Takes the request number and the first element after the GapMessage start tag, e.g.
	 * number="3"> <Connect gives "3" and "Connect".
	 */
	private static final Pattern REQUEST = Pattern.compile("number=\"(\\d+)\">\\s*<(\\w+) ");

	/** A GAP server: answers Connect, BalanceQuery and RatingInvoke requests with the same number. */
	private static void serve(ServerSocket server, List<String> seen) {
		Thread t = new Thread(() -> {
			try (Socket s = server.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				OutputStream out = s.getOutputStream();
				while (true) {
					byte[] header = new byte[32];
					in.readFully(header);
					// Header: "MSG " then the body length in ASCII, space-padded in bytes 4 to 31.
					int length = Integer.parseInt(new String(header, 4, 28, StandardCharsets.US_ASCII).trim());
					// Four more bytes for the END trailer, read and dropped.
					byte[] body = new byte[length + 4];
					in.readFully(body);
					String xml = new String(body, 0, length, StandardCharsets.US_ASCII);
					seen.add(xml);
					Matcher m = REQUEST.matcher(xml);
					// A body without a match makes group throw, which ends this server thread
					// through the catch.
					m.find();
					String op = m.group(2), answer;
					if (op.equals("Connect"))
						answer = "<ConnectResponse version=\"1.0\"></ConnectResponse>";
					else if (op.equals("BalanceQuery"))
						answer = "<BalanceQueryResponse version=\"1.0\"><RemainingBalance>12.5</RemainingBalance>"
								+ "<BalanceExpireDate>2027-01-01T00:00</BalanceExpireDate></BalanceQueryResponse>";
					else
						answer = "<RatingInvokeResponse version=\"1.0\"><ResponseCode>0</ResponseCode><MonetaryAmount>2.0</MonetaryAmount>"
								+ "<RemainingBalance>10.5</RemainingBalance><BalanceExpireDate>2027-01-01T00:00</BalanceExpireDate>"
								+ "</RatingInvokeResponse>";
					// The response carries the request's number so the client can pair them.
					String payload = "<GapMessage type=\"RSP\" number=\"" + m.group(1) + "\">\n" + answer + "\n</GapMessage>\n";
					// "MSG " + 27 + "\n" is 32 bytes while the length fits in 27 characters. In
					// US-ASCII, chars equal bytes.
					String frame = String.format("MSG %-27s\n", payload.length()) + payload + "END\n";
					out.write(frame.getBytes(StandardCharsets.US_ASCII));
					out.flush();
				}
			} catch (Exception end) {
				// connection closed
			}
		});
		t.setDaemon(true);
		t.start();
	}

	@Test
	void eventsBecomeGapRequestsAndResponsesComeBack() throws Exception {
		// serve accepts one connection only, matching GcapProfile.clients=1.
		try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			// The server thread adds and the test thread reads, hence a thread-safe list.
			List<String> seen = new CopyOnWriteArrayList<String>();
			serve(server, seen);
			String cfg = "[SYSTEMS]\nGCAP=\n\n[GCAP]\ntype=GCAP\nGcapProfile.hostName=127.0.0.1\nGcapProfile.port=" + server.getLocalPort()
					+ "\nGcapProfile.clients=1\nGcapProfile.outStandingResponses=10\nGcapProfile.messageTimeout=5000\n\n"
					+ "[OVERALL_PROPERTIES]\nname=gcap\nconfig.revision=1\nversion=7.0\nrevision=CXC_172_8170_R4C\nbuildnumber=4363\n";
			try (NodeHarness node = NodeHarness.start(cfg)) {
				TestFrontEnd fe = new TestFrontEnd(node.getConfiguration(), "GCAP");

				MapEvent query = node.getConfiguration().getEventFactory().createEvent();
				query.addParameter(ActivityKeysDeclaration.GAP_REQUEST_OPERATION, "BalanceQuery");
				query.addParameter("MinImsi", "240011234567890");
				query.addParameter("MdnMsisdn", "46701234567");
				fe.begin(query);
				MapEvent balance = fe.ended.poll(20, TimeUnit.SECONDS).getEvent();
				assertEquals("BalanceQueryResponse", balance.getParameter(ActivityKeysDeclaration.GAP_RESPONSE_OPERATION));
				// The balance comes back as a number, not the text 12.5.
				assertEquals(12.5, balance.getParameter("RemainingBalance"));

				MapEvent invoke = node.getConfiguration().getEventFactory().createEvent();
				invoke.addParameter(ActivityKeysDeclaration.GAP_REQUEST_OPERATION, "RatingInvoke");
				invoke.addParameter("Operation", "Debit");
				invoke.addParameter("ExternalNodeId", "node1");
				invoke.addParameter("MinImsi", "240011234567890");
				invoke.addParameter("MdnMsisdn", "46701234567");
				fe.begin(invoke);
				MapEvent rated = fe.ended.poll(20, TimeUnit.SECONDS).getEvent();
				assertEquals("RatingInvokeResponse", rated.getParameter(ActivityKeysDeclaration.GAP_RESPONSE_OPERATION));
				assertEquals(2.0, rated.getParameter("MonetaryAmount"));

				// Connect, then BalanceQuery at index 1, then RatingInvoke at index 2.
				assertEquals(3, seen.size(), seen.toString());
				assertTrue(seen.get(1).contains("<MdnMsisdn>46701234567</MdnMsisdn>"), seen.get(1));
				assertTrue(seen.get(2).contains("<Operation>Debit</Operation>"), seen.get(2));
			}
		}
	}
}
