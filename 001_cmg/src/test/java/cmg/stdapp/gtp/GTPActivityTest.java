package cmg.stdapp.gtp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.stdapp.gtp.gtpprime.backend.GTPBackendTest;
import cmg.test.NodeHarness;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.jupiter.api.Test;

/**
 * QMP F-E in a node: a GTP' Echo Request from a peer on loopback is answered with an Echo
 * Response of the same sequence number.
 */
class GTPActivityTest {

	@Test
	void echoIsAnswered() throws Exception {
		int port = GTPBackendTest.freePort();
		String cfg = "[SYSTEMS]\nQMP=\n\n"
				+ "[QMP]\ntype=QMP F-E\nGTPProfile.ownIPAddress=127.0.0.1\nGTPProfile.ownPort=" + port + "\n"
				+ "GTPProfile.className=ericsson.services.mms.gtp.quota.QMPPayloadHandler\nGTPProfile.stackBuffer=50000\n\n"
				+ "[OVERALL_PROPERTIES]\nname=qmp\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg); DatagramSocket peer = new DatagramSocket()) {
			peer.setSoTimeout(5000);
			byte[] echo = { 0x2E, 0x01, 0x00, 0x00, 0x12, 0x34 };
			peer.send(new DatagramPacket(echo, echo.length, InetAddress.getLoopbackAddress(), port));
			DatagramPacket in = new DatagramPacket(new byte[1024], 1024);
			peer.receive(in);
			byte[] response = in.getData();
			assertEquals(2, response[1], "Echo Response");
			assertEquals(0x1234, ((response[4] & 0xFF) << 8) | (response[5] & 0xFF));
		}
	}
}
