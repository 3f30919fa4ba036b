/*
 * Fills a DataUnit template with values read from a BER-encoded ByteArray. decodeDU reads each
 * element's tag and length header, compares the tag with the template's tags and either reads a
 * primitive value into the unit or hands constructed and CHOICE types to the process helpers.
 * Those helpers call decodeDU again for each child, so decoding recurses down the template tree.
 * Children whose tags never appear are pruned from the template. Helpers often record
 * ba.position(), read a header to peek at the next element and then call back() so decodeDU can
 * read that header again. The field myClass, set by every tag() call, is read right after such a
 * peek.
 */
package cmg.protocols.dutp.coders;

import cmg.protocols.dutp.dataunit.DUFactory;
import cmg.protocols.dutp.dataunit.DataUnit;

import java.io.IOException;

/**
 * This class is used to decode a <code>ByteArray</code> containing DUTP encoded information to an object of
 * <code>DataUnit</code>.
 */
public class BERDecoder {

    private static final boolean DEBUG_ENABLED = false;

    private static final boolean RECOVERY_ENABLED = false;
    private static final boolean OCTET_AS_IA5STRING = true;

    /**
     * Holds the identifier byte shifted right by six. It is zero only when both top bits are
     * clear, and callers test it together with tag 0 and length 0 to spot the two-zero-byte
     * end-of-contents marker.
     */
    private int myClass; // universal=0, application=1, context-specific=2,
    // private

    private int myMargin = 0; // debugging display (alignment)

    /**
     * Builds a big-endian value from len content bytes, taking the first through getIntFirstByte
     * and the rest through getInt. For example, byte values 1 and 44 give 1*256+44 = 300. A len of
     * 0 returns 0 and reads nothing.
     */
    private int readInteger(ByteArray ba, int len) {
        int num = 0;
        int i = 0;
        for (int k = 0; k < len; k++) {
            num <<= 8;
            if (k == 0)
                num += ba.getIntFirstByte();
            else
                num += ba.getInt();
        }
        return num;
    }

    /**
     * Any non-zero content byte counts as true.
     */
    private boolean readBool(ByteArray ba) {
        boolean result = false;
        byte i = ba.get();
        if (i != 0) {
            result = true;
        }
        return result;
    }

    /**
     * A non-positive len returns an empty string without reading anything. Otherwise the bytes are
     * turned into text with the platform default charset.
     */
    private String readIA5String(ByteArray ba, int len) {
        String s = "";
        if (len > 0)
            s = new String(ba.get(len));
        return s;
    }

    /**
     * Gives the same result as readIA5String, returning the len bytes as text.
     */
    private String readOctetString(ByteArray ba, int tag, int len) {
        String result = "";
        String lStringValue = "";
        boolean lIsPrintableOctetStr = true;

        if (lIsPrintableOctetStr) {
            lStringValue = readIA5String(ba, len);
        }

        if (lIsPrintableOctetStr) {
            result = lStringValue;
        }
        return result;
    }

    /**
     * Reads an identifier. When the low five bits are all ones, the tag number follows in base-128
     * groups, and each byte with bit 8 set adds seven more bits. For example, 0x1F 0x83 0x2C
     * yields 3*128+44 = 428.
     */
    private int tag(ByteArray ba) {
        int tag = 0;

        byte i = ba.get();
        myClass = i >>> 6; // universal=0, application=1, context-specific=2,
        // private
        if ((i & 0x1f) == 0x1f) {
            i = ba.get();
            while ((i & 0x80) != 0) { // is a bit 8 on?
                int j = 0;
                j |= i & 0x7f; // yes take bits 0-7
                tag |= j; // add them to result
                tag *= 128;
                i = ba.get();
            }
            int j = 0;
            j |= i & 0x7f;
            tag |= j;
        } else
            tag = i & 0x1f;
        return tag;
    }

