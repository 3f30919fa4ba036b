package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;

import java.util.regex.Pattern;

/**
 * Holds an address AVP whose data starts with a 2-byte big-endian address family (1 for IPv4, 2
 * for IPv6, 6 for MAC), followed by the address bytes.
 */
class AddressNode extends SimpleDiameterNode {

    /** MAC Address delimiter character */
    public static final char MAC_DELIM = '-';
    /** MAC Address format */
    static final Pattern MAC_MATCH_PATTERN =
            Pattern.compile("[0-9a-fA-F]{1,2}(-[0-9a-fA-F]{1,2}){5}");
    /** MAC Address split delimiter pattern */
    static final Pattern MAC_SPLIT_PATTERN =
            Pattern.compile("" + AddressNode.MAC_DELIM);
    /** IPv4 Address delimiter character */
    public static final char IPV4_DELIM = '.';
    /** IPv4 Address format */
    static final Pattern IPV4_MATCH_PATTERN =
            Pattern.compile("[0-9]{1,3}(\\" + IPV4_DELIM + "[0-9]{1,3}){3}");
    /** IPv4 Address split delimiter pattern */
    static final Pattern IPV4_SPLIT_PATTERN = Pattern.compile("\\" + IPV4_DELIM);
    /** IPv6 Address delimiter character */
    public static final char IPV6_DELIM = ':';
    /** IPv6 Address format */
    static final Pattern IPV6_MATCH_PATTERN =
            Pattern.compile("[0-9a-fA-F" + IPV6_DELIM + "]+" + IPV6_DELIM + "[0-9a-fA-F" + IPV6_DELIM + "]+");
    /** IPv6 Address split1 delimiter pattern */
    static final Pattern IPV6_SPLIT1_PATTERN = Pattern.compile("" + IPV6_DELIM);
    /** IPv6 Address split2 delimiter pattern */
    static final Pattern IPV6_SPLIT2_PATTERN = Pattern.compile("" + IPV6_DELIM + IPV6_DELIM);

    static final char[] HEXDIGITS = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * The default data is six zero bytes, whose family value 0 is rejected by extractValueFromAvp.
     */
    private static final byte[] EMPTY_BYTES6 = new byte[6];
    private byte[] m_bytes = null;

    /** Constructor. */
    public AddressNode(final String name, final int code, final boolean mandatory) {
        super(name, code, mandatory, initEmptyAvp());
    }

    /** Constructor. */
    public AddressNode(final String name, final int code, final int vendor, final boolean mandatory) {
        super(name, code, vendor, mandatory, initEmptyAvp());
    }

    private static Avp initEmptyAvp() {
        final Avp e = new Avp();
        e.setData(EMPTY_BYTES6);
        return e;
    }

    /**
     * Converts a string representation of a MAC address to a byte[8].
     * The 2 leading bytes are the address family (6=MAC).
     *
     * @param addr The MAC address string.
     * @return The array of bytes, or null if the string is not a MAC address.
     */
    static byte[] MacAddressToBytes(final String addr) throws NumberFormatException {
        if (!MAC_MATCH_PATTERN.matcher(addr).matches()) {
            // not a MAC address
            return null;
        }
        final String[] bytestr = MAC_SPLIT_PATTERN.split(addr, -1);
        if (bytestr.length != 6) {
            throw new NumberFormatException("Bad number of bytes in MAC Address \""
                    + addr + "\" [" + bytestr.length + ']');
        }
        // The result is 8 bytes, family 0x0006 and then 6 address bytes; for example
        // "01-02-03-04-05-06" gives 00 06 01 02 03 04 05 06.
        final byte[] result = new byte[8];
        result[0] = 0;
        result[1] = 6;
        for (int i = 0; i < 6; ++i) {
            final int b = Integer.parseInt(bytestr[i], 16);
            if ((b & ~0xFF) != 0) {
                throw new NumberFormatException("Illegal byte value in MAC Address \""
                        + addr + "\": " + b);
            }
            result[i + 2] = (byte) (b & 0xFF);
        }
        return result;
    }

    /**
     * Converts a byte[6] to an MAC address string representation.
     *
     * @param value The array of bytes.
     * @return The mac address string.
     */
    static String bytesToMacAddress(final byte[] value) throws NumberFormatException {
        // The overloads without an offset treat the whole array as the address, with no family
        // prefix.
        return bytesToMacAddress(value, 0, value.length);
    }

