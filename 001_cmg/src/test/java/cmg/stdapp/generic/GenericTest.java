package cmg.stdapp.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.test.NodeHarness;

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
}
