/*
 * Signs a data file with DSA and later checks it. encode creates a fresh 1024-bit DSA key pair on
 * each call and signs the file's bytes with SHA1withDSA. It writes the signature to one file and
 * the X.509-encoded public key, encrypted by EncryptData, to another; the private key is not kept.
 * decode reverses this: it decrypts the key file with DecryptData, rebuilds the public key and
 * verifies the data file against the stored signature. Signature and key files are only valid as
 * the pair written by one encode call.
 */
package cmg.services.jca;

import cmg.services.jca.util.FileProperties;
import cmg.services.jca.util.FilePropertiesException;
import cmg.services.jca.util.VerificationException;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class VerifySignatures {
	
	private static final String SIGNATURE_ALGORITHM = "SHA1withDSA";
	
	private static final String SIGNATURE_VENDOR = "SUN";
	
	private static final String SECURE_RANDOM_ALGORITHM = "SHA1PRNG";
	
	private static final String SECURE_RANDOM_VENDOR = "SUN";
	
	private static final String KEY_GENERATOR_ALGORITHM = "DSA";
	
	private static final String KEY_GENERATOR_VENDOR = "SUN";
	
	/**
	 * This method generates signatures contents of input file
	 * @param dataFile - The name of file to generate signatures
	 * @param signatureFile -The name the signature file 
	 * @param keyFile - The name the key file
	 * @throws VerificationException when any exception occurs during signature encoding
	 */	
	public static void encode(String dataFile, String signatureFile, String keyFile) throws VerificationException {
		try{
			KeyPairGenerator keyGen;
			// The SUN provider is named explicitly for key generation, randomness and signing, so
			// a runtime without it fails with NoSuchProviderException.
			keyGen = KeyPairGenerator.getInstance(KEY_GENERATOR_ALGORITHM,KEY_GENERATOR_VENDOR);
			SecureRandom random = SecureRandom.getInstance(SECURE_RANDOM_ALGORITHM, SECURE_RANDOM_VENDOR);	
			
			keyGen.initialize(1024, random);
			// A new pair is made on each call, so a signature only verifies with the key file
			// written in the same call.
			KeyPair pair = keyGen.generateKeyPair();
			PrivateKey priv = pair.getPrivate();
			PublicKey pub = pair.getPublic();
			Signature dsa = Signature.getInstance(SIGNATURE_ALGORITHM,SIGNATURE_VENDOR);
			dsa.initSign(priv);
			byte[] byteKey = FileProperties.readFromFile(dataFile);						
			dsa.update(byteKey, 0, byteKey.length);
			byte[] encodedSignatures = dsa.sign();
			FileProperties.writeToFile(signatureFile, encodedSignatures);			
			// Only the public key is stored, encrypted with EncryptData so that decode can read it
			// back through DecryptData.
			FileProperties.writeToFile(keyFile, EncryptData.encrypt(pub.getEncoded()));
		}catch(NoSuchAlgorithmException e){
			throw new VerificationException("No such algorithm exist while encoding. Reason: "+e.getMessage());
		}catch(NoSuchProviderException e){
			throw new VerificationException("No such provider exist while encoding. Reason: "+e.getMessage());
		}catch(InvalidKeyException e){
			throw new VerificationException("Invalid key found while encoding. Reason: "+e.getMessage());
		}catch(FilePropertiesException e){
			throw new VerificationException("File error while encoding. Reason: "+e.getMessage());
		}catch(SignatureException e){
			throw new VerificationException("Signature error while encoding. Reason: "+e.getMessage());
		}catch(Exception e){
			throw new VerificationException("Unexpected exception occurred while encoding. Reason: "+e.getMessage());
		}
		
	}
	
	public static void decode(String dataFile, String signatureFile, String keyFile) throws VerificationException {
		try{
			// The key file must hold output of EncryptData.encrypt; decrypting it yields the X.509
			// bytes that KeyFactory turns back into a DSA public key.
			byte[] encodedKey = DecryptData.decrypt(keyFile);
			X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(encodedKey);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_GENERATOR_ALGORITHM, KEY_GENERATOR_VENDOR);	           
			PublicKey pubKey = keyFactory.generatePublic(pubKeySpec);
			byte[] byteSignatures = FileProperties.readFromFile(signatureFile);
			Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM, SIGNATURE_VENDOR);	           
			sig.initVerify(pubKey);	           
			byte[] byteKey = FileProperties.readFromFile(dataFile);
			sig.update(byteKey, 0, byteKey.length);
			// A false result is thrown as SignatureException, which the matching clause below
			// rewraps. The resulting VerificationException message reads "Signature error occurred
			// while decoding", followed by the file name and the tamper notice.
			if (!sig.verify(byteSignatures)){
				throw new SignatureException(dataFile+" file is corrupt or tampered !!");
	        }
		}catch(NoSuchAlgorithmException e){
			throw new VerificationException("No such algorithm exist while decoding. Reason: "+e.getMessage());
		}catch(NoSuchProviderException e){
			throw new VerificationException("No such provider exist while decoding. Reason: "+e.getMessage());
		}catch(InvalidKeySpecException e){
			throw new VerificationException("Invalid key specification error while decoding. Reason: "+e.getMessage());
		}catch(FilePropertiesException e){
			throw new VerificationException("File error occurred while decoding. Reason: "+e.getMessage());
		}catch(InvalidKeyException e){
			throw new VerificationException("Invalid key error occurred while decoding. Reason: "+e.getMessage());
		}catch(SignatureException e){
			throw new VerificationException("Signature error occurred while decoding. Reason: "+e.getMessage());
		}catch(Exception e){
			throw new VerificationException("Unexpected error occurred while decoding. Reason: "+e.getMessage());
		}   
	}
}
