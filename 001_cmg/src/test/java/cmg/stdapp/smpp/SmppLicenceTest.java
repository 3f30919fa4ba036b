package cmg.stdapp.smpp;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.ActivityImpl;
import cmg.test.NodeHarness;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

/**
 * SMPP F-E and B-E in a node, pointed at a loopback SMSC port: both ask the SMPP toolkit's licence
 * database for its SMPP 3.4 licence during set-up, which is refused, so neither comes up.
 */
class SmppLicenceTest {

	@Test
	void frontEndAndBackEndStopAtTheToolkitLicence() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String cfg = "[SYSTEMS]\nFE=\nBE=\n\n"
				+ "[FE]\ntype=SMPP F-E\nSmppFrontendProfile.host=127.0.0.1\nSmppFrontendProfile.port=" + port + "\n\n"
				+ "[BE]\ntype=SMPP B-E\nSmppBackendProfile.host=127.0.0.1\nSmppBackendProfile.port=" + port + "\n\n"
				+ "[OVERALL_PROPERTIES]\nname=smpp\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.load(cfg)) {
			for (String name : new String[] { "FE", "BE" }) {
				ActivityImpl activity = node.activity(name);
				ActivitySetupException refused = assertThrows(ActivitySetupException.class, activity::initialize);
				assertTrue(refused.getMessage().contains("License key for SMPP 3.4"), refused.getMessage());
			}
		}
	}
}
