package cmg.stdapp.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.test.NodeHarness;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

/**
 * Elisa XML F-E in a node: a one-line XML request over TCP becomes an event (XMLRequest.* keys);
 * a Parameter Handler sets XMLResponse.* keys, which the F-E encodes back to the client.
 */
class GenericTest {

	@Test
	void xmlRequestBecomesAnEventAndTheEventIsEncodedBack() throws Exception {
		int port = ElisaClient.freePort();
		String cfg = "[SYSTEMS]\nFE=\nPH=\n\n" + ElisaClient.frontEnd(port, "PH")
				+ "[PH]\ntype=Parameter Handler\noutStream=FE\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@echo# Event# XMLRequest.ping@text# Event| "
				+ "Set# XMLResponse.ok@protocol# Event# Protocol# Event}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=elisa\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg)) {
			assertEquals("<ok echo=\"hello\" protocol=\"TCP\"/>", ElisaClient.call(port, "<ping text=\"hello\"/>"));
		}
	}

	@Test
	void twoRequestsInOneWriteAreBothAnswered() throws Exception {
		int port = ElisaClient.freePort();
		String cfg = "[SYSTEMS]\nFE=\nPH=\n\n" + ElisaClient.frontEnd(port, "PH")
				+ "[PH]\ntype=Parameter Handler\noutStream=FE\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@echo# Event# XMLRequest.ping@text# Event}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=elisa-two\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg); Socket socket = new Socket("127.0.0.1", port)) {
			socket.setSoTimeout(5000);
			socket.getOutputStream().write("<ping text=\"a\"/>\n<ping text=\"b\"/>\n".getBytes(StandardCharsets.UTF_8));
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			List<String> answers = Arrays.asList(in.readLine(), in.readLine());
			assertTrue(answers.contains("<ok echo=\"a\"/>") && answers.contains("<ok echo=\"b\"/>"), answers.toString());
		}
	}

	@Test
	void anAnswerForAClientThatHasGoneDoesNotStopTheServer() throws Exception {
		int port = ElisaClient.freePort();
		SocketChannel[] last = new SocketChannel[1];
		GenericServerReader echo = new GenericServerReader(null) {
			public void processData(GenericServer server, SocketChannel channel, byte[] data, int count) {
				last[0] = channel;
				server.send(channel, Arrays.copyOf(data, count));
			}
		};
		GenericServer server = new GenericServer(InetAddress.getLoopbackAddress(), port, echo, 60000, Logger.getAnonymousLogger());
		new Thread(server).start();
		assertEquals("a", ElisaClient.call(port, "a"));
		for (long end = System.currentTimeMillis() + 5000; last[0].isOpen() && System.currentTimeMillis() < end; Thread.sleep(20))
			;
		server.send(last[0], "late\n".getBytes());
		assertEquals("b", ElisaClient.call(port, "b"));
		server.stop();
	}
}
