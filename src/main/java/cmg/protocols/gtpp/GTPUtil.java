package cmg.protocols.gtpp;

/**
 * Static byte helpers used by the GTP attribute classes.
 */
public class GTPUtil {
	
	public static void moveBytestoArray(byte[] source, byte[] destination,
			int soucePos, int destinationPos, int byteLength) {
		// Throws IndexOutOfBoundsException if either range exceeds its array. Nothing here clamps
		// the length.
		System.arraycopy(source, soucePos, destination, destinationPos,
				byteLength);
	}
	
	public static int convertByteToUnsignedInt(byte b){
		// The mask gives 0 to 255 for negative bytes, e.g. (byte)0xF0 becomes 240, not -16.
		return 0xFF & b;
	}

	// big-endian encoding of val into size bytes
	public static byte[] convertIntToByteArray(int val, int size) {
		byte[] byteToReturn= new byte[size];
		for (int i = 0; i < byteToReturn.length; i++) {
			int offset = (byteToReturn.length - 1 - i) * 8;
			byteToReturn[i] = (byte) ((val >>> offset) & 0xFF);
		}
		return byteToReturn;
	}
	/**
	 * MUST BE USED ONLY FOR SHORT& DOES NOT SUPPORT LONG
	 * 
	 */
	public static int convertToInt(byte[] b) {
		// Reads b[0] and b[1] only. Shorter arrays throw, and any later bytes are ignored.
		return ((0xff & b[0]) << 8) | (0xff & b[1]);
	}

}
