/*
 * Converts attribute values between their text form and their wire bytes, mostly for QMP elements.
 * constructChildStringType reads an element's value into a string and passes byte-typed attributes
 * to constructStringFromUnknownType. constructResponseBytes goes the other way: numeric types
 * become fixed-width big-endian fields sized by the attribute's maximum length, and other types
 * become raw bytes. Numbers that need more bytes than that maximum are rejected with
 * IllegalTypeFormatException. All methods are static and share no state; the remaining helpers
 * copy byte ranges, build a two-byte type/length field and render a GTP IPv4 address as text.
 */
package cmg.protocols.gtp;

import cmg.protocols.gtp.gtpattributes.GTPElement;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPAttribute;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPElement;

import java.util.StringTokenizer;

public class GTPUtil {

    /**
     * Copies i bytes one at a time, from p_src starting at pos_src into p_dest starting at
     * pos_dest. If either index runs past its array, the loop throws
     * ArrayIndexOutOfBoundsException, and bytes already copied stay in p_dest. An i of zero or
     * less copies nothing.
     */
    public static void moveBytestoArray(byte[] p_src, byte[] p_dest,
            int pos_src, int pos_dest, int i) throws ArrayIndexOutOfBoundsException {

        for (int loop = 0; loop < i; loop++) {
            p_dest[pos_dest] = p_src[pos_src];
            pos_src++;
            pos_dest++;

        }
    }

    /**
     * Renders a non-grouped element's value as text by choosing the getter that matches its
     * attribute type. Bytes go through constructStringFromUnknownType, and any unlisted type is
     * decoded from the raw bytes with the platform charset. Grouped elements return null, so
     * callers must handle that before using the result.
     */
    public static String constructChildStringType(QMPElement p_key)
            throws IllegalTypeFormatException {

        if (!p_key.getAttribute().isGrouped()) {
            if (p_key.getAttribute().getType() == QMPConstants.Type.Int) {
                return String.valueOf(p_key.getIntValue());
            } else if (p_key.getAttribute().getType() == QMPConstants.Type.Bytes) {
                return constructStringFromUnknownType(p_key);

            } else if (p_key.getAttribute().getType() == QMPConstants.Type.Long) {
                return String.valueOf(p_key.getLongValue());
            } else if (p_key.getAttribute().getType() == QMPConstants.Type.SignedInt) {
                return String.valueOf(p_key.getSignedIntValue());
            } else if (p_key.getAttribute().getType() == QMPConstants.Type.SignedLong) {
                return String.valueOf(p_key.getSignedLongValue());
            } else if (p_key.getAttribute().getType() == QMPConstants.Type.String) {
                return p_key.getStringValue();

            } else
                return new String(p_key.getBytes());
        }

        else
            return null;

    }

    public static String constructStringFromUnknownType(QMPElement p_qmpElement) {
        String str = "";
        if (p_qmpElement.getAttribute().getName().equals("IPAddress")) {
            for (int loop = 0; loop < p_qmpElement.getBytes().length; loop++) {
                str = str
                        .concat(String.valueOf(0xFF & p_qmpElement.getBytes()[loop]));
                if (loop != p_qmpElement.getBytes().length - 1)
                    str = str.concat(".");
            }

        } else {
            // Other byte attributes hold the platform-charset bytes of their text, as
            // constructResponseBytes writes them.
            str = new String(p_qmpElement.getBytes());
        }
        return str;
    }