    /**
     * Short form is a single byte with bit 8 off, giving 0..127. Byte 0x80 returns -1 for
     * indefinite length. Otherwise the low seven bits count the length bytes that follow, so byte
     * values 0x82, 1, 0 give 256.
     */
    private int length(ByteArray ba) {
        int len = 0;
        byte i = ba.get();
        if ((i & 0x80) == 0)
            len = i & 0x7f; // bit 8 off
        else // bit 8 on
        if ((i & 0x7f) == 0) {
            len = -1; // indefinite length
        } else {
            i &= 0x7f; // number of length octets
            int num = 0;

            while (i-- != 0) {
                num <<= 8;
                num |= ba.getInt();
            }
            len = num;
        }

        return len;
    }

    /**
     * Stores the decoded text as the unit's own value under the empty key.
     */
    private String processIA5String(DataUnit info, ByteArray ba, int len) {
        String result = "";

        result = readIA5String(ba, len);
        info.set("", result);

        return result;
    }

    /**
     * The integer is read only if the tag matches the unit's appTag or tagNo; otherwise value
     * stays "0" and nothing is consumed. Each child whose text differs from value is then removed,
     * so children "0","1","2" with value "1" leave only "1".
     */
    private String processEnumerated(DataUnit info, int tag, ByteArray ba, int len) {
        String value = "0";
        if (info.appTag() == tag || info.tagNo() == tag) {
            value = String.valueOf(readInteger(ba, len));
        }

        if (info.size() > 0) {
            for (int i = 0; i < info.size(); i++) {
                if (info.getChild(i).asString().compareTo(value) != 0) {
                    // The post-decrement makes the loop test the same index again after the list
                    // shifts left.
                    info.removeItem(i--);
                }
            }
        }

        return value;
    }

    /**
     * Tries the alternatives in order. A child is decoded if its appTag equals the read tag, it
     * has no application tag, or it is itself a CHOICE. It is kept only if decodeDU returns
     * non-null and the child reports itself defined; otherwise it is removed, and the index stays
     * put.
     */
    private void processChoice(DataUnit info, int tag, ByteArray ba) throws IOException {
        if (info.size() > 0) {
            int i = 0;
            while (i < info.size()) {
                DataUnit du = info.getChild(i);
                if (du.appTag() == tag || du.strAppTag().length() == 0 || du.tagNo() == -9) {
                    du = decodeDU(ba, du);
                    if (du != null) {
                        if (du.isDefined()) {
                            ++i;
                            continue;
                        }
                    }
                }
                info.removeItem(i);
            }
            // loop end
        }
    }

    /**
     * Decodes every child in template order.
     */
    private void processSeqSeq(DataUnit info, ByteArray ba) throws IOException {
        int i = 0;
        while (i < info.size()) {
            DataUnit du = info.getChild(i);
            du = decodeDU(ba, du);
            if (du == null) {
                // A null result means an end-of-contents marker was met. The child is still kept
                // when it is the last one, has no children and is not optional.
                if (i != info.size() - 1 || info.getChild(i).size() != 0 || info.getChild(i).isOptional()) {
                    info.removeItem(i--);
                }
            } else {
                if (!du.isDefined() && du.isOptional()) { // is tag missing?
                    info.removeItem(i--);
                }
            }
            ++i;
        }
    }

