package cmg.util;

/**
 * Text forms of binary data.
 */
public class StringProcessing {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private StringProcessing() {
	}

	/**
	 * @return the bytes as hexadecimal text, two digits a byte, e.g. {0x0a, 0xff} gives "0AFF";
	 *         "" for null.
	 */
	public static String convertBytesToString(byte[] bytes) {
		if (bytes == null)
			return "";
		StringBuilder s = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			s.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
		}
		return s.toString();
	}

	/**
	 * @return the printable form of a string that may hold binary characters: printable ASCII is
	 *         kept, every other character is written as &lt;XX&gt; with its hexadecimal code,
	 *         e.g. "\u0002ab" gives "&lt;02&gt;ab"; "" for null.
	 */
	public static String binstr2txtstr(String binary) {
		if (binary == null)
			return "";
		StringBuilder s = new StringBuilder(binary.length());
		for (int i = 0; i < binary.length(); i++) {
			char c = binary.charAt(i);
			if (c >= 0x20 && c < 0x7f) {
				s.append(c);
			} else {
				s.append('<');
				if (c > 0xff) {
					s.append(HEX[(c >> 12) & 0x0f]).append(HEX[(c >> 8) & 0x0f]);
				}
				s.append(HEX[(c >> 4) & 0x0f]).append(HEX[c & 0x0f]).append('>');
			}
		}
		return s.toString();
	}
}