    /**
     * Turns a string value into the bytes for an attribute, the reverse of
     * constructChildStringType. Numeric types produce exactly getMaxLength bytes, most significant
     * first. Bytes and the remaining types produce the string's platform-charset bytes, except
     * IPAddress, which is parsed as dotted decimal. A value needing more bytes than the maximum
     * length throws IllegalTypeFormatException, and a non-numeric value for a numeric type throws
     * NumberFormatException from the parse.
     */
    public static byte[] constructResponseBytes(QMPAttribute p_qmpAttribute,
            String value) throws IllegalTypeFormatException {

        if (p_qmpAttribute.getType() == QMPConstants.Type.Int) {

            // i counts how many base-256 digits the value needs: for 300, 300/256 = 1 and then
            // 1/256 = 0, so i is 2.
            int i = 0;
            int tempi = Integer.parseInt(value);
            int temp = tempi;
            while (temp > 0) {
                temp = temp / 256;
                i++;
            }

            if (i > p_qmpAttribute.getMaxLength()) {
                throw new IllegalTypeFormatException("Given value for attribute "
                        + p_qmpAttribute.getName()
                        + " cannot be fit in its maximum length "
                        + p_qmpAttribute.getMaxLength());
            }
            int first_value = 0;
            byte[] bytesToGet = new byte[p_qmpAttribute.getMaxLength()];
            for (int loop = 0; loop < bytesToGet.length; loop++)
                bytesToGet[loop] = 0;

            int expo = p_qmpAttribute.getMaxLength();
            int pos = 0;
            int byte_pos = p_qmpAttribute.getMaxLength() - 1;
            // Writes one byte per position, from the highest power of 256 down, and keeps the
            // remainder for the next position. With maxLength 2 and 300: 300/256 = 1 goes into
            // byte 0 and the remainder 44 into byte 1, giving {1, 44}. Leading positions the value
            // does not reach stay 0.
            while (expo > 0) {
                first_value = (int) (tempi / Math.pow(256, expo - 1));
                bytesToGet[pos] = (byte) first_value;
                tempi = tempi % (int) Math.pow(256, expo - 1);
                pos++;
                expo--;
                byte_pos--;
            }
            return bytesToGet;
        } else if (p_qmpAttribute.getType() == QMPConstants.Type.Bytes) {
            if (p_qmpAttribute.getName().equals("IPAddress")) {
                StringTokenizer stringTokenizer = new StringTokenizer(value,
                        ".");

                // The result is four bytes: tokens past the fourth are ignored, and missing ones
                // leave 0. Each part is cast to a byte, so 200 is stored as -56 and reads back as
                // 200 through the 0xFF mask in constructStringFromUnknownType.
                byte[] bytesToGet = new byte[4];
                int loop = 0;
                while (stringTokenizer.hasMoreTokens()) {
                    if (loop < 4) {
                        String ipPart = stringTokenizer.nextToken();
                        bytesToGet[loop] = (byte) Integer.parseInt(ipPart);
                        loop++;
                    } else
                        break;

                }
                return bytesToGet;
            } else {
                // The check counts encoded bytes, not characters, so with a multi-byte platform
                // charset one character can use more than one byte of the allowed length.
                if (value.getBytes().length > p_qmpAttribute.getMaxLength()) {
                    throw new IllegalTypeFormatException(
                            "Given value for attribute " + p_qmpAttribute.getName()
                                    + " cannot be fit in its maximum length "
                                    + p_qmpAttribute.getMaxLength());
                }
                return value.getBytes();
            }
        } else if (p_qmpAttribute.getType() == QMPConstants.Type.Long) {

            // Uses the same sizing and big-endian fill as the Int branch, but on a long, so values
            // above the int range can be parsed.
            int i = 0;
            long tempi = Long.parseLong(value);
            long temp = tempi;

            while (temp > 0) {
                temp = temp / 256;
                i++;
            }

            if (i > p_qmpAttribute.getMaxLength()) {
                throw new IllegalTypeFormatException("Given value for attribute "
                        + p_qmpAttribute.getName()
                        + " cannot be fit in its maximum length "
                        + p_qmpAttribute.getMaxLength());
            }

            long first_value = 0;

            byte[] bytesToGet = new byte[p_qmpAttribute.getMaxLength()];
            for (int loop = 0; loop < bytesToGet.length; loop++)
                bytesToGet[loop] = 0;

            int expo = p_qmpAttribute.getMaxLength();
            int pos = 0;
            int byte_pos = p_qmpAttribute.getMaxLength() - 1;
            while (expo > 0) {
                first_value = (int) (tempi / Math.pow(256, expo - 1));
                bytesToGet[pos] = (byte) first_value;
                tempi = tempi % (long) Math.pow(256, expo - 1);
                pos++;
                expo--;
                byte_pos--;
            }
            return bytesToGet;
        } else if (p_qmpAttribute.getType() == QMPConstants.Type.SignedLong) {
            // A negative value is encoded by writing its magnitude in getMaxLength bytes and then
            // taking the two's complement. The fit check runs on the magnitude.
            long tempi = Long.parseLong(value);
            boolean flag = false;
            byte[] bytesToGet = new byte[p_qmpAttribute.getMaxLength()];

            for (int loop = 0; loop < bytesToGet.length; loop++)
                bytesToGet[loop] = 0;

            if (tempi < 0) {

                tempi = tempi * -1;
                flag = true;
            }

            long temp = tempi;

            int i = 0;
            while (temp > 0) {
                temp = temp / 256;
                i++;
            }

            if (i > p_qmpAttribute.getMaxLength()) {
                throw new IllegalTypeFormatException("Given value for attribute "
                        + p_qmpAttribute.getName()
                        + " cannot be fit in its maximum length "
                        + p_qmpAttribute.getMaxLength());
            }

            long first_value = 0;

            int pos = 0;
            int byte_pos = p_qmpAttribute.getMaxLength() - 1;

            int expo = p_qmpAttribute.getMaxLength();
            while (expo > 0) {
                first_value = (int) (tempi / Math.pow(256, expo - 1));
                bytesToGet[pos] = (byte) first_value;
                tempi = tempi % (long) Math.pow(256, expo - 1);
                pos++;
                expo--;
                byte_pos--;
            }

            if (!flag)
                return bytesToGet;

            else {
                // two's complement of the magnitude
                byte[] toReturn = new byte[bytesToGet.length];
                for (int k = bytesToGet.length - 1; k >= 0; k--) {
                    toReturn[k] = (byte) (bytesToGet[k] ^ 0xFF);
                }
                // Adds one to the inverted bytes, starting at the least significant one. A 0xFF
                // byte would overflow, so it becomes 0 and the carry moves left. With maxLength
                // 2, -1 gives magnitude {0,1}, inverted {FF,FE}, then {FF,FF}.
                for (int k = bytesToGet.length - 1; k >= 0; k--) {
                    if ((toReturn[k] & 0xFF) == 0xFF)
                        toReturn[k] = 0;
                    else {
                        toReturn[k] = (byte) (toReturn[k] + 1);
                        break;
                    }
                }

                return toReturn;
            }
        }

        else if (p_qmpAttribute.getType() == QMPConstants.Type.SignedInt) {
            // Mirrors the SignedLong branch with int arithmetic. With maxLength 1 and -5: the
            // magnitude is {0x05}, inverted it is {0xFA}, and adding one gives {0xFB}.
            int first_value = 0;
            int tempi = Integer.parseInt(value);
            boolean flag = false;
            byte[] bytesToGet = new byte[p_qmpAttribute.getMaxLength()];
            for (int loop = 0; loop < bytesToGet.length; loop++)
                bytesToGet[loop] = 0;

            if (tempi < 0) {

                tempi = tempi * (-1);
                flag = true;
            }

            int temp = tempi;
            int i = 0;

            while (temp > 0) {
                temp = temp / 256;
                i++;
            }

            if (i > p_qmpAttribute.getMaxLength()) {
                throw new IllegalTypeFormatException("Given value for attribute "
                        + p_qmpAttribute.getName()
                        + " cannot be fit in its maximum length "
                        + p_qmpAttribute.getMaxLength());
            }

            int pos = 0;
            int byte_pos = p_qmpAttribute.getMaxLength() - 1;
            int expo = p_qmpAttribute.getMaxLength();
            while (expo > 0) {
                first_value = (int) (tempi / Math.pow(256, expo - 1));
                bytesToGet[pos] = (byte) first_value;
                tempi = tempi % (int) Math.pow(256, expo - 1);
                pos++;
                expo--;
                byte_pos--;
            }

            if (!flag)
                return bytesToGet;

            else {
                // two's complement of the magnitude
                byte[] toReturn = new byte[bytesToGet.length];
                for (int k = bytesToGet.length - 1; k >= 0; k--) {
                    toReturn[k] = (byte) (bytesToGet[k] ^ 0xFF);
                }
                for (int k = bytesToGet.length - 1; k >= 0; k--) {
                    if ((toReturn[k] & 0xFF) == 0xFF)
                        toReturn[k] = 0;
                    else {
                        toReturn[k] = (byte) (toReturn[k] + 1);
                        break;
                    }
                }

                return toReturn;
            }
        } else {
            // Any other type, String included, is sent as its platform-charset bytes, bounded by
            // the maximum length.
            if (value.getBytes().length > p_qmpAttribute.getMaxLength()) {

                throw new IllegalTypeFormatException("Given value for attribute "
                        + p_qmpAttribute.getName()
                        + " cannot be fit in its maximum length "
                        + p_qmpAttribute.getMaxLength());
            }

            return value.getBytes();
        }

    }

