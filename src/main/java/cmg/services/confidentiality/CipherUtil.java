package cmg.services.confidentiality;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of protected configurations and of protected property values.
 * <p>
 * A protected file or stream is the encryption key header (getEncryptionKey(): a marker followed
 * by the fingerprint of the key) and then the cipher body: a 16-byte initialisation vector and
 * the data encrypted with AES/CBC/PKCS5Padding. A stream that does not start with the header is
 * plain text. Values encrypted on their own (encryptToBase64, encryptStringToBytes) are the
 * vector and the cipher text, without the header.
 */
public final class CipherUtil {

	private static final String CIPHER = "AES/CBC/PKCS5Padding";

	private static final String KEY_ALGORITHM = "AES";

	private static final int IV_LENGTH = 16;

	private static final byte[] MARKER = "#CMG-ENC1#".getBytes(StandardCharsets.US_ASCII);

	/**
	 * The passphrase the key is derived from: the system property cmg.confidentiality.passphrase,
	 * by default the built-in one that the data already protected was written with. Data written
	 * under one passphrase does not read under another.
	 */
	private static final String PASSPHRASE = System.getProperty("cmg.confidentiality.passphrase",
			"cmg.services.confidentiality");

	private static final SecretKeySpec KEY;

	private static final byte[] HEADER;

	private static final SecureRandom RANDOM = new SecureRandom();

	static {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(PASSPHRASE.getBytes(StandardCharsets.UTF_8));
			KEY = new SecretKeySpec(Arrays.copyOf(digest, 16), KEY_ALGORITHM);
			byte[] fingerprint = MessageDigest.getInstance("SHA-256").digest(KEY.getEncoded());
			HEADER = new byte[MARKER.length + 8];
			System.arraycopy(MARKER, 0, HEADER, 0, MARKER.length);
			System.arraycopy(fingerprint, 0, HEADER, MARKER.length, 8);
		} catch (GeneralSecurityException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private CipherUtil() {
	}

	/**
	 * Tells whether the stream starts with the encryption key header, leaving the stream where it
	 * was (the stream must support mark/reset).
	 */
	public static boolean hasEncryptionKey(InputStream in) throws IOException {
		in.mark(HEADER.length);
		try {
			byte[] head = new byte[HEADER.length];
			int n = 0;
			while (n < head.length) {
				int r = in.read(head, n, head.length - n);
				if (r < 0)
					return false;
				n += r;
			}
			return Arrays.equals(head, HEADER);
		} finally {
			in.reset();
		}
	}

	/**
	 * Reads the encryption key header off the stream.
	 */
	public static void skipEncryptionKey(InputStream in) throws IOException {
		new DataInputStream(in).readFully(new byte[HEADER.length]);
	}

	/**
	 * Writes the encryption key header; the encrypted body follows it.
	 */
	public static void addEncryptionKey(OutputStream out) throws IOException {
		out.write(HEADER);
	}

	/**
	 * @return the encryption key header, as written at the start of protected data.
	 */
	public static byte[] getEncryptionKey() throws CipherException {
		return HEADER.clone();
	}

	/**
	 * @return a stream of the plain data of the cipher body read from in (after the header).
	 */
	public static InputStream decryptStream(InputStream in) throws CipherException {
		try {
			byte[] iv = new byte[IV_LENGTH];
			new DataInputStream(in).readFully(iv);
			return new CipherInputStream(in, cipher(Cipher.DECRYPT_MODE, iv));
		} catch (IOException e) {
			throw new CipherException("Cannot read the cipher body: " + e.getMessage(), e);
		}
	}

	/**
	 * @return a stream that writes the cipher body of the data written to it to out; closing it
	 *         writes the last block.
	 */
	public static OutputStream encryptStream(OutputStream out) throws CipherException {
		byte[] iv = newIv();
		try {
			out.write(iv);
		} catch (IOException e) {
			throw new CipherException("Cannot write the cipher body: " + e.getMessage(), e);
		}
		return new CipherOutputStream(out, cipher(Cipher.ENCRYPT_MODE, iv));
	}

	/**
	 * @return the vector and cipher text of the UTF-8 bytes of the text.
	 */
	public static byte[] encryptStringToBytes(String text) throws CipherException {
		return encrypt(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * @return the vector and cipher text of the text, in Base64.
	 */
	public static String encryptToBase64(String text) throws CipherException {
		return Base64.getEncoder().encodeToString(encryptStringToBytes(text));
	}

	/**
	 * @return the text that encryptToBase64 gave the given Base64 value for.
	 */
	public static String decryptFromBase64(String base64) throws CipherException {
		byte[] data;
		try {
			data = Base64.getDecoder().decode(base64.trim());
		} catch (IllegalArgumentException e) {
			throw new CipherException("Not Base64: " + e.getMessage(), e);
		}
		if (data.length < IV_LENGTH)
			throw new CipherException("Encrypted value too short");
		try {
			byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, IV_LENGTH)).doFinal(data, IV_LENGTH,
					data.length - IV_LENGTH);
			return new String(plain, StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new CipherException("Cannot decrypt value: " + e.getMessage(), e);
		}
	}

	private static byte[] encrypt(byte[] plain) throws CipherException {
		byte[] iv = newIv();
		try {
			byte[] body = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plain);
			byte[] result = new byte[IV_LENGTH + body.length];
			System.arraycopy(iv, 0, result, 0, IV_LENGTH);
			System.arraycopy(body, 0, result, IV_LENGTH, body.length);
			return result;
		} catch (GeneralSecurityException e) {
			throw new CipherException("Cannot encrypt: " + e.getMessage(), e);
		}
	}

	private static byte[] newIv() {
		byte[] iv = new byte[IV_LENGTH];
		RANDOM.nextBytes(iv);
		return iv;
	}

	private static Cipher cipher(int mode, byte[] iv) throws CipherException {
		try {
			Cipher c = Cipher.getInstance(CIPHER);
			c.init(mode, KEY, new IvParameterSpec(iv));
			return c;
		} catch (GeneralSecurityException e) {
			throw new CipherException("Cipher unavailable: " + e.getMessage(), e);
		}
	}
}
