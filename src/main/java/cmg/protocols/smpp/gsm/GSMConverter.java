package cmg.protocols.smpp.gsm;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Converts text to and from the GSM 03.38 default alphabet, unpacked (one septet per byte).
 * Characters of the extension table are written as the escape 0x1B followed by their code; a
 * character the alphabet does not have becomes '?'. The 7-bit packing is done by
 * {@link GSMCompressorUnpacker}.
 */
public class GSMConverter {

	private static final int ESCAPE = 0x1B;

	/** The default alphabet, indexed by septet (0x1B is the escape). */
	private static final String DEFAULT_ALPHABET = "@\u00a3$\u00a5\u00e8\u00e9\u00f9\u00ec\u00f2\u00c7\n\u00d8\u00f8\r\u00c5\u00e5"
			+ "\u0394_\u03a6\u0393\u039b\u03a9\u03a0\u03a8\u03a3\u0398\u039e\u001b\u00c6\u00e6\u00df\u00c9"
			+ " !\"#\u00a4%&'()*+,-./0123456789:;<=>?"
			+ "\u00a1ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c4\u00d6\u00d1\u00dc\u00a7"
			+ "\u00bfabcdefghijklmnopqrstuvwxyz\u00e4\u00f6\u00f1\u00fc\u00e0";

	/** The extension table: the characters and, at the same index, their code after the escape. */
	private static final String EXTENSION_CHARS = "\f^{}\\[~]|\u20ac";

	private static final byte[] EXTENSION_CODES = { 0x0A, 0x14, 0x28, 0x29, 0x2F, 0x3C, 0x3D, 0x3E, 0x40, 0x65 };

	public GSMConverter() {
	}

	/**
	 * @return the septets of the text in the GSM default alphabet, one per byte.
	 */
	public byte[] convertAsciiToGSMCharacters(String text, Logger logger) {
		// The capacity is only a starting size. Extension characters take two bytes each, so the
		// output can be longer than the text.
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Septet 0x1B is the escape, so a literal ESC in the text is kept out of the default
			// lookup. It then falls through to the extension table, is not found there, and is
			// written as '?'.
			int code = (c == ESCAPE) ? -1 : DEFAULT_ALPHABET.indexOf(c);
			if (code >= 0) {
				out.write(code);
				continue;
			}
			int ext = EXTENSION_CHARS.indexOf(c);
			if (ext >= 0) {
				out.write(ESCAPE);
				// The escape and the code share one index. For example, the euro sign is at index
				// 9 of EXTENSION_CHARS, so it is written as 0x1B 0x65.
				out.write(EXTENSION_CODES[ext]);
			} else {
				logger.log(Level.FINER, "Character '" + c + "' is not in the GSM default alphabet; sent as '?'.");
				out.write(0x3F);
			}
		}
		return out.toByteArray();
	}

	/**
	 * @return the text of the given septets (one per byte), as bytes of the platform's default
	 *         charset (so that new String(bytes) gives the text back).
	 */
	public byte[] convertGSMToAsciiCharacters(byte[] septets, Logger logger) {
		StringBuilder text = new StringBuilder(septets.length);
		for (int i = 0; i < septets.length; i++) {
			// Masking to 7 bits keeps every index inside the 128-character alphabet, even for a
			// byte with the high bit set.
			int code = septets[i] & 0x7F;
			if (code == ESCAPE && i + 1 < septets.length) {
				int next = septets[++i] & 0x7F;
				int ext = -1;
				// The loop has no break, but the codes are all distinct, so at most one index
				// matches.
				for (int j = 0; j < EXTENSION_CODES.length; j++) {
					if (EXTENSION_CODES[j] == next) {
						ext = j;
					}
				}
				if (ext >= 0) {
					text.append(EXTENSION_CHARS.charAt(ext));
				} else {
					// an unknown extension code reads as the default-alphabet character
					text.append(DEFAULT_ALPHABET.charAt(next));
				}
			} else if (code == ESCAPE) {
				// An escape in the last position has no code after it, so it reads as a space.
				text.append(' ');
			} else {
				text.append(DEFAULT_ALPHABET.charAt(code));
			}
		}
		logger.log(Level.FINER, "GSM text decoded: " + text);
		return text.toString().getBytes();
	}
}