    /**
     * startI is the content start and len the content length from the enclosing header. Each loop
     * pass peeks at the next element header to decide whether contents are exhausted.
     */
    private void processSeqSet(DataUnit info, ByteArray ba, int startI, int len, boolean isDef) throws IOException {
        DataUnit du = null;
        int rLen = 0;
        boolean isOk = false;

        int i = ba.position();
        int tag = tag(ba);
        int len2 = length(ba);

        boolean isEOF = true;
        if (isDef) {
            // check if EOF
            if (i - startI >= len)
                isEOF = false;
        } else if (myClass == 0 && tag == 0 && len2 == 0)
            isEOF = false;

        while (isEOF) {
            // we're not at EOF yet
            int j = 0;
            // Picks the first child whose tags match; an element that no child matches aborts the
            // whole decode.
            for (j = 0; j < info.size(); j++) {
                du = info.getChild(j);
                if (checkTags(tag, du)) {
                    isOk = true;
                    break;
                }
            }
            if (isOk)
                isOk = false;
            else {
                // The unmatched content is read as text only to put it in the exception message.
                String curStr = readOctetString(ba, tag, len2);
                throw new IOException("Non-existant field. FieldTag=[" + tag + "] in <" + info.name() + ">, Value=<" + curStr
                        + ">, Length=" + len2 + ".");
            }

            // Rewinds to the element start so decodeDU sees the full header of the matched child.
            ba.back(i);
            du = decodeDU(ba, du);

            i = ba.position();
            tag = tag(ba);
            len2 = length(ba);
            isEOF = true;
            if (isDef) {
                if (i - startI >= len)
                    isEOF = false;
            } else if (myClass == 0 && tag == 0 && len2 == 0)
                isEOF = false;
        }

        // Leaves the position at the peeked header, so an indefinite-length caller can consume the
        // end marker itself.
        ba.back(i); // EOF reached, back up to re-read EOF

        // remove undefined and optional object
        int j = 0;
        DataUnit du2;
        while (j < info.size()) {
            du2 = info.getChild(j);
            if (!du2.isDefined())
                if (du2.isOptional())
                    info.removeItem(j--);
            j++;
        }
    }

    /**
     * Decodes a repeated element. A fresh clone of the factory-built type is created for each
     * occurrence and added under the keys "[0]", "[1]" and so on. Nothing is decoded when the
     * factory returns null or when tagNo is -1.
     */
    private void processTypeOf(DataUnit du, ByteArray ba) throws IOException {
        String lTypeName = "MMOnline." + du.originTypeName();
        DataUnit type = DUFactory.instance().createDataUnit(lTypeName);
        if (type != null) {
            if (du.tagNo() == -1) {
                return;
            }
            int i = ba.position();
            int tag = tag(ba);
            int len = length(ba);
            int j = 0;
            // Repetition stops at an end-of-contents marker or at the first header whose tag does
            // not match the element type.
            if (myClass == 0 && tag == 0 && len == 0)
                j = 0;
            else if (!checkTags(tag, type))
                j = 0;
            else
                j = 1;
            int count = 0;
            while (j != 0) {
                ba.back(i);
                DataUnit du2 = decodeDU(ba, type.cloneDU());
                if (du2 != null) {
                    du.add("[" + count + "]", du2);
                    count++;
                }
                i = ba.position();
                tag = tag(ba);
                len = length(ba);

                if (myClass == 0 && tag == 0 && len == 0)
                    j = 0;
                else if (!checkTags(tag, type))
                    j = 0;
                else
                    j = 1;
            }
            // Restores the position to the header that stopped the loop, so the caller reads it
            // again.
            ba.back(i);
        }

    }

    /**
     * Here the header has already been consumed, so the position recorded below is the content
     * start that processSeqSet measures definite lengths from.
     */
    private void processSequence(DataUnit info, int tag, ByteArray ba, int startI, int len) throws IOException {
        boolean isDef = true;
        if (len == -1) { // check for indef. len.
            isDef = false;
            printM("indefinite length");
        } else
            printM("definite length " + len);

        int i = ba.position();
        if (info.size() > 0) {
            if (info.tagNo() == 0x10) // sequence of
                processSeqSeq(info, ba);
            else if (info.tagNo() == 0x11) // sequence
                processSeqSet(info, ba, i, len, isDef);
        } else if (info.typeName().endsWith(" OF")) {
            // Failures while decoding the repeated elements are swallowed, so the rest of the
            // enclosing structure still decodes.
            try {
                processTypeOf(info, ba);
            } catch (IOException e) {
                // ignored
            }
        }

        // if indefinite length, skip EOF check
        if (!isDef) { // check if EOF
            // Indefinite-length contents end with two zero bytes, which are skipped here after the
            // children are decoded.
            ba.get();
            ba.get();
        }
    }

