package cmg.util;

/**
 * Utility Class for String manipulation.
 */
public class ByteArrayToStringConverter {

    /**
     * Return a String representation of an array of byte[].
     * 
     * @param binaryArray
     *            array of byte.
     * @return the byte[] in Hexadecimal String format.
     */
    public static String getStringInHexFromBytes(byte[] binaryArray) {
        if (binaryArray == null) {
            return null;
        }

        final int size = binaryArray.length;
        final StringBuffer buffer = new StringBuffer(size * 2);

        for (int i = 0; i < size; ++i) {
            // Java bytes are signed, so 0xF0 arrives as -16; adding 256 gives 240, which prints as
            // "f0".
            int curBinaryByte = binaryArray[i];
            
            if( curBinaryByte < 0 ) {
                curBinaryByte += 256;
            }
            // Values below 16 get a leading zero so each byte is always two digits, e.g. 10
            // becomes "0a".
            if (curBinaryByte < 16) {
                buffer.append('0');
            }
            buffer.append(Integer.toHexString(curBinaryByte));
            // Every byte, the last included, is followed by a space, so {1, 255} gives "01 ff ".
            // An empty array gives "" and null gives null.
            buffer.append(' ');
        }
        return new String(buffer);
    }
}
