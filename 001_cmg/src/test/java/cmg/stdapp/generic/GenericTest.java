package cmg.stdapp.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.test.NodeHarness;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Elisa XML F-E in a node: a one-line XML request over TCP becomes an event (XMLRequest.* keys);
 * a Parameter Handler sets XMLResponse.* keys, which the F-E encodes back to the client.
 */
class GenericTest {

	static int freePort() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			return free.getLocalPort();
		}
	}

	/** Sends one request line on a new connection and reads the answer line. */
	static String call(int port, String request) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", port)) {
			socket.setSoTimeout(10000);
			OutputStream out = socket.getOutputStream();
			out.write((request + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
			return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
		}
	}

	/** The configuration of an Elisa F-E on the port sending its events to the activity named next. */
	static String frontEnd(int port, String next) {
		return "[FE]\ntype=Elisa XML F-E\noutStream=" + next + "\nGenericProfile.genericHost=127.0.0.1\n"
				+ "GenericProfile.genericPort=" + port + "\nGenericProfile.genericTimeout=5\n\n";
	}

	@Test
	void xmlRequestBecomesAnEventAndTheEventIsEncodedBack() throws Exception {
		int port = freePort();
		String cfg = "[SYSTEMS]\nFE=\nPH=\n\n" + frontEnd(port, "PH")
				+ "[PH]\ntype=Parameter Handler\noutStream=FE\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@echo# Event# XMLRequest.ping@text# Event| "
				+ "Set# XMLResponse.ok@protocol# Event# Protocol# Event}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=elisa\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg)) {
			assertEquals("<ok echo=\"hello\" protocol=\"TCP\"/>", call(port, "<ping text=\"hello\"/>"));
		}
	}
}