    /**
     * Converts 6 bytes at an offset of an array to an MAC address string representation.
     *
     * @param value The array of bytes.
     * @param offset The offset in the array, the array must have at least 6 bytes beyond.
     * @param size the number of address bytes, must be 6.
     * @return The mac address string.
     */
    static String bytesToMacAddress(final byte[] value, final int offset, final int size) throws NumberFormatException {
        if (size != 6) {
            throw new NumberFormatException("MAC Address must be 6 bytes, but is " + size + " bytes");
        }
        // The offset is not bounds-checked; the caller has to make sure offset + 6 lies within the
        // array.
        final int max = offset + 6;
        final char[] buf = new char[6 * 3];
        int len = 0;
        for (int i = offset; i < max; ++i) {
            int hi = (value[i] & 0xF0) >>> 4;
            buf[len++] = HEXDIGITS[hi];
            hi = value[i] & 0x0F;
            buf[len++] = HEXDIGITS[hi];
            buf[len++] = MAC_DELIM;
        }
        // len - 1 cuts off the trailing '-', giving 17 chars for 6 bytes.
        return new String(buf, 0, len - 1);
    }

    /**
     * Converts a string representation of an IPv6 address to an byte[18].
     * <p/>
     * Ex: 0102:0304::0102:0304 would result in:
     * <pre>
     * H'00 02 0102030400000000000000000102 0304.
     * H'00 02 01 02 03 04|00 00 00 00 00 00 00 00|01 02 03 04.
     * H'00 02 0102|0304|0000|0000|0000|0000|0102|0304.
     * </pre>
     * The 2 leading bytes are the address type (2=ipv6).
     *
     * @param addr The IPv6 address string.
     * @return The array of bytes, or null if the string is not an IPv6 address.
     */
    static byte[] IPv6AddressToBytes(final String addr) throws NumberFormatException {
        if (!IPV6_MATCH_PATTERN.matcher(addr).matches()) {
            // not an IPv6 address
            return null;
        }
        // 18 bytes, the 2 leading bytes hold the address family 2 (IPv6)
        final byte[] result = new byte[18];
        result[0] = 0;
        result[1] = 2;
        // first split the string according to the "::" delimiters
        final String[] halfs = IPV6_SPLIT2_PATTERN.split(addr, -1);
        if (halfs.length > 2) {
            throw new NumberFormatException("More than one \"::\" not allowed in IPv6 address ["
                    + addr + ']');
        }
        int total = 0;
        // process all elements before and after "::"
        // iterate over the elements but loop only for the maximum of 2 elements
        for (int pair = 0; pair < halfs.length; ++pair) {
            if ((halfs[pair] == null) || (halfs[pair].length() < 1)) {
                continue;
            }
            final String[] bytestr = IPV6_SPLIT1_PATTERN.split(halfs[pair], -1);
            final int len = bytestr.length;
            total += len;
            int rawAddrByte = -1;
            // Adding pair reserves at least one zero group for "::": with "::" present, at most 7
            // explicit groups are accepted.
            if ((total + pair) > 8) {
                throw new NumberFormatException("Too many bytes in IPv6 address \""
                        + addr + '"');
            }
            // calculate the position of the beginning of the 16-bits (0..7) to write into
            if (pair == 0) {
                // first element, with all ':' in front
                // i.e. ":1:2" must be processed as {"", "1", "2"}
                rawAddrByte = 0;
            } else if (pair == 1) {
                // second element, with all ':' at the end
                // i.e. "1:2:" must be processed as {"1", "2", ""}
                rawAddrByte = (8) - len;
            } else {
                // isn't supposed to happen since no more than 2 matches should be found
                continue;
            }
            for (int byteCnt = 0; (byteCnt < len) && (rawAddrByte < 8); ++byteCnt, ++rawAddrByte) {
                int w;
                try {
                    w = Integer.parseInt(bytestr[byteCnt], 16);
                } catch (NumberFormatException ex) {
                    throw new NumberFormatException("Non-numeric format in IPv6 address: " + ex.getMessage() + " ["
                            + addr + "]: \"" + bytestr[byteCnt] + '"');
                }
                if ((w & ~0xFFFF) != 0) {
                    throw new NumberFormatException("Illegal 2-bytes value in IPv6 address [" + addr + "]: \""
                            + bytestr[byteCnt] + '"');
                }
                // store this 16-bit value (each address element is 16-bits)
                result[(rawAddrByte << 1) + 2] = (byte) ((w >>> 8) & 0xFF);
                result[(rawAddrByte << 1) + 3] = (byte) (w & 0xFF);
            }
        }
        // Without "::" exactly 8 groups are required.
        if ((halfs.length < 2) && (total < 8)) {
            throw new NumberFormatException("Too few bytes in IPv6 address \""
                    + addr + '"');
        }
        return result;
    }