    /**
     * Decodes the BER encoded content of the <code>ByteArray</code> into the given <code>DataUnit</code>.
     * 
     * @return the filled data unit, or <code>null</code> at an end-of-contents marker.
     */
    public DataUnit decodeDU(ByteArray ba, DataUnit info) throws IOException {
        // myMargin grows on each nesting level and shrinks on exit, tracking depth for the trace
        // output.
        myMargin += 3;

        int startI = ba.position();
        byte i = ba.get();
        byte j = ba.get();
        // Two zero bytes form the end-of-contents marker. Callers treat the null result as the end
        // of the current constructed value.
        if (i == 0 && j == 0) {
            printM("EOF");
            return null;
        }

        // The two bytes were only peeked, so the position goes back before the identifier is
        // parsed.
        ba.back(startI);
        int tag = tag(ba);
        int len = length(ba);

        // tags don't match
        if (tag != info.appTag() && (info.tagType() != 0 || tag != info.tagNo())) {
            // A unit with no application tag is decoded by its own tagNo even though the read tag
            // differs.
            if (info.strAppTag().length() == 0) {
                printM("d-[" + info.tagNo() + "] " + info.typeName() + " [tag o/r: " + info.strAppTag() + "/" + tag
                        + "] [length: " + len + "]");
                String curStr = "";
                switch (info.tagNo()) {
                case 0x1: {
                    if (len == 1) {
                        boolean curBool = readBool(ba);
                        curStr = DataUnit.booltostr(curBool);
                        info.set("", curStr);
                    }
                    break;
                }
                case 0x2: {
                    int curInt = readInteger(ba, len);
                    curStr = String.valueOf(curInt);
                    info.set("", curStr);
                    break;
                }
                case 0x5: { // NULL
                    if (len > 0) {
                        String str = readIA5String(ba, len);
                        throw new IOException("Length of NULL > 0. FieldTag=[" + tag + "] in <" + info.name() + ">, Value=<" + str
                                + ">, Length=" + len + ".");
                    }
                    break;
                }
                case 0x4: { // OCTET STRING
                    curStr = readOctetString(ba, tag, len);
                    info.set("", curStr);
                    break;
                }
                case 0x16: {
                    curStr = processIA5String(info, ba, len);
                    break;
                }
                case -9: {
                    ba.back(startI);
                    processChoice(info, tag, ba);
                    break;
                }

                // String-type Support, these String types need to be treated
                // as Octet Strings
                case 0x3EC: {
                    curStr = readOctetString(ba, tag, len);
                    info.set("", curStr);
                    break;
                }
                case 0x3ED: {
                    curStr = readOctetString(ba, tag, len);
                    info.set("", curStr);
                    break;
                }
                }

                printM("[" + curStr + "]");
            }

            // tags don't match, pass to the first sub-element with a tag
            // or without tag
            else {
                ba.back(startI);
                // In this branch strAppTag is non-empty, so this test comes down to tagNo != -9.
                if (info.strAppTag().length() == 0 || info.tagNo() != -9) { // only if optional
                    if (!info.isOptional()) {
                        throw new IOException("Field [" + info.name() + "] is not found in DU" +
                                " (tag=[" + info.appTag() + "], ASN1 type=[" + info.typeName() + "])");
                    } else { // optional and tags are not found, remove all subelements
                        // An optional field that is absent loses all its children, so it carries
                        // no values.
                        int k = info.size();
                        while (k > 0) {
                            info.removeItem(0);
                            k = info.size();
                        }
                    }
                } else { // tag.class == CHOICE
                    // intelligent parsing of untagged CHOICE. Can decide by tag value the choice
                    // to add
                    printM("d[-9] CHOICE(add)  [origin tag :" + info.strAppTag() + "] [read tag :" + tag + "]");
                    // This walk matches processChoice, except that nested CHOICE children are not
                    // tried automatically.
                    int k = 0;
                    if (info.size() > 0) {
                        DataUnit du;
                        while (k < info.size()) {
                            du = info.getChild(k);
                            if (du.appTag() == tag || du.strAppTag().length() == 0) {
                                du = decodeDU(ba, du);
                                if (du != null) {
                                    if (du.isDefined()) {
                                        ++k;
                                        continue;
                                    }
                                }
                            }
                            info.removeItem(k);
                        }
                        //loop end
                    } // end if size > 0
                }
            }
        } // end if not matching tags
        else {
            printM("d[" + info.tagNo() + "] " + info.typeName() + " [tag o/r: " + info.strAppTag() + "/" + tag
                    + "] [length: " + len + "]");
            String curStr = "";
            // Tags matched, so the unit's tagNo selects the reader. A BOOLEAN is stored only when
            // its length is 1, and other tagNo values read nothing past the header.
            switch (info.tagNo()) {
            case 0x10:
            case 0x11: {
                processSequence(info, tag, ba, startI, len);
                break;
            }
            case 0x1: {
                if (len == 1) {
                    boolean curBool = readBool(ba);
                    curStr = DataUnit.booltostr(curBool);
                    info.set("", curStr);
                }
                break;
            }
            case 0x2: {
                int curInt = readInteger(ba, len);
                curStr = String.valueOf(curInt);
                info.set("", curStr);
                break;
            }
            case 0x0A: { // ENUMERATED
                curStr = processEnumerated(info, tag, ba, len);
                break;
            }
            case 0x16: {
                curStr = processIA5String(info, ba, len);
                break;
            }

            // String-type Support, these String types need to be treated
            // as Octet Strings
            case 0x3EC:
            case 0x3ED:
            case 0x4: { // OCTET STRING
                curStr = readOctetString(ba, tag, len);
                info.set("", curStr);
                break;
            }

            case 0x5: { // NULL
                if (len > 0) {
                    String str = readIA5String(ba, len);
                    throw new IOException("Length of NULL > 0. FieldTag=[" + tag + "] in <" + info.name() + ">, Value=<" + str
                            + ">, Length=" + len + ".");
                }
                break;
            }

            case -9: {
                ba.back(startI);
                processChoice(info, tag, ba);
                break;
            }
            default:
                ;
            }
            printM("[" + curStr + "]");
        }

        myMargin -= 3;

        return info;
    }

