package cmg.protocols.radius;

import cmg.util.StringProcessing;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

/**
 * Represent a single radius attribute. Each attribute may or may not have a sub tlv with attributes.
 */
public class RadiusPacketAttr {

/**  Value used if this attribute is not a VSA*/
    public static final int VENDOR_ID_NULL = 0;
    
    /**
     * Size of one MD5 digest. The password is hidden in blocks of this size.
     */
    private static final int HASH_MD5_LENGTH = 16;
    /**
     * Upper bound for the hidden password buffers. Encoding a password whose padded length exceeds
     * 128 bytes throws ArrayIndexOutOfBoundsException, and decoding looks at no more than the
     * first 128 bytes.
     */
    private static final int MD5_ARRAY_SIZE = 128;


    private int vendorId = VENDOR_ID_NULL;
    private int type;
    private byte[] value;

/** Create a standard attribute based on raw data.*/
    public RadiusPacketAttr(int type, byte[] value) {
        this(VENDOR_ID_NULL, type, value);
    }

/** Create a standard attribute based on a string.*/
    public RadiusPacketAttr(int type, String value) {
        this(VENDOR_ID_NULL, type, value);
    }


/** Create a standard attribute based on cleartext password and a shared secret.*/
    public RadiusPacketAttr(int type, String password, String sharedSecret, byte[] requestAuthenticator) throws NoSuchAlgorithmException {
        // Starts with an empty value, which is replaced by the encrypted bytes at the end of this
        // constructor.
        this(VENDOR_ID_NULL, type, "");

        int passwordLength = password.getBytes().length; // Padded below to a multiple of 16
        byte[] encryptedPasswordArray = new byte[MD5_ARRAY_SIZE];
        int padLength;
        // An empty password still gets one full block, so 0 bytes pad to 16. Lengths 5, 16 and 17
        // pad to 16, 16 and 32.
        if (passwordLength % HASH_MD5_LENGTH != 0 || passwordLength == 0) {
            padLength = HASH_MD5_LENGTH - (passwordLength % HASH_MD5_LENGTH);
        } else {
            padLength = 0;
        }


        byte[] passwordArray = new byte[passwordLength + padLength];

        // Pad with zero bytes up to a multiple of 16
        System.arraycopy(password.getBytes(), 0, passwordArray, 0, passwordLength);
        for (int j = 0; j < padLength; j++) {
            passwordArray[passwordLength + j] = 0x0;
        }
        int arraySize = passwordArray.length; // May have changed


        int reqAuthSize = requestAuthenticator.length;
        byte[] authAndKeyArray = new byte[reqAuthSize + sharedSecret.length()];

        // Copy two arrays to the final array. The other Authenticator, Key
        System.arraycopy(requestAuthenticator, 0, authAndKeyArray, 0, reqAuthSize);
        System.arraycopy(sharedSecret.getBytes(), 0, authAndKeyArray, reqAuthSize, sharedSecret.length());

        // The first key block is MD5 over the request authenticator followed by the shared secret
        // bytes.
        MessageDigest md = null;
        md = MessageDigest.getInstance("MD5");
        md.update(authAndKeyArray);
        byte[] hasValue = md.digest();

        int len = arraySize;
        for (int i = 0; i < len; i++) {
            // At each 16-byte boundary the next key block is MD5 over the previous encrypted block
            // followed by the secret, so the blocks must be produced in order.
            if (i > 0 && i % HASH_MD5_LENGTH == 0) {
                md.update(encryptedPasswordArray, i - HASH_MD5_LENGTH, HASH_MD5_LENGTH);
                md.update(authAndKeyArray, reqAuthSize, sharedSecret.length());
                hasValue = md.digest();
            }
            // Each password byte is XORed with the matching byte of the current key block.
            encryptedPasswordArray[i] = (byte) (hasValue[i % HASH_MD5_LENGTH] ^ passwordArray[i]);
        }

        // Keep the padded length of the encrypted bytes as value
        value = new byte[arraySize];
        System.arraycopy(encryptedPasswordArray, 0, value, 0, arraySize);
    }

    public static char[] oneByteToOneCharArray(byte[] byteData, int size) {
        char[] valueChar = new char[size];
        for (int i = 0; i < size; i++) {
            valueChar[i] = (char) byteData[i];
        }
        return valueChar;
    }

    public static byte[] oneCharToOneByteArray(char[] valueChar, int size) {
        byte[] byteData = new byte[size];
        for (int i = 0; i < size; i++) {
            byteData[i] = (byte) (valueChar[i] & 0xFF);
        }
        return byteData;
    }

