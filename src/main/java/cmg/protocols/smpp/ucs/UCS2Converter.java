package cmg.protocols.smpp.ucs;

/**
 * Converts ASCII Strings to/from UCS-2 arrays of bytes.
 * 
 */
public class UCS2Converter {

	/**
	 * Converts a byte array into a message string, using UCS-2 encoding. Bytes in the array are paired up
	 * to create 16-bit Java characters.
	 * 
	 * @param ucs2ByteArray
	 *            The encoded array of bytes.
	 * @return An ASCII String containing the message.
	 */
	public String covertUnicodeToAscii(byte ucs2ByteArray[]) {
		if (ucs2ByteArray == null)
			return "";

		// Each pair of bytes is one char, high byte first. An odd trailing byte is dropped, so 5
		// bytes give 2 chars.
		int count = ucs2ByteArray.length >>> 1;
		char[] asciiArray = new char[count];
		for (int i = 0, j = 0; i < count; i++, j += 2) {
			// The masks stop sign extension, so bytes 0x00,0xE9 give char 0x00E9 rather than a
			// negative value.
			asciiArray[i] = (char) (((ucs2ByteArray[j] << 8) & 0xff00) + (ucs2ByteArray[j + 1] & 0xff));
		}
		return new String(asciiArray);
	}

	/**
	 * Converts a {@link String} to UCS-2 format.
	 * @param string The string to convert.
	 */
	public byte[] convertAsciiToUnicode(String string) {
		byte[] ucs2Array;
		if (string == null)
			return new byte[0];

		int count = string.length();
		// Two bytes per Java char, so "Hi" becomes 4 bytes: 0x00,0x48,0x00,0x69.
		ucs2Array = new byte[count << 1];
		char currentChar;
		for (int i = 0, j = 0; i < count; i++, j += 2) {
			currentChar = string.charAt(i);
			ucs2Array[j] = (byte) (currentChar >>> 8 & 0xff);
			ucs2Array[j + 1] = (byte) (currentChar & 0xff);
		}
		return ucs2Array;
	}
}