    /**
     * For a CHOICE, the tag matches the unit's own application tag if it has one, or otherwise any
     * child's tag, checked recursively. Other units compare against appTag when one is set and
     * against tagNo otherwise.
     */
    private boolean checkTags(int tag, DataUnit info) {
        boolean result = false;

        if (info.tagNo() == -9) {
            if (info.strAppTag().length() > 0)
                result = (tag == info.appTag());
            for (int i = 0; !result && i < info.size(); i++)
                result = checkTags(tag, info.getChild(i));
        } // tag.class == CHOICE
        else if (info.strAppTag().length() > 0)
            result = (tag == info.appTag());
        else
            result = (tag == info.tagNo());

        return result;
    }

    /**
     * Formats a byte as two uppercase hex digits. The high nibble is masked out before shifting,
     * so a negative byte such as 0xAB still gives "AB".
     */
    private String hexstr(byte b) {
        byte j = 0;
        int i = 0;
        String s = ".";
        String pre = ".";
        j = (byte) (b & 0x0f);
        i = b & 0xf0;
        i >>>= 4;
        i &= 0xff;
        b = (byte) i;
        if (j < 10)
            s = String.valueOf(j);
        else {
            s = String.valueOf("ABCDEF".charAt(j - 10));
        }
        if (b < 10)
            pre = String.valueOf(b);
        else {
            pre = String.valueOf("ABCDEF".charAt(b - 10));
        }
        return pre + s;
    }

    /**
     * The argument is discarded, so the trace strings built throughout decoding never affect the
     * result.
     */
    private void printM(String p0) {
        // debug output is disabled
    }

}
