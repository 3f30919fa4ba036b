package cmg.stdapp.javaformatter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.config.TextEditorProperty;
import cmg.stdapp.generic.ElisaClient;
import cmg.test.NodeHarness;

import org.junit.jupiter.api.Test;

/**
 * Java Formatter in a node behind an Elisa XML F-E: the user code of the configuration is
 * checked, compiled at start and applied to each event; code the verifier blocks is refused.
 */
class JavaFormatterTest {

	private static String config(int port, String code) {
		return "[SYSTEMS]\nFE=\nJF=\n\n" + ElisaClient.frontEnd(port, "JF")
				+ "[JF]\ntype=Java Formatter\noutStream=FE\n"
				+ "JavaFormatterEditorProfile.textEditorString=" + TextEditorProperty.encodeValueAsString(code) + "\n\n"
				+ "[OVERALL_PROPERTIES]\nname=jf" + port + "\nconfig.revision=1\n";
	}

	@Test
	void userCodeIsCompiledAndChangesEachEvent() throws Exception {
		int port = ElisaClient.freePort();
		String code = "public class JavaFormatterTempClass extends JavaFormatterBase {\n"
				+ "  public void initialize() {}\n"
				+ "  public void format(DataObject data) throws Exception {\n"
				+ "    int units = data.getValueAsInt(\"XMLRequest.charge@units\");\n"
				+ "    data.setParameter(\"XMLResponse.ok@price\", String.valueOf(units * 3));\n"
				+ "  }\n}\n";
		try (NodeHarness node = NodeHarness.start(config(port, code))) {
			// 7 units at 3 each make a price of 21.
			assertEquals("<ok price=\"21\"/>", ElisaClient.call(port, "<charge units=\"7\"/>"));
		}
	}

	@Test
	void codeThatFailsTheCheckIsRefused() throws Exception {
		String code = "public class JavaFormatterTempClass extends JavaFormatterBase {\n"
				+ "  public void initialize() {}\n"
				+ "  public void format(DataObject data) throws Exception { System.exit(1); }\n}\n";
		// start must throw; close runs only if it does not.
		Exception e = assertThrows(Exception.class, () -> NodeHarness.start(config(ElisaClient.freePort(), code)).close());
		// The refusal message names the blocked call.
		assertTrue(e.getMessage().contains("System.exit"), e.getMessage());
	}
}