    /**
     * Builds a two-byte type/length field with the least significant byte at index 1. For 300:
     * exponent 1, so byte 0 = 300/256 = 1 and byte 1 = 300 (low 8 bits 44).
     */
    public static byte[] constructTlvTypeParameters(int value) {

        int tempValue = value;
        int internaltemp = tempValue;
        int exponent = 0;

        // The loop stops once the quotient reaches 0. A value large enough to raise the
        // exponent past 1 makes the write index negative and throws.
        while (internaltemp / 256 > 0) {
            internaltemp = internaltemp / 256;
            exponent++;
        }
        byte[] toBeReturned = new byte[2];
        for (int loop = 0; loop < toBeReturned.length; loop++)
            toBeReturned[loop] = 0;

        int pos = 0;
        // external_exponemt starts at 1 - exponent, so a one-byte value lands at index 1 and index
        // 0 stays 0: 44 gives {0, 44}.
        int external_exponemt = 1 - exponent;
        while (exponent >= 0) {
            toBeReturned[external_exponemt] = (byte) Math.floor(tempValue
                    / (Math.pow(256, exponent)));
            pos++;
            exponent--;
            external_exponemt++;
        }
        return toBeReturned;
    }

    /**
     * The GTP counterpart handles only GTPIPV4Address and renders it as dotted decimal in the same
     * way. Elements with any other attribute name give the empty string.
     */
    public static String constructStringFromUnknownType(
            GTPElement p_gtpElement) {
        String str = "";
        if (p_gtpElement.getAttribute().getName()
                .equals("GTPIPV4Address")) {
            for (int loop = 0; loop < p_gtpElement.getBytes().length; loop++) {
                str = str.concat(String.valueOf(0xFF & p_gtpElement.getBytes()[loop]));
                if (loop != p_gtpElement.getBytes().length - 1)
                    str = str.concat(".");
            }

        }
        return str;
    }

}
