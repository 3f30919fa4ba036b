package cmg.stdapp.connector;

import static cmg.stdapp.diameter.frontend.DiameterFrontEndTest.backEnd;
import static cmg.stdapp.diameter.frontend.DiameterFrontEndTest.ccr;
import static cmg.stdapp.diameter.frontend.DiameterFrontEndTest.chargingServer;
import static cmg.stdapp.diameter.frontend.DiameterFrontEndTest.freePort;
import static cmg.stdapp.diameter.frontend.DiameterFrontEndTest.frontEnd;
import static cmg.stdapp.diameter.frontend.DiameterFrontEndTest.peer;
import static cmg.stdapp.diameter.frontend.DiameterFrontEndTest.send;
import static cmg.stdapp.diameter.frontend.DiameterFrontEndTest.value;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.test.NodeHarness;

import com.ericsson.pps.diameter.rfcapi.base.DiameterStack;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;

import org.junit.jupiter.api.Test;

/**
 * Connector Peer: configuration "front" takes CCRs (Diameter F-E) and hands each transaction to
 * its connector; the connector of configuration "back" runs it through a Diameter B-E (asking a
 * server written here) and hands it back, so the CCA carries the server's answer. The two
 * connectors meet in the same JVM, or over Diameter on loopback.
 */
class ConnectorPeerTest {

	/**
	 * Front configuration: FE hands each CCR to the connector OUT, whose answers go back to FE.
	 */
	private static String front(String name, String connector, int fePort) {
		return "[SYSTEMS]\nFE=\nOUT=\n\n" + frontEnd("FE", "OUT", fePort)
				+ "[OUT]\ntype=Connector Peer\noutStream=FE\n" + connector + "\n"
				+ "[OVERALL_PROPERTIES]\nname=" + name + "\nconfig.revision=1\n";
	}

	/**
	 * Back configuration: the connector IN feeds BE, whose answers go back to IN.
	 */
	private static String back(String name, String connector, int bePort, int serverPort) {
		return "[SYSTEMS]\nIN=\nBE=\n\n"
				+ "[IN]\ntype=Connector Peer\noutStream=BE\n" + connector + "\n"
				+ backEnd("BE", "IN", bePort, serverPort)
				+ "[OVERALL_PROPERTIES]\nname=" + name + "\nconfig.revision=1\n";
	}

	private static void ccrIsAnsweredThroughTheConnectors(String frontConnector, String backConnector, String name)
			throws Exception {
		int fePort = freePort();
		DiameterStack ocs = chargingServer();
		DiameterStack client = peer("client.test", "client.realm");
		// The client reaches the front's Diameter F-E through a static route for realm.example.
		client.getDiameterConfig().addStaticRoute("realm.example", 4, "aaa://127.0.0.1:" + fePort);
		// Resources open in order, so the back configuration is up before the front's connector
		// connects to it; they close in reverse.
		try (NodeHarness b = NodeHarness.start(back(name + "-back", backConnector, freePort(), ocs.getLocalPort()));
				NodeHarness f = NodeHarness.start(front(name + "-front", frontConnector, fePort))) {
			client.start();
			DiameterAnswer cca = send(ccr(client, "client.test;" + name, 1, true));
			// Result-Code (268) must be DIAMETER_SUCCESS (2001); CC-Time (420) is 60.
			assertEquals(2001L, value(cca, 268));
			assertEquals(60L, value(cca, 420));
		} finally {
			// The Diameter stacks are stopped even when an assertion fails.
			client.stop();
			ocs.stop();
		}
	}

	@Test
	void transactionIsHandedToTheConnectorOfAnotherConfiguration() throws Exception {
		// configName must be the back configuration's name, "internal" + "-back".
		ccrIsAnsweredThroughTheConnectors(
				"ConnectorProfile.isExternal=false\nConnectorProfile.connectToPeer=true\n"
						+ "ConnectorProfile.activityName=IN\nConnectorProfile.configName=internal-back\n"
						+ "ConnectorProfile.connectTimeout=5\nConnectorProfile.reconnectInterval=1\n",
				"ConnectorProfile.isExternal=false\nConnectorProfile.connectToPeer=false\n", "internal");
	}

	@Test
	void transactionIsHandedToAConnectorOverDiameter() throws Exception {
		int frontPort = freePort();
		int backPort = freePort();
		// The ports cross: each side's peerPort is the other side's listenerPort.
		ccrIsAnsweredThroughTheConnectors(
				"ConnectorProfile.isExternal=true\nConnectorProfile.connectToPeer=true\n"
						+ "ConnectorProfile.listenerInterface=127.0.0.1\nConnectorProfile.listenerPort=" + frontPort + "\n"
						+ "ConnectorProfile.peerInterface=localhost\nConnectorProfile.peerPort=" + backPort + "\n"
						+ "ConnectorProfile.reconnectInterval=1\nConnectorProfile.messageTimeOut=10\n",
				"ConnectorProfile.isExternal=true\nConnectorProfile.connectToPeer=false\n"
						+ "ConnectorProfile.listenerInterface=localhost\nConnectorProfile.listenerPort=" + backPort + "\n"
						+ "ConnectorProfile.peerInterface=127.0.0.1\nConnectorProfile.peerPort=" + frontPort + "\n"
						+ "ConnectorProfile.reconnectInterval=1\nConnectorProfile.messageTimeOut=10\n",
				"external");
	}
}