    /**
     * Converts an byte[16] to an IPv6 address string representation.
     *
     * @param value The array of 16 bytes.
     * @return The IPv6 address string.
     */
    static String bytesToIPv6Address(final byte[] value) throws NumberFormatException {
        return bytesToIPv6Address(value, 0, value.length);
    }

    /**
     * Converts 16 bytes at an offset of an array to an IPv6 address string representation.
     *
     * @param value The array of bytes.
     * @param offset The offset in the array, the array must have at least 16 bytes beyond.
     * @param size the number of address bytes, must be 16.
     * @return The IPv6 address string.
     */
    static String bytesToIPv6Address(final byte[] value, final int offset, final int size) throws NumberFormatException {
        if (size != 16) {
            throw new NumberFormatException("IPv6 address must be 16 bytes, but is " + size + " bytes");
        }
        // The caller has to make sure offset + 16 lies within the array; extractValueFromAvp
        // checks the total length of 18 first.
        final int max = offset + 16;
        final char[] buf = new char[8 * 5];
        int len = 0;
        for (int i = offset; i < max; i += 2) {
            int hi = (value[i] & 0xF0) >>> 4;
            boolean zeroTail;
            // Leading zero nibbles of each group are skipped, but the last nibble is always
            // written, so a zero group prints "0". Zero runs are never shortened to "::".
            if (zeroTail = (hi > 0)) {
                buf[len++] = HEXDIGITS[hi];
            }
            hi = value[i] & 0x0F;
            if (zeroTail || (zeroTail = (hi > 0))) {
                buf[len++] = HEXDIGITS[hi];
            }
            hi = (value[i + 1] & 0xF0) >>> 4;
            if (zeroTail || (zeroTail = (hi > 0))) {
                buf[len++] = HEXDIGITS[hi];
            }
            hi = value[i + 1] & 0x0F;
            buf[len++] = HEXDIGITS[hi];
            buf[len++] = IPV6_DELIM;
        }
        return new String(buf, 0, len - 1);
    }

    /**
     * Converts a string representation of an IPv4 address to an 6-bytes array.
     *
     * @param addr The IPv4 address string.
     * @return The array of 6 bytes, with preceding [0,1] format bytes, or null if the string is not an IPv4 address.
     */
    static byte[] IPv4AddressToBytes(final String addr) throws NumberFormatException {
        if (!IPV4_MATCH_PATTERN.matcher(addr).matches()) {
            // not an IPv4 address
            return null;
        }
        final String[] bytestr = IPV4_SPLIT_PATTERN.split(addr, -1);
        if (bytestr.length != 4) {
            throw new NumberFormatException("Bad number of bytes in IPv4 Address \""
                    + addr + "\" [" + bytestr.length + ']');
        }
        final byte[] result = new byte[6];
        result[0] = 0;
        result[1] = 1;
        for (int i = 0; i < 4; ++i) {
            int b;
            // Parsed as decimal; the pattern limits each part to 3 digits, so a value such as 300
            // parses and is then rejected by the range check.
            b = Integer.parseInt(bytestr[i]);
            if ((b & ~0xFF) != 0) {
                throw new NumberFormatException("Illegal byte value in IPv4 Address \""
                        + addr + "\": " + b);
            }
            result[i + 2] = (byte) (b & 0xFF);
        }
        return result;
    }

    /**
     * Converts a 4-bytes array to are IPv4 address string representation.
     *
     * @param value The array of bytes.
     * @return The IPv4 address string.
     */
    static String bytesToIPv4Address(final byte[] value) throws NumberFormatException {
        return bytesToIPv4Address(value, 0, value.length);
    }

