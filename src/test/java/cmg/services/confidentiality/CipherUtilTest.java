package cmg.services.confidentiality;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.util.IniFile;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Protected configurations: an IniFile saved encrypted starts with the key header, holds no plain
 * text and reads back through IniFile's load.
 */
class CipherUtilTest {

	@TempDir
	Path dir;

	@Test
	void encryptedConfigurationReadsBack() throws Exception {
		String name = dir.resolve("protected.cfg").toString();
		IniFile ini = new IniFile(name);
		ini.setValue("OVERALL_PROPERTIES", "db.password", "s3cret-value");
		ini.setEncrypted(true);
		ini.saveFile();

		byte[] raw = Files.readAllBytes(new File(name).toPath());
		assertFalse(new String(raw, StandardCharsets.ISO_8859_1).contains("s3cret-value"));
		try (InputStream in = new BufferedInputStream(new FileInputStream(name))) {
			assertTrue(CipherUtil.hasEncryptionKey(in));
			// the peek leaves the stream at its start
			assertEquals(raw[0], (byte) in.read());
		}

		IniFile back = new IniFile(name);
		assertTrue(back.isEncrypted());
		assertEquals("s3cret-value", back.getValue("OVERALL_PROPERTIES", "db.password"));
	}

	@Test
	void plainStreamHasNoKey() throws Exception {
		InputStream plain = new ByteArrayInputStream("[OVERALL_PROPERTIES]\nname=x\n".getBytes());
		assertFalse(CipherUtil.hasEncryptionKey(plain));
		assertFalse(CipherUtil.hasEncryptionKey(new ByteArrayInputStream(new byte[3])));
	}

	@Test
	void propertyValueRoundTripAndDamagedValue() throws Exception {
		String enc = CipherUtil.encryptToBase64("CHANGE_ME");
		assertNotEquals(enc, CipherUtil.encryptToBase64("CHANGE_ME"), "each value gets its own vector");
		assertEquals("CHANGE_ME", CipherUtil.decryptFromBase64(enc));
		assertThrows(CipherException.class, () -> CipherUtil.decryptFromBase64("AAAA"));
	}

	@Test
	void theKeyIsDerivedFromTheSetPassphrase() throws Exception {
		byte[] builtIn = CipherUtil.getEncryptionKey();
		System.setProperty("cmg.confidentiality.passphrase", "site passphrase");
		// a fresh copy of the class reads the setting when it is loaded, as a JVM started with it does
		try (URLClassLoader loader = new URLClassLoader(
				new URL[] { CipherUtil.class.getProtectionDomain().getCodeSource().getLocation() }, null)) {
			Object header = loader.loadClass(CipherUtil.class.getName()).getMethod("getEncryptionKey").invoke(null);
			assertFalse(Arrays.equals(builtIn, (byte[]) header));
		} finally {
			System.clearProperty("cmg.confidentiality.passphrase");
		}
	}
}
