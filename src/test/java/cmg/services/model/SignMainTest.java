package cmg.services.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cmg.test.MainProcess;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.PublicKey;
import java.security.Signature;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Sign's main signs a model file with a new DSA key and writes model.sig beside it: the signature
 * length, the signature and the public key, which verifies the model and no other content.
 */
class SignMainTest {

	@Test
	void theSignatureBesideTheModelVerifiesIt(@TempDir File dir) throws Exception {
		byte[] model = "[ACTIVITIES]\nParameter Handler=cmg.stdapp.parameterhandler\n".getBytes(StandardCharsets.UTF_8);
		File ini = new File(dir, "models/model.ini");
		ini.getParentFile().mkdirs();
		Files.write(ini.toPath(), model);

		// Exit code 0 is required; the result's text is the failure message.
		MainProcess.Result r = MainProcess.run(dir, Sign.class, ini.getPath());
		assertEquals(0, r.exit, r.toString());

		// model.sig is read in the order written: an int length, that many signature bytes, then
		// the serialized public key.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, "models/model.sig")))) {
			byte[] sig = new byte[in.readInt()];
			in.readFully(sig);
			PublicKey key = (PublicKey) in.readObject();
			Signature dsa = Signature.getInstance("SHA1withDSA");
			dsa.initVerify(key);
			dsa.update(model);
			assertTrue(dsa.verify(sig));
			// initVerify resets the Signature, so the second check covers only this prefix, which
			// must not verify.
			dsa.initVerify(key);
			dsa.update("[ACTIVITIES]\n".getBytes(StandardCharsets.UTF_8));
			assertFalse(dsa.verify(sig));
		}
	}
}
