package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.OctetString;

/**
 * Class for AVPs with OctetString data type.<br>
 * Raw byte[] binary data is mapped to and from map entries as a hexadecimal String, while String data is
 * mapped as is.
 * 
 * <p>
 * Package internal (package mate) class.
 * </p>
 */
class OctetStringNode extends SimpleDiameterNode {

	/**
	 * Array of hexadecimal parts for conversion.
	 */
	private static final char[] HEXDIGITS = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	
	/**
	 * Constructor of OctetStringNode to use with the fixed SimpleNode constructor, where the two parameters
	 * mapKey and AvpCode are given as parameters.
	 * 
	 * 
	 * @param mapKey the AVP name/key to be used in the Map.
	 * 
	 * @param avpCode the AVP code , to check the MFlag.
	 * 
	 * @param mFlag optional or mandatory AVP's.
	 */

	public OctetStringNode(final String mapKey, final int avpCode, final boolean mFlag) {
		super(mapKey, avpCode, mFlag, new OctetString());
	}

	/**
	 * Constructor of OctetStringNode to use with the fixed SimpleDiameterNode constructor, where the two
	 * parameters mapKey and AvpCode are given as parameters.
	 * 
	 * 
	 * @param mapKey the AVP name/key to be used in the Map.
	 * 
	 * @param avpCode the AVP code , to check the MFlag.
	 * 
	 * @param vendorId AVP vendor ID
	 * 
	 * @param mFlag optional or mandatory AVP's.
	 */
	public OctetStringNode(final String mapKey, final int avpCode, final int vendorId,
			final boolean mFlag) {
		super(mapKey, avpCode, vendorId, mFlag, new OctetString());
	}

	/**
	 * Returns the current value of Avp as a hexadecimal String, as binary data is not transferred directly to
	 * the map, only in this encoded way.
	 * 
	 * @return hexadecimal String containing hexadecimal bytes of raw byte[] binary data
	 */
	@Override
	public Object getMapValue() {
		Object value = super.getValue();
		if (value instanceof byte[]) {
			// Binary data is given out as uppercase hex, e.g. bytes {0x0A, 0xFF} become "0AFF".
			return bytesToHex((byte[])value);
		}
		
		return value;
	}

	/**
	 * Tries to parse the input object as hexadecimal String representation of binary data, and in case of
	 * success returns the parsed byte array. If parsing fails, then the String is treated as normal
	 * UTF-8 string, and returned as is.
	 */
	@Override
	Object normalizeMapValue(final Object input) throws ModelException {
		if (input instanceof byte[]) {
			return input;
		}

		// normal UTF-8 String data
		String unparsed = input.toString();

		// check for hexadecimal representation of binary raw data first
		try {
			// Any even length string of hex digits is taken as binary, so a text value like "CAFE"
			// is sent as two bytes, not four characters.
			return hexToBytes(unparsed);

		} catch (NumberFormatException e) {

			// if the number format exception was thrown, then unparsed
			// is not a buffer, and therefore we should set the string value
			// of it
			return unparsed;
		}
	}

	/**
	 * Gets the value of the AVPs at the given node, which is given as a byte[] array of raw binary data,
	 * corresponding exactly to the values on wire.
	 */
	@Override
	Object extractValueFromAvp(final Avp avp) throws AvpDataException {
		return avp.getData();
	}

	/**
	 * Creates an OctetString AVP with the given Object data (Java object assumed to be either byte[] binary data
	 * or String UTF-8 data).
	 */
	@Override
	Avp createAvp(final Object data) {
		// String data is stored through OctetString.setData(String), so the encoding depends on
		// that library method.
		OctetString newAvp = new OctetString();
		if (data instanceof byte[]) {
			newAvp.setData((byte[])data);
		} else {
			newAvp.setData(data.toString());
		}
		return newAvp;
	}

	@Override
	public int getAvpType() {
		return 0;	
	}
	
	/**
	 * Provides a fast method of generating hexadecimal representation of the given
	 * binary data.
	 * 
	 * @param b binary data.
	 * @return the generated hexadecimal String.
	 */
	static final String bytesToHex(final byte[] b) {
		char[] hexChars = new char[b.length << 1];  // alloc. for two hex chars from each byte
		int index = 0;
		for (int i=0; i < b.length; i++) {
			// The mask keeps the sign bit out of the shift: 0xFF gives 15, not -1.
			int uint = (b[i] &  0xF0) >>> 4;  // conv. to unsigned type for >>> and get high 4 bits 
			hexChars[index++] = HEXDIGITS[uint];  // select from array
			uint = b[i] &  0x0F;  // get low 4 bits
			hexChars[index++] = HEXDIGITS[uint];  // select from array
		}
		return new String(hexChars, 0, index);
	}
	
	/**
	 * Converts the given hexadecimal String to binary data.
	 * 
	 * @param s the hexadecimal String also allowing lowercase characters.
	 * @return the binary data.
	 * @throws NumberFormatException if the input String does not conform to the hexadecimal representation
	 *             requirements.
	 */
	static final byte[] hexToBytes(final String s) {
		int len = s.length();
		if (len % 2 != 0) {   // number of chars must be even
			throw new NumberFormatException("Malformed hexadecimal string. Chars count is odd (" + len + ") [" + s + ']');
		}
		
		byte[] b = new byte[len >>> 1];
		int bufIndex = 0;
		
		for (int i=0; i < len; i+=2) {
			char c = s.charAt(i);  
			byte b1;  // high 4 bits
			if (c >= '0' && c <= '9') {
				b1 = (byte)(c - '0');
			} else if (c >= 'a' && c <= 'f') {
				b1 = (byte)(c - 'a' + 10);
			} else if (c >= 'A' && c <= 'F') {
				b1 = (byte)(c - 'A' + 10);
			} else {
				throw new NumberFormatException("Malformed hexadecimal string. Contains illegal digit "
						+ "\"" +  c + "\" [" + s + ']');
			}
			
			byte b2;  // low 4 bits
			c = s.charAt(i+1);
			if (c >= '0' && c <= '9') {
				b2 = (byte)(c - '0');
			} else if (c >= 'a' && c <= 'f') {
				b2 = (byte)(c - 'a' + 10);
			} else if (c >= 'A' && c <= 'F') {
				b2 = (byte)(c - 'A' + 10);
			} else {
				throw new NumberFormatException("Malformed hexadecimal string. Contains illegal digit "
						+ "\"" +  c + "\" [" + s + ']');
			}

			// calculate the correct byte value from the two half-bytes
			b[bufIndex++] = (byte)((b1 << 4) + b2);
		}
		
		return b;
	}

}// ~OctetStringNode