    public RadiusPacketAttr(int type, int value) {
        this(VENDOR_ID_NULL, type, value);
    }

    public RadiusPacketAttr(int type, Date value) {
        this(VENDOR_ID_NULL, type, value);
    }

/** Create a VSA attribute based on raw data.*/
    public RadiusPacketAttr(int vendorId, int type, byte[] value) {
        this.vendorId = vendorId;
        this.type = type;
        this.value = value;
    }

    /** Create a VSA attribute based on a string.*/
    public RadiusPacketAttr(int vendorId, int type, String value) {
        this.vendorId = vendorId;
        this.type = type;
        // The bytes come from the platform default charset, the same one getStringValue decodes
        // with.
        this.value = value.getBytes();
    }

    /**
     * Stored as 4 big-endian bytes, so 300 becomes 00 00 01 2C.
     */
    public RadiusPacketAttr(int vendorId, int type, int value) {
        this.vendorId = vendorId;
        this.type = type;
        this.value = new byte[4];
        this.value = toByteArray(value);
    }

    public RadiusPacketAttr(int vendorId, int type, Date value) {
        this.vendorId = vendorId;
        this.type = type;
        // Stored as whole seconds since the epoch in 4 bytes. Milliseconds are dropped, and any
        // bits above 32 are lost.
        this.value = toByteArray(value.getTime() / 1000);
    }

    /**
     *  Get raw data value of attribute.
     */
    public byte[] getValue() {
        return value;
    }

    /**
     *  Get string value of attribute.
     */
    public String getStringValue() {
        // Decoded with the platform default charset.
        return new String(value);

    }

    /** Get hexadecimal representation of attribute.*/
    public String getStringValueAsHex() {
        return StringProcessing.convertBytesToString(value);
    }

    /**
     * Reads only the first four bytes, masked so that 0xC0 prints as 192. A shorter value throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getIpAddressAsString() {
        return (value[0] & 0xff) + "." +
            (value[1] & 0xff) + "." +
            (value[2] & 0xff) + "." +
            (value[3] & 0xff);
    }

    /**
     * Same formatting, applied to the argument instead of this attribute's value.
     */
    protected String getIpAddressAsString(byte[] value) {
        return (value[0] & 0xFF) + "." +
            (value[1] & 0xFF) + "." +
            (value[2] & 0xFF) + "." +
            (value[3] & 0xFF);
    }

    /** Get string value of encoded password. This must have been encoded via the constructor taking a cleartext password.
        @see #RadiusPacketAttr(int, String, String, byte[])
    */
    public String getStringHiddenValue(String sharedSecret, byte[] requestAuthenticator) throws NoSuchAlgorithmException {

        // Reverses the password constructor. Key blocks are chained from the received encrypted
        // blocks, so the same secret and request authenticator must be supplied.
        int valueSize = value.length;
        byte[] hiddenValueHash = new byte[MD5_ARRAY_SIZE];
        byte[] copyOfValue = new byte[valueSize];

        int hiddenValueLength = 0;
        System.arraycopy(value, 0, copyOfValue, 0, valueSize);

        // Make Key + ReqAuth

        int reqAuthSize = requestAuthenticator.length;
        byte[] authAndKeyArray = new byte[reqAuthSize + sharedSecret.length()];
        System.arraycopy(requestAuthenticator, 0, authAndKeyArray, 0, reqAuthSize);
        System.arraycopy(sharedSecret.getBytes(), 0, authAndKeyArray, reqAuthSize, sharedSecret.length());

        MessageDigest md = null;
        md = MessageDigest.getInstance("MD5");
        md.update(authAndKeyArray);
        byte[] hasValue = md.digest();

        int len = Math.min(MD5_ARRAY_SIZE, valueSize);

        for (int i = 0; i < len; i++) {
            if (i > 0 && i % HASH_MD5_LENGTH == 0) {
                md.update(copyOfValue, i - HASH_MD5_LENGTH, HASH_MD5_LENGTH);
                md.update(authAndKeyArray, reqAuthSize, sharedSecret.length());
                hasValue = md.digest();
            }
            hiddenValueHash[i] = (byte) (hasValue[i % HASH_MD5_LENGTH] ^ copyOfValue[i]);
        }

        // Find null-char, indicating end of content
        while (hiddenValueHash[hiddenValueLength] != 0) {
            hiddenValueLength++;
            if (hiddenValueLength >= len) {
                break;
            }
        }

        byte[] resultValue = new byte[hiddenValueLength];
        System.arraycopy(hiddenValueHash, 0, resultValue, 0, hiddenValueLength);
        return new String(resultValue);
    }