    /**
     * Converts 4 bytes at an offset of an array to are IPv4 address string representation.
     *
     * @param value The array of bytes.
     * @param offset The offset in the array, the array must have at least 4 bytes beyond.
     * @param size the number of address bytes, must be 4.
     * @return The IPv4 address string.
     */
    static String bytesToIPv4Address(final byte[] value, final int offset, final int size) throws NumberFormatException {
        if (size != 4) {
            throw new NumberFormatException("IPv4 address must be 4 bytes, but is " + size + " bytes");
        }
        final StringBuilder buf = new StringBuilder();
        buf.append(Integer.toString(value[offset] & 0xFF)).append('.');
        buf.append(Integer.toString(value[offset + 1] & 0xFF)).append('.');
        buf.append(Integer.toString(value[offset + 2] & 0xFF)).append('.');
        buf.append(Integer.toString(value[offset + 3] & 0xFF));
        return buf.toString();
    }

    /**
     * Extract the ADDRESS (IPv4/IPv6/MAC) value from the Avp and keeps its raw bytes.
     *
     * @param avp The Avp, must not be null.
     * @return The extracted String value.
     * @throws AvpDataException when the Avp data is malformed.
     */
    @Override
    Object extractValueFromAvp(final Avp avp) throws AvpDataException {
        byte[] data = avp.getData();
        int dataLen = data.length;
        String address;
        // At least 2 bytes are needed to read the family; the check comes before the data[1]
        // access.
        if (dataLen < 2) {
            throw new AvpDataException("Too short address data, only " + dataLen + " bytes");
        }
        // Big-endian family: bytes 00 02 give 2.
        final int prefix = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
        try {
            // Both the family and the total length have to agree; for example family 1 with 18
            // bytes is rejected.
            if ((prefix == 1) && (dataLen == 6)) {
                address = bytesToIPv4Address(data, 2, 4);
                // The full prefixed array is stored, so createAvp writes back the family bytes as
                // well.
                m_bytes = data;
            } else if ((prefix == 2) && (dataLen == 18)) {
                address = bytesToIPv6Address(data, 2, 16);
                m_bytes = data;
            } else if ((prefix == 6) && (dataLen == 8)) {
                address = bytesToMacAddress(data, 2, 6);
                m_bytes = data;
            } else {
                throw new AvpDataException("Unsupported Address format. Family: "
                        + prefix + " Data: H'" + OctetStringNode.bytesToHex(data));
            }
        } catch (NumberFormatException e) {
            // convert back to AvpDataException
            throw new AvpDataException("Bad number format in address " + e.getMessage() + ": H'" + OctetStringNode.bytesToHex(data));
        }
        return address;
    }

    /**
     * Creates an Avp holding the bytes of the last extracted or normalized address.
     *
     * @param address The address String to write back (not used, the stored bytes are written).
     * @return the Avp, or null when no bytes are stored
     * @see #extractValueFromAvp(Avp)
     */
    @Override
    Avp createAvp(final Object address) {
        final Avp avp = new Avp();
        // When nothing was extracted or normalized since the last call, no AVP is built and the
        // method returns null.
        if (m_bytes == null) { // this shouldn't happen
            return null;
        }
        avp.setData(m_bytes);
        m_bytes = null;
        return avp;
    }

    @Override
    public void clear() {
        m_bytes = null;
        super.clear();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        final AddressNode e = (AddressNode) super.clone();
        // The clone starts without pending bytes, so it does not share the original's array.
        e.m_bytes = null;
        return e;
    }

    /**
     * Converts the input value to a byte array before returning it as a String.
     * Note: IPv4, IPv6 and MAC address formats are accepted.
     *
     * @param value the value to normalize
     * @return The value converted to a String.
     * @throws ModelException if there is a problem parsing the input value.
     */
    @Override
    Object normalizeMapValue(final Object value) throws ModelException {
        final String address = value.toString();
        byte[] bytes;
        try {
            // The order matters: a dotted quad is tried first, then IPv6, then MAC, and the first
            // non-null result wins.
            bytes = IPv4AddressToBytes(address);
            if (bytes == null) {
                bytes = IPv6AddressToBytes(address);
            }
            if (bytes == null) {
                bytes = MacAddressToBytes(address);
            }
            if (bytes == null) {
                throw new ParseException("Malformed Address \"" + address + '"');
            }
        } catch (final NumberFormatException e) {
            throw new ParseException("Cannot parse Address (" + getKey() + ") [" + address + "]: " + e.getMessage());
        }
        // Stored only after a successful parse; createAvp later writes these family-prefixed
        // bytes.
        m_bytes = bytes;
        return address;
    }

    @Override
    public int getAvpType() {
        return 8;
    }

}
