package cmg.services.config;

import java.nio.charset.StandardCharsets;

/**
 * Configuration property holding a multi-line text edited in a text editor (code, XML, ASN.1
 * trees). In the INI file the text is stored as one value, hex encoded (see
 * encodeValueAsString).
 */
public class TextEditorProperty extends Property
{
	private static final long serialVersionUID = -6049217342306129316L;

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * @param context Parent profile of this property.
	 * @param value   The initial text.
	 */
	public TextEditorProperty(Profile context, String value)
	{
		super(TEXT_AREA, value, context);
	}

	/** The text is kept as given, newlines included. */
	@Override
	public void setValueAsString(String value) throws SetPropertyValueException
	{
		_value = value;
	}

	@Override
	public String serialize() throws SetPropertyValueException
	{
		// A null value is written as null rather than as an empty hex string, so it stays distinct
		// from "".
		return encodeValueAsString(_value == null ? null : _value.toString());
	}

	@Override
	public void deserialize(String serializedValue) throws SetPropertyValueException
	{
		// A missing value keeps the current (default) text.
		if (serializedValue == null)
			return;
		try
		{
			setValueAsString(decodeValueAsString(serializedValue));
		}
		catch (IllegalArgumentException e)
		{
			throw new SetPropertyValueException("Text value not encoded: " + e.getMessage());
		}
	}

	/**
	 * Encodes a (multi-line) text as one INI value.
	 *
	 * @return the hex string of the UTF-8 bytes of the text, null for null
	 */
	public static String encodeValueAsString(String text)
	{
		if (text == null)
			return null;
		// Each UTF-8 byte becomes two hex digits, so "Aé" (bytes 41 c3 a9) becomes "41c3a9", six
		// digits for two characters.
		return toHexString(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Decodes an INI value written by encodeValueAsString.
	 *
	 * @return the text, null for null
	 * @throws IllegalArgumentException if the value is not encoded
	 */
	public static String decodeValueAsString(String encoded)
	{
		if (encoded == null)
			return null;
		return new String(fromHexString(encoded), StandardCharsets.UTF_8);
	}

	/**
	 * @return two lower case hex digits per byte, no separators
	 */
	public static String toHexString(byte[] bytes)
	{
		if (bytes == null)
			return null;
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++)
		{
			// Bytes are signed, so the shift sign-extends and the mask keeps only the high nibble.
			// For example, -61 (0xc3) >> 4 is -4, and -4 & 0xf is 12, which is 'c'.
			out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
			out[2 * i + 1] = HEX[bytes[i] & 0xf];
		}
		return new String(out);
	}

	/**
	 * @throws IllegalArgumentException if the string has an odd length or a character that is
	 *             not a hex digit
	 */
	public static byte[] fromHexString(String hex)
	{
		hex = hex.trim();
		if (hex.length() % 2 != 0)
			throw new IllegalArgumentException("Odd number of hex digits: " + hex.length());
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++)
		{
			// Character.digit also accepts upper case, so "C3" decodes the same as "c3".
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0)
				throw new IllegalArgumentException("Not a hex digit at " + (2 * i));
			// Values above 127 wrap on the cast, so "c3" gives 195 and is stored as -61.
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
