package cmg.stdapp.routers.valuerouter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cmg.services.config.TextEditorProperty;
import cmg.stdapp.generic.ElisaClient;
import cmg.test.NodeHarness;

import org.junit.jupiter.api.Test;

/**
 * Value Router in a node behind an Elisa XML F-E: the user code names the out-connection of each
 * event (A or B answer with their name), FILTER_OUT drops the event (no answer) and an exception
 * sends it to the exception route EXC. The security manager for the user code knows the class it
 * is compiled into.
 */
class ValueRouterTest {

	private static String answer(String name) {
		return "[" + name + "]\ntype=Parameter Handler\noutStream=FE\n"
				+ "ParameterHandlerProfile.commands=matrix:{Set# XMLResponse.ok@by# Event# " + name + "# Fixed value}\n\n";
	}

	/** The F-E on port, the Value Router with that user code and its out-connections A, B and EXC. */
	private static String config(int port, String code) throws Exception {
		return "[SYSTEMS]\nFE=\nVR=\nA=\nB=\nEXC=\n\n" + ElisaClient.frontEnd(port, "VR")
				+ "[VR]\ntype=Value Router\noutStream=A,B,EXC\nValueRouterProfile.exceptionRoute=EXC\n"
				+ "ValueRouterEditorProfile.textEditorString=" + TextEditorProperty.encodeValueAsString(code) + "\n\n"
				+ answer("A") + answer("B") + answer("EXC")
				+ "[OVERALL_PROPERTIES]\nname=vr\nconfig.revision=1\n"
				// a current configuration: the migration of old value routers does not apply
				+ "version=7.0\nrevision=CXC_172_8170_R4C\nbuildnumber=4363\n";
	}

	@Test
	void userCodeRoutesDropsAndSendsFailuresToTheExceptionRoute() throws Exception {
		int port = ElisaClient.freePort();
		String code = "public void initialize() {}\n"
				+ "public String getRouteDestination(DataObject data) throws Exception {\n"
				+ "  String to = data.getValueAsString(\"XMLRequest.route@to\");\n"
				+ "  if (to.equals(\"fail\")) throw new IllegalStateException(\"no route\");\n"
				+ "  return to.equals(\"drop\") ? \"FILTER_OUT\" : to;\n}\n";
		try (NodeHarness node = NodeHarness.start(config(port, code))) {
			assertEquals("<ok by=\"A\"/>", ElisaClient.call(port, "<route to=\"A\"/>"));
			assertEquals("<ok by=\"B\"/>", ElisaClient.call(port, "<route to=\"B\"/>"));
			assertEquals("<ok by=\"EXC\"/>", ElisaClient.call(port, "<route to=\"fail\"/>"));
			// a dropped event ends its transaction: nothing answers and the F-E closes the connection
			assertNull(ElisaClient.call(port, "<route to=\"drop\"/>"));
		}
	}

	@Test
	void securityManagerRestrictsTheCompiledUserCode() throws Exception {
		int port = ElisaClient.freePort();
		String code = "public void initialize() {}\n"
				+ "public String getRouteDestination(DataObject data) throws Exception {\n"
				+ "  try {\n"
				+ "    new cmg.stdapp.routers.valuerouter.DynamicClassSecurityManager().checkExit(0);\n"
				+ "  } catch (SecurityException e) {\n"
				+ "    return \"A\";\n"
				+ "  }\n"
				+ "  return \"B\";\n}\n";
		try (NodeHarness node = NodeHarness.start(config(port, code))) {
			assertEquals("<ok by=\"A\"/>", ElisaClient.call(port, "<route/>"));
		}
	}
}
