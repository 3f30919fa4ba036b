package cmg.stdapp.parameterhandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.stdapp.generic.ElisaClient;
import cmg.test.NodeHarness;

import org.junit.jupiter.api.Test;

/**
 * Parameter Handler with a Container activity in a node: NEW (behind the Elisa F-E FE) creates an
 * entity and runs Set, Increase, Decrease, Append, Time, Move and Delete between event, entity and
 * fixed values; SEL (behind FE2) selects the entity and answers from it.
 */
class ParameterHandlerTest {

	@Test
	void commandsMoveValuesBetweenEventEntityAndFixedValues() throws Exception {
		int port = ElisaClient.freePort();
		int port2 = ElisaClient.freePort();
		String cfg = "[SYSTEMS]\nFE=\nNEW=\nFE2=\nSEL=\nCONT=\n\n" + ElisaClient.frontEnd(port, "NEW")
				+ ElisaClient.frontEnd(port2, "SEL").replace("[FE]", "[FE2]")
				+ "[CONT]\ntype=Container\n\n"
				+ "[NEW]\ntype=Parameter Handler\noutStream=FE\nEntityProfile.action=Create\n"
				+ "EntityProfile.entityKey=XMLRequest.e@id\nEntityProfile.containerName=CONT\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# balance# Entity# XMLRequest.e@amount# Event| "
				+ "Increase# balance# Entity# 5# Fixed value| Decrease# balance# Entity# 2# Fixed value| "
				+ "Set# name# Entity# n:# Fixed value| Append# name# Entity# XMLRequest.e@name# Event| "
				+ "Time# created# Entity# now# Fixed value| Move# tmp# Entity# XMLRequest.e@tmp# Event| "
				+ "Delete# XMLRequest.e@name# Event# x# Fixed value| Set# XMLResponse.ok@r# Event# balance# Entity| "
				+ "Append# XMLResponse.ok@r# Event# XMLRequest.e@tmp# Event| Append# XMLResponse.ok@r# Event# XMLRequest.e@name# Event}\n\n"
				+ "[SEL]\ntype=Parameter Handler\noutStream=FE2\nEntityProfile.action=Select\n"
				+ "EntityProfile.entityKey=XMLRequest.s@id\nEntityProfile.containerName=CONT\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@r# Event# name# Entity| "
				+ "Append# XMLResponse.ok@r# Event# /# Fixed value| Append# XMLResponse.ok@r# Event# tmp# Entity| "
				+ "Append# XMLResponse.ok@r# Event# /# Fixed value| Append# XMLResponse.ok@r# Event# created# Entity}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=ph\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg)) {
			// 10 + 5 - 2; the moved tmp and the deleted name are gone from the event
			assertEquals("<ok r=\"13.0nullnull\"/>", ElisaClient.call(port, "<e id=\"k1\" amount=\"10\" name=\"bob\" tmp=\"t1\"/>"));
			String selected = ElisaClient.call(port2, "<s id=\"k1\"/>");
			assertTrue(selected.matches("<ok r=\"n:bob/t1/\\d+\"/>"), selected);
		}
	}

	@Test
	void anEventParameterOfTheServerNamespaceIsTheSystemProperty() throws Exception {
		int port = ElisaClient.freePort();
		String cfg = "[SYSTEMS]\nFE=\nPH=\n\n" + ElisaClient.frontEnd(port, "PH")
				+ "[PH]\ntype=Parameter Handler\noutStream=FE\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@r# Event# Server.java.version# Event}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=ph\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg)) {
			assertEquals("<ok r=\"" + System.getProperty("java.version") + "\"/>", ElisaClient.call(port, "<e/>"));
		}
	}
}