    /**
     * Unlike getStringHiddenValue, the key here is MD5 over the secret followed by the
     * authenticator, and only the first 16 bytes are XORed, with no chaining.
     */
    public String getStringHiddenValueIPTSpecific(String sharedSecret, byte[] requestAuthenticator) throws NoSuchAlgorithmException {

        int valueSize = value.length;
        byte[] hiddenValueHash = new byte[MD5_ARRAY_SIZE];
        byte[] copyOfValue = new byte[valueSize];

        System.arraycopy(value, 0, copyOfValue, 0, valueSize);

        // Make Key + ReqAuth

        int reqAuthSize = requestAuthenticator.length;
        byte[] authAndKeyArray = new byte[reqAuthSize + sharedSecret.length()];
        // We place the secret before the authenticator
        System.arraycopy(sharedSecret.getBytes(), 0, authAndKeyArray, 0, sharedSecret.length());
        System.arraycopy(requestAuthenticator, 0, authAndKeyArray, sharedSecret.length(), reqAuthSize);

        MessageDigest md = null;
        md = MessageDigest.getInstance("MD5");

        md.update(authAndKeyArray);
        byte[] hasValue = md.digest();

        int len = Math.min(HASH_MD5_LENGTH, valueSize);

        for (int i = 0; i < len; i++) {
            hiddenValueHash[i] = (byte) (hasValue[i] ^ copyOfValue[i]);
        }

        // Convert the result to a hex string
        String decryptedMPPERecvKey = "";
        // The result is always 32 hex digits. For a value shorter than 16 bytes, the remaining
        // positions stay zero and show as "00".
        for (int i = 0; i < HASH_MD5_LENGTH; i++) {
            int ch = hiddenValueHash[i];
            if (ch < 0) {
                ch = ch + 256;
            }
            String hex = Integer.toHexString(ch);
            if (hex.length() < 2) {
                decryptedMPPERecvKey += "0";
            }
            decryptedMPPERecvKey += hex;
        }
        return decryptedMPPERecvKey;
    }
    /**
     * Get numerical value of attribute. This method can only be used if the attribute value consist
     * of 4 bytes (or 32 bits).
     */
    public int getIntValue() {
        // Reads the first four bytes big-endian and ignores the rest. Unsigned values from 2^31 up
        // turn negative, so FF FF FF FF gives -1 here and 4294967295 from getLongValue.
        return (int) toLong(value);
    }

    public long getLongValue() {
        return toLong(value);
    }

    public Date getTimeValue() {
        // Stored seconds are turned back into milliseconds.
        return new Date(toLong(value) * 1000);
    }

    /** Get type (number) of attribute*/
    public int getType() {
        return type;
    }

    /** Get vendor ID. If this attribute is not a Vendor Specific Attribute (VSA) the value 0 will be returned.
        @see #VENDOR_ID_NULL
     */
    public int getVendorId() {
        return vendorId;
    }

    /** Write this attribute to an output stream. Please note that this method is defined as package private.*/
    void writeTo(java.io.OutputStream output) throws IOException {
        // Writes the type, then the length including the 2 header bytes, then the value.
        // OutputStream.write(int) keeps only the low 8 bits, so a 254-byte value writes length 0.
        output.write(type);
        output.write(value.length + 2);
        output.write(value);
    }

    /** Write this attribute to an output stream encapsulated as a Vendor Specific Attribute (VSA).
        Please note that this method is defined as package private.
    */
    void writeVendorTo(ByteArrayOutputStream out, int vendorId) throws IOException {
        DataOutputStream dataOut = new DataOutputStream(out);

        // The outer header is type 26 with length 8 plus the value length: 2 header bytes, 4
        // vendor id bytes and the 2-byte inner header. A 4-byte value gives outer length 12 and
        // inner length 6. The vendorId argument is written, not this attribute's field.
        dataOut.writeByte(26);

        //TODO check size
        dataOut.writeByte(8 + value.length);

        //Set the vendor ID into this avp
        dataOut.writeInt(vendorId);

        dataOut.write(this.type);
        dataOut.write(this.value.length + 2);
        dataOut.write(this.value);

    }


    /**
     * Add sub attribute to the current attribute.
     * Used for attributes containing sub tlv:s.
     */
    public void addGroupedAttr(RadiusPacketAttr avp) {
        addGroupedAttr(avp.getType(), avp.getValue());
    }

