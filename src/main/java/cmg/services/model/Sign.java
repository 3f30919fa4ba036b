package cmg.services.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;

/**
 * Sign the model.ini file.
 */
public class Sign {
	/**
	 * Writes model.sig next to the model file. Each run uses a fresh key pair, so a verifier must
	 * take the public key from this file, not from a stored key.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length > 1) {
			System.out.println("Usage:");
			System.out.println("  Sign [<model-file>]");
			System.exit(1);
		}
		File modelFile = null;
		if (args.length == 0) {
			modelFile = new File("model.ini");
		} else {
			modelFile = new File(args[0]);
		}
		File signatureFile = new File(modelFile.getAbsoluteFile().getParentFile(), "model.sig");
		// Deleted first so a failed run leaves no stale signature beside a changed model.
		if (signatureFile.exists()) {
			signatureFile.delete();
		}
		
		// Generate a key pair
		KeyPairGenerator keyGen = KeyPairGenerator.getInstance("DSA");
		SecureRandom random = new SecureRandom();
		keyGen.initialize(1024, random);
		KeyPair pair = keyGen.generateKeyPair();
		PrivateKey priv = pair.getPrivate();
		PublicKey pub = pair.getPublic();
		
		// Create a Signature object and initialize it with the private key
		Signature dsa = Signature.getInstance("SHA1withDSA");
		dsa.initSign(priv);
		
		// Update and sign the data
		FileInputStream fis = new FileInputStream(modelFile);
		byte[] buffer = new byte[256];
		// available() drives the loop. Only the byte count that read returns is passed to update,
		// so a short final chunk is signed correctly.
		while (fis.available() > 0) {
			dsa.update(buffer, 0, fis.read(buffer));
		}
		fis.close();
		
		// Now that all the data to be signed has been read in, sign it
		byte[] realSig = dsa.sign();
		
		OutputStream fos = new FileOutputStream(signatureFile);
		// Layout: signature length as an int, the signature bytes, then the serialized public key.
		// A reader must use the same order.
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeInt(realSig.length);
		oos.write(realSig);
		oos.writeObject(pub);
		
		oos.close();
		fos.close();
	}
}
