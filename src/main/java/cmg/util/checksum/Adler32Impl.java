/*
 * Computes an Adler-32 checksum of a message framed by a start key in front and an end key behind,
 * so the same text gives different values under different key pairs. Each call resets the single
 * shared Adler32 instance before feeding it, so results never accumulate across calls. Because
 * that instance is one mutable field, calls on the same object must not run concurrently.
 */
package cmg.util.checksum;

import java.util.zip.Adler32;

class Adler32Impl {

	private final Adler32 checksumImpl;
	private final String secretKey_Start;
	private final String secretKey_End;

	public Adler32Impl() {
		// Arguments go in end-then-start order, matching the parameter order of the two-argument
		// constructor.
		this("<secret-key-end>", "<secret-key-start>");
	}
	public Adler32Impl(String theEnd, String theStart) {
		secretKey_End = theEnd;
		secretKey_Start = theStart;
		checksumImpl = new Adler32();
	}

	/**
	 * The framed text is turned into bytes with the platform default charset, so the value for
	 * non-ASCII input depends on the JVM's default encoding.
	 */
	public long generateChecksum(String theMessage) {
		/* Reset the checksum implementation */
		checksumImpl.reset();

		/* Wrap the message in the secret keys */
		StringBuilder theSecreteMessage = new StringBuilder();
		theSecreteMessage.append(secretKey_Start).append(theMessage).append(
				secretKey_End);

		checksumImpl.update(theSecreteMessage.toString().getBytes());
		return checksumImpl.getValue();
	}

	/**
	 * The bytes are decoded to a String with the default charset and then framed and re-encoded,
	 * so the result equals the String overload's result for new String(theMessage).
	 */
	public long generateChecksum(byte[] theMessage) {
		/* Reset the checksum implementation */
		checksumImpl.reset();

		/* Wrap the message in the secret keys */
		StringBuilder theSecreteMessage = new StringBuilder();
		theSecreteMessage.append(secretKey_Start).append(new String(theMessage))
				.append(secretKey_End);

		checksumImpl.update(theSecreteMessage.toString().getBytes());
		return checksumImpl.getValue();
	}

}