    /**
     * Add sub attribute to the current attribute.
     * Used for attributes containing sub tlv.
     */
    public void addGroupedAttr(int type, String value) {
        addGroupedAttr(type, value.getBytes());
    }

    public void addGroupedAttr(int type, int value) {
        addGroupedAttr(type, toByteArray(value));
    }

    /**
     * Appends one sub-attribute to the existing value, which must not be null, as type, length
     * (value + 2) and value. A 3-byte sub value adds 5 bytes: the type, 5, and the 3 bytes.
     * Lengths above 253 do not fit the single length byte.
     */
    public void addGroupedAttr(int type, byte[] value) {
        int sAVPLength = value.length;
        byte[] newAVPValue = new byte[this.value.length + 2 + sAVPLength];

        //Copy old data, and add new sub avp record
        System.arraycopy(this.value, 0, newAVPValue, 0, this.value.length);

        newAVPValue[this.value.length] = (byte) type;
        newAVPValue[this.value.length + 1] = (byte) (sAVPLength + 2);

        System.arraycopy(value, 0, newAVPValue, this.value.length + 2, sAVPLength);

        this.value = newAVPValue;
    }

    /** Read a standard attribute from an input stream.*/
    public static RadiusPacketAttr read(InputStream input) throws java.io.IOException {
        // read returns -1 at end of stream, so an exhausted stream or a length of 0 gives null
        // instead of an attribute. A length of 1 is rejected.
        int type = input.read(); //Type
        int length = input.read(); //Length

        //Check length of AVP
        if (length <= 0) {
            return null;
        }
        if (length < 2) {
            throw new IOException("Invalid attribute length: " + length);
        }

        length -= 2;

        byte[] value;

        //Get value
        value = new byte[length];
        // Bytes are read one at a time. At end of stream read returns -1, which is stored as 0xFF.
        for (int i = 0; i < length; i++) {
            value[i] = (byte) input.read();
        }
        return new RadiusPacketAttr(type, value);
    }

    /** Read a Vendor Specific Attribute from an input stream.*/
    public static RadiusPacketAttr read(InputStream input, int vendorId) throws IOException {
        int type = input.read(); //Type
        int length = input.read(); //Length

        //Check length of AVP
        if (length <= 0) {
            return null;
        }
        if (length < 2) {
            throw new IOException("Invalid attribute length: " + length);
        }

        length -= 2;

        // Read the value(s)
        byte[] value = new byte[length];
        // A single read call may return fewer bytes than requested, and unfilled positions stay
        // zero.
        input.read(value);

        return new RadiusPacketAttr(vendorId, type, value);
    }


    /**
     * Keeps only the low 32 bits, most significant first, so 0x01020304 gives 01 02 03 04.
     */
    public static byte[] toByteArray(long l) {
        byte[] ret = new byte[4];
        ret[0] = (byte) ((l >>> 24) & 0xFF);
        ret[1] = (byte) ((l >>> 16) & 0xFF);
        ret[2] = (byte) ((l >>> 8) & 0xFF);
        ret[3] = (byte) ((l) & 0xFF);
        return ret;
    }

    /**
     * Inverse of toByteArray. The bytes are treated as unsigned, and at least four are required.
     */
    public static long toLong(byte[] value) {
        long l0 = value[0] & 0xFF;
        long l1 = value[1] & 0xFF;
        long l2 = value[2] & 0xFF;
        long l3 = value[3] & 0xFF;
        return (l0 << 24) | (l1 << 16) | (l2 << 8) | (l3);
    }
    
    
    
    public GroupAttributeIterator getSubAttributeIterator(){
    	return new GroupAttributeIterator(value);
    }
        

    
    /** Pretty printing */
    public String toString() {
        String pp = "STD";
        if (this.vendorId != VENDOR_ID_NULL) {
            pp = "VSA";
        }

        String valueHex ="";
            //Get hex string of byte array
            for( int i=0; i< value.length; i++){
                int val = value[i];
                // Brings the signed byte into the range 0 to 255.
                if( val < 0) val = (val + 256) % 256;
                // Values below 0x10 get a leading space instead of a zero, so 0x0A shows as " a".
                valueHex += (val <0x10 ?" ":"")+ Integer.toHexString(val);
                
            }
        
        if ("VSA".equals(pp)) {
            return pp + "(VId=" + this.getVendorId() + ") " + this.type + "\t " + valueHex;
            
        } else {
            return pp + " "  + this.type + "\t " + valueHex ;
        }
    }
    
    

}
