package cmg.stdapp.diameter.backend;

import static cmg.stdapp.diameter.frontend.DiameterFrontEndTest.ccr;
import static cmg.stdapp.diameter.frontend.DiameterFrontEndTest.chargingServer;
import static cmg.stdapp.diameter.frontend.DiameterFrontEndTest.config;
import static cmg.stdapp.diameter.frontend.DiameterFrontEndTest.freePort;
import static cmg.stdapp.diameter.frontend.DiameterFrontEndTest.peer;
import static cmg.stdapp.diameter.frontend.DiameterFrontEndTest.send;
import static cmg.stdapp.diameter.frontend.DiameterFrontEndTest.value;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.test.NodeHarness;

import com.ericsson.pps.diameter.rfcapi.base.DiameterStack;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;

import org.junit.jupiter.api.Test;

/**
 * Diameter B-E in a node: the MapEvent of a transaction becomes a CCR to a Diameter server on
 * loopback and the CCA's AVPs come back into it; the first server of the failover group is down,
 * so the request goes to the next one.
 */
class DiameterBackEndTest {

	@Test
	void requestFailsOverToTheNextPeerOfItsGroup() throws Exception {
		int fePort = freePort();
		// Nothing listens on this port, and it comes first in the failover group, so the B-E must
		// move on to the charging server.
		int downPort = freePort();
		DiameterStack ocs = chargingServer();
		DiameterStack client = peer("client.test", "client.realm");
		client.getDiameterConfig().addStaticRoute("realm.example", 4, "aaa://127.0.0.1:" + fePort);
		// The server ports are given in failover order: the dead port first, then the charging
		// server.
		try (NodeHarness node = NodeHarness.start(config("be-test", fePort, freePort(), downPort, ocs.getLocalPort()))) {
			client.start();
			DiameterAnswer cca = send(ccr(client, "client.test;9", 4, true));
			// 2001 and 60 s of CC-Time come only from chargingServer, which shows the second peer
			// answered.
			assertEquals(2001L, value(cca, 268));
			assertEquals(60L, value(cca, 420));
		} finally {
			// Both stacks are stopped in finally, so a failed assertion still releases their
			// ports.
			client.stop();
			ocs.stop();
		}
	}
}
