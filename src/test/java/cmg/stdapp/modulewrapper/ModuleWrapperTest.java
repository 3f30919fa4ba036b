package cmg.stdapp.modulewrapper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cmg.services.config.TextEditorProperty;
import cmg.stdapp.generic.ElisaClient;
import cmg.test.NodeHarness;

import org.junit.jupiter.api.Test;

/**
 * PIPS Module Wrapper with the DummyModule in a node behind an Elisa XML F-E: IN moves the
 * request into the module wrapper's keys, OUT answers result + price + the event action's reply
 * (absent values append as "null"). The module's configuration sets a charge price, makes the
 * first refund fail with code 8 and answers events with reply=pong.
 */
class ModuleWrapperTest {

	@Test
	void checkChargeRefundRateAndEventGiveTheModulesResults() throws Exception {
		int port = ElisaClient.freePort();
		String moduleConfig = "<Modules><Module name=\"DummyModule\">"
				+ "<Parameter name=\"chargeprice\" value=\"12\"/>"
				+ "<Parameter name=\"refunderror\" value=\"1\"/><Parameter name=\"refunderrorcode\" value=\"8\"/>"
				+ "<Parameter name=\"eventkey\" value=\"reply\"/><Parameter name=\"eventvalue\">pong</Parameter>"
				+ "</Module></Modules>";
		// IN copies the request attributes into action, subscriberId and units before the wrapper
		// sees the event.
		String cfg = "[SYSTEMS]\nFE=\nIN=\nMW=\nOUT=\n\n" + ElisaClient.frontEnd(port, "IN")
				+ "[IN]\ntype=Parameter Handler\noutStream=MW\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# action# Event# XMLRequest.req@action# Event| "
				+ "Set# subscriberId# Event# XMLRequest.req@msisdn# Event| Set# units# Event# XMLRequest.req@units# Event}\n\n"
				+ "[MW]\ntype=PIPS Module Wrapper\noutStream=OUT\n"
				+ "ModuleWrapperProfile.className=ericsson.services.mms.pips.modules.dummy.DummyModule\n"
				+ "ModuleWrapperProfile.instances=1\n"
				+ "ModuleWrapperEditorProfile.textEditorString=" + TextEditorProperty.encodeValueAsString(moduleConfig) + "\n\n"
				+ "[OUT]\ntype=Parameter Handler\noutStream=FE\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@r# Event# result# Event| "
				+ "Append# XMLResponse.ok@r# Event# price# Event| Append# XMLResponse.ok@r# Event# reply# Event}\n\n"
				+ "[OVERALL_PROPERTIES]\nname=mw\nconfig.revision=1\n";
		try (NodeHarness node = NodeHarness.start(cfg)) {
			// Values are appended with no separator: check gives result 0 and neither a price nor
			// a reply.
			assertEquals("<ok r=\"0nullnull\"/>", ElisaClient.call(port, "<req action=\"check\" msisdn=\"4670\" units=\"1\"/>"));
			assertEquals("<ok r=\"012null\"/>", ElisaClient.call(port, "<req action=\"charge\" msisdn=\"4670\" units=\"1\"/>"));
			// This must stay the first refund of the run, because refunderror=1 makes only that
			// one fail with code 8.
			assertEquals("<ok r=\"8nullnull\"/>", ElisaClient.call(port, "<req action=\"refund\" msisdn=\"4670\" units=\"1\"/>"));
			assertEquals("<ok r=\"0nullnull\"/>", ElisaClient.call(port, "<req action=\"rate\" msisdn=\"4670\" units=\"1\"/>"));
			// The event request carries no units, and it is the only action that returns the
			// configured reply pong.
			assertEquals("<ok r=\"0nullpong\"/>", ElisaClient.call(port, "<req action=\"event\" msisdn=\"4670\"/>"));
		}
	}
}
