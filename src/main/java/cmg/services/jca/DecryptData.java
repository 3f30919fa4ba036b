/*
 * Reads a whole file and decrypts it with Triple DES in CBC mode with PKCS5 padding, using a key
 * built from a fixed string and a fixed eight-byte IV. The key string, IV and transformation must
 * match EncryptData, because VerifySignatures writes its key file through EncryptData.encrypt and
 * reads it back through this method. Each failure becomes a JCAException carrying the original
 * message.
 */
package cmg.services.jca;

import cmg.services.jca.util.JCAException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DecryptData {
	
	private static final String mSecretKeyInstance = "DESede";
	
	private static final String mCipherKeyInstance = "DESede/CBC/PKCS5Padding";
	
	private static final String decryptKey = "CHANGE_ME_DESEDE_KEY";
	/**
	 * This method decrypts the contents of input file
	 * @param fileName - The name of file to be decrypted
	 * @return A byte array containing the decrypted contents of the specified file 
	 * @throws JCAException when any error occurs during data decryption
	 */
	public static byte[] decrypt(String fileName) throws JCAException {
		
		FileInputStream in= null;
		try{						
			// DESedeKeySpec needs 24 key bytes. The string's default-charset bytes are copied to
			// the front, and any remaining bytes stay zero. A string longer than 24 bytes makes
			// arraycopy throw, which ends in the general Exception clause.
			byte[] keyBytes = new byte[24];
			byte[] tempKeyBytes = decryptKey.getBytes();
			System.arraycopy(tempKeyBytes, 0, keyBytes, 0, tempKeyBytes.length);						
			SecretKey key = null;
			DESedeKeySpec keySpec = null;
			keySpec= new DESedeKeySpec(keyBytes);
			SecretKeyFactory keyFactory= SecretKeyFactory.getInstance(mSecretKeyInstance);
			key= keyFactory.generateSecret(keySpec);						
			Cipher cipher = Cipher.getInstance(mCipherKeyInstance);
			// The IV length must equal the 8-byte DES block size or init fails; decryption only
			// recovers data that was encrypted with this same IV.
			IvParameterSpec ivSpec = new IvParameterSpec(new byte[]{12,34,56,78,90,87,65,43});
			cipher.init(Cipher.DECRYPT_MODE, key,ivSpec);
			File f = new File(fileName);
			// The buffer is sized from the file length and passed to a single read call before
			// decryption.
			byte[] buffer = new byte[(int)f.length()];			
			in = new FileInputStream(f);
			in.read(buffer);			
			// Input whose length is not a multiple of 8 gives IllegalBlockSizeException; bytes
			// made with another key usually give BadPaddingException.
			byte[] plainText= cipher.doFinal(buffer);			
			return plainText;						
		}catch(InvalidKeyException e){
			throw new JCAException("Cannot resolve key while decryption. Reason: "+e.getMessage());
		}catch(NoSuchAlgorithmException e){
			throw new JCAException("Cannot resolve algorithm for decryption. Reason: "+e.getMessage());
		}catch(InvalidKeySpecException e){
			throw new JCAException("Invalid key specification. Reason: "+e.getMessage());
		}catch(NoSuchPaddingException e){
			throw new JCAException("Cannot resolve padding while decryption. Reason: "+e.getMessage());
		}catch(InvalidAlgorithmParameterException e){
			throw new JCAException("Cannot resolve algorithm parameters while decryption. Reason: "+e.getMessage());
		}catch(IOException e){
			throw new JCAException("I/O exception occurred while decryption. Reason: "+e.getMessage());
		}catch(IllegalBlockSizeException e){
			throw new JCAException("Cannot resolve block size while decryption. Reason: "+e.getMessage());
		}catch(BadPaddingException e){
			throw new JCAException("Bad padding while decryption. Reason: "+e.getMessage());
		}catch(Exception e){
			throw new JCAException("Unexpected exception occurred while decryption. Reason: "+e.getMessage());
		}finally{
			// Close errors are discarded so they cannot replace the result or the exception
			// already being thrown.
			try{
				if(in != null){
					in.close();
				}
			}catch(Exception exc){
				
			}
		}							
	}
}
