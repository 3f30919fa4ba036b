package cmg.services.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.services.Registry;
import cmg.services.Services;
import cmg.test.NodeHarness;
import cmg.util.IniFile;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Protected configurations: saved encrypted and read back; running one is refused without a
 * licence for its run product (ProtectedConfigurationProfile).
 */
class ProtectedConfigurationTest {

	/**
	 * The run product sits in OVERALL_PROPERTIES; getLicense2RunConfig returns it as written.
	 */
	private static final String CFG = String.join("\n", "[SYSTEMS]", "PH=", "",
			"[PH]", "type=Parameter Handler", "id=ph-1", "",
			"[OVERALL_PROPERTIES]", "name=protected", "config.revision=1",
			"ProtectedConfigurationProfile.runProduct=CXC4010200/999", "");

	@Test
	void protectedConfigurationIsStoredEncryptedAndRefusedWithoutItsLicence() throws Exception {
		try (NodeHarness harness = NodeHarness.load(CFG)) {
			Configuration config = harness.getConfiguration();
			assertEquals("CXC4010200/999", config.getLicense2RunConfig());
			// Set before save so the file is written encrypted.
			config.setProtected(true);
			File file = File.createTempFile("protected", ".cfg");
			file.deleteOnExit();

			config.save(file.getPath());

			// The type name would show in plain text if the file were not encrypted.
			assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains("Parameter Handler"));
			IniFile back = new IniFile(file.getPath());
			assertTrue(back.isEncrypted());
			assertEquals("Parameter Handler", back.getValue("PH", "type"));

			// a licence core that grants nothing stands in for the manager's
			Services.setRegistry((Registry) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { Registry.class }, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
			try {
				// Starting fails while the property values are set, and the message names the run
				// product.
				SetPropertyValueException refused = assertThrows(SetPropertyValueException.class, harness::start);
				assertEquals("No license for CXC4010200/999 found.", refused.getMessage());
			} finally {
				// The registry is static, so it is cleared even if the assertions fail.
				Services.setRegistry(null);
			}
		}
	}
}
