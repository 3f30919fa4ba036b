/*
 * Turns a message into a keyed Adler-32 checksum through the inherited methods and, optionally,
 * into the lowercase hex MD5 digest of that checksum's decimal text. The getEncyptedChecksum
 * methods chain the two steps, and the key pair chosen at construction applies to every call.
 */
package cmg.util.checksum;

import java.security.MessageDigest;

public final class ChecksumGenerator extends Adler32Impl {

	/**
	 * Each byte is masked to 0–255 and written as two lowercase hex digits, with a leading zero
	 * below 0x10; for example, byte -1 gives "ff" and byte 10 gives "0a", so a 16-byte MD5 digest
	 * yields 32 characters.
	 */
	private static String asHex(byte buf[]) {
		StringBuilder strbuf = new StringBuilder(buf.length * 2);
		for (int i = 0; i < buf.length; i++) {
			if (((int) buf[i] & 0xff) < 0x10) {
				strbuf.append("0");
			}
			strbuf.append(Long.toString((int) buf[i] & 0xff, 16));
		}
		return strbuf.toString();
	}
	/**
	 * Relies on the implicit super() call, so the superclass's default key pair is used.
	 */
	public ChecksumGenerator() {

	}

	public ChecksumGenerator(String theEnd, String theStart) {

		super(theEnd, theStart);
	}

	/**
	 * The checksum is digested as its decimal string, so 12345 is hashed as the bytes of "12345".
	 * Any failure, such as MD5 being unavailable, is rethrown as a plain Exception that carries
	 * only the cause's message.
	 */
	public String encrypt(long message) throws Exception {
		MessageDigest bytedigest;
		byte finaldigest[];

		try {

			bytedigest = MessageDigest.getInstance("MD5");
			bytedigest.update(("" + message).getBytes());
			finaldigest = bytedigest.digest();
		} catch (Exception e) {
			throw new Exception("Unable to encrypt the message :"
					+ e.getMessage());
		}
		return asHex(finaldigest);
	}

	public long getChecksum(byte[] theMessage) {
		return generateChecksum(theMessage);
	}

	public long getChecksum(String theMessage) {
		return generateChecksum(theMessage);
	}

	public String getEncyptedChecksum(byte[] theMessage) throws Exception {
		return encrypt(getChecksum(theMessage));
	}

	public String getEncyptedChecksum(String theMessage) throws Exception {
		return encrypt(getChecksum(theMessage));
	}
}
