package cmg.stdapp.ere;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.stdapp.generic.ElisaClient;
import cmg.test.NodeHarness;

import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * Rating activity in a node behind an Elisa XML F-E, with the rating manager file of etc/ere
 * (service Voice rates the field Units, plan Standard of provider Operator costs 0.02 per unit):
 * the event's units are rated (limited by ERE_MaxDuration) and OUT answers
 * code/price/duration; an unknown plan gives result code 1 and no price.
 */
class EreLibTest {

	@Test
	void eventUnitsAreRatedByThePlanOfTheRatingManagerFile() throws Exception {
		// Points the rating engine at etc/ere and its manager file on the node's settings before
		// the node starts.
		EREPoolProfile pool = NodeHarness.node().getSystemSettings().getConnectionPoolProfile(EREPoolProfile.class);
		pool.workingdirectory.setValueAsString(Paths.get("etc/ere").toAbsolutePath().toString());
		pool.managerfile.setValueAsString("RatingManager.xml");

		int port = ElisaClient.freePort();
		String cfg = "[SYSTEMS]\nFE=\nIN=\nERE=\nOUT=\n\n" + ElisaClient.frontEnd(port, "IN")
				+ "[IN]\ntype=Parameter Handler\noutStream=ERE\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# ERE_Service# Event# Voice# Fixed value| "
				+ "Set# ERE_ServiceProvider# Event# Operator# Fixed value| Set# ERE_RatingPlan# Event# XMLRequest.rate@plan# Event| "
				+ "Set# ERE_Date# Event# 20261212T120000000# Fixed value| Set# ERE_MaxDuration# Event# 100# Fixed value| "
				+ "Set# Units# Event# XMLRequest.rate@units# Event}\n\n"
				+ "[ERE]\ntype=Ericsson Rating\noutStream=OUT\n\n"
				+ "[OUT]\ntype=Parameter Handler\noutStream=FE\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@r# Event# ERE_RatingResultCode# Event| "
				+ "Append# XMLResponse.ok@r# Event# /# Fixed value| Append# XMLResponse.ok@r# Event# ERE_Price# Event| "
				+ "Append# XMLResponse.ok@r# Event# /# Fixed value| Append# XMLResponse.ok@r# Event# ERE_Duration# Event}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=ere\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg)) {
			// 30 units at 0.02 each cost 0.6; the duration is 30.
			assertEquals("<ok r=\"0/0.6/30\"/>", ElisaClient.call(port, "<rate plan=\"Standard\" units=\"30\"/>"));
			// 300 units are limited to ERE_MaxDuration 100: 100 × 0.02 = 2.0, duration 100.
			assertEquals("<ok r=\"0/2.0/100\"/>", ElisaClient.call(port, "<rate plan=\"Standard\" units=\"300\"/>"));
			// An unknown plan gives result code 1; price and duration are unset and show as
			// "null".
			assertEquals("<ok r=\"1/null/null\"/>", ElisaClient.call(port, "<rate plan=\"Gold\" units=\"30\"/>"));
		}
	}
}
