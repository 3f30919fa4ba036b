/*
 * Encrypts a byte array in memory with Triple DES in CBC mode with PKCS5 padding, under a key
 * built from a fixed string and a fixed eight-byte IV, and returns the ciphertext. The key string,
 * IV and transformation match DecryptData, so output written to a file can be read back by
 * DecryptData.decrypt; changing one side alone breaks that round trip.
 */
package cmg.services.jca;

import cmg.services.jca.util.JCAException;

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

public class EncryptData {
	
	private static final String mSecretKeyInstance = "DESede";
	
	private static final String mCipherKeyInstance = "DESede/CBC/PKCS5Padding";
	
	private static final String encryptKey = "CHANGE_ME_DESEDE_KEY";
	
	/**
	 * This method encrypts the input data
	 * @param plainText - The data to be encrypted
	 * @return A byte array containing the encrypted data
	 * @throws JCAException when any exception occurs during data encryption
	 */
	public static byte[] encrypt(byte[] plainText) throws JCAException{		
				
		try{						
			// The key string's default-charset bytes fill the front of a 24-byte array for
			// DESedeKeySpec; any unfilled bytes stay zero.
			byte[] keyBytes = new byte[24];
			byte[] tempKeyBytes = encryptKey.getBytes();
			System.arraycopy(tempKeyBytes, 0, keyBytes, 0, tempKeyBytes.length);						
			SecretKey key = null;
			DESedeKeySpec keySpec = null;
			keySpec= new DESedeKeySpec(keyBytes);
			SecretKeyFactory keyFactory= SecretKeyFactory.getInstance(mSecretKeyInstance);
			key= keyFactory.generateSecret(keySpec);						
			Cipher cipher = Cipher.getInstance(mCipherKeyInstance);
			IvParameterSpec ivSpec = new IvParameterSpec(new byte[]{12,34,56,78,90,87,65,43});
			
			cipher.init(Cipher.ENCRYPT_MODE, key,ivSpec);
			// PKCS5 always adds 1 to 8 padding bytes, so the output length is the next multiple of
			// 8 above the input length: 20 bytes give 24, and 16 bytes also give 24.
			byte[] cipherText= cipher.doFinal(plainText);			
			return cipherText;			
		}catch(InvalidKeyException e){
			throw new JCAException("Invalid key while encryption. Reason: "+e.getMessage());
		}catch(NoSuchAlgorithmException e){
			throw new JCAException("No such algorithm exist for encryption. Reason: "+e.getMessage());
		}catch(InvalidKeySpecException e){
			throw new JCAException("Invalid key specification for encryption. Reason: "+e.getMessage());
		}catch(NoSuchPaddingException e){
			throw new JCAException("No padding exist while encryption. Reason: "+e.getMessage());
		}catch(InvalidAlgorithmParameterException e){
			throw new JCAException("Invalid algorithm parameter for encryption. Reason: "+e.getMessage());
		}catch(IllegalBlockSizeException e){
			throw new JCAException("Illegal block while encryption. Reason: "+e.getMessage());
		}catch(BadPaddingException e){
			throw new JCAException("Bad padding while encryption. Reason: "+e.getMessage());
		}catch(Exception e){
			throw new JCAException("Unexpected exception occurred while encryption. Reason:  "+e.getMessage());
		}		
	}
}
