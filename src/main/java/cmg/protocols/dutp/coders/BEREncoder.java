/*
 * Encodes a tree of DataUnit objects as BER bytes appended to a ByteArray, and returns the count
 * of bytes written. encodeDU picks the encoding from each unit's tag number and recurses into
 * children. Each primitive helper builds the identifier and length bytes through encodeHeader into
 * the shared myHeaderBuffer, appends that header, then appends the content. Sequences and sets use
 * the indefinite length form and close with two zero bytes. The scratch buffers are instance
 * state, so one encoder must not encode two trees at once.
 */
package cmg.protocols.dutp.coders;

import cmg.protocols.dutp.dataunit.DataUnit;

/**
 * Basic Encoding Rules Encoder.
 */

public class BEREncoder {

  /**
   * Scratch space for the identifier: one leading byte plus up to five high-tag-number bytes from
   * encodeTag.
   */
  private byte[] myIdentifierBuffer;
  /**
   * Scratch space for the length field, which is at most five bytes (0x84 plus four).
   */
  private byte[] myLengthBuffer;
  /**
   * Sized to hold the largest identifier and length together (6 + 6).
   */
  private byte[] myHeaderBuffer;
  /**
   * Indentation for debug output, raised by 3 for each nesting level of encodeDU and lowered again
   * on return.
   */
  private int myMargin = 0;

  private static final boolean DEBUG_ENABLED = false;
  private static final boolean OCTET_AS_IA5STRING = true;

  /**
   * Constructor allocating necessary buffers.
   */

  public BEREncoder() {
    myIdentifierBuffer = new byte[6];
    myLengthBuffer = new byte[6];
    myHeaderBuffer = new byte[12];
  }

  /**
   * Encodes sequence.
   */

  private int sequence(int tno, ByteArray buffer, int tag_type) {
    // A constructed header always gets the indefinite length byte 0x80, so the 0 content length is
    // ignored; for example, a universal SEQUENCE becomes 0x30 0x80.
    int header_len = encodeHeader(tag_type, 1, tno, 0);
    buffer.append(myHeaderBuffer, header_len);
    return header_len;
  }

  /**
   * Encodes set.
   */

  private int set(int tno, ByteArray buffer) {
    int header_len;
    // A zero number selects the universal SET tag 17 (header 0x31 0x80); any other number is
    // encoded in the application class.
    if (tno == 0) {
      header_len = encodeHeader(0, 1, 17, 0);
    } else {
      header_len = encodeHeader(1, 1, tno, 0);
    }
    buffer.append(myHeaderBuffer, header_len);
    return header_len;
  }

  /**
   * Encodes integer.
   */

  private int integer(int i, ByteArray buffer, int tno, int dppType) {
    // The content is always four big-endian two's-complement bytes, so 5 encodes as 02 04 00 00 00
    // 05 under a universal tag 2.
    int header_len = encodeHeader(dppType, 0, tno, 4);
    buffer.append(myHeaderBuffer, header_len);
    buffer.append((byte) ((i & 0xFF000000) >>> 24));
    buffer.append((byte) ((i & 0x00FF0000) >>> 16));
    buffer.append((byte) ((i & 0x0000FF00) >>> 8));
    buffer.append((byte) (i & 0x000000FF));
    return (header_len + 4);
  }

  /**
   * Encodes boolean.
   */

  private int bool(boolean b, ByteArray buffer, int tno, int tag_type) {
    int header_len = encodeHeader(tag_type, 0, tno, 1);
    buffer.append(myHeaderBuffer, header_len);
    if (b) {
      buffer.append((byte) 0xff);
    } else {
      buffer.append((byte) 0x00);
    }
    return (header_len + 1);
  }

  /**
   * Encodes IA5String.
   */

  private int ia5String(String s, ByteArray buffer, int tno, int tag_type) {
    byte[] bytes = s.getBytes();
    int header_len = encodeHeader(tag_type, 0, tno, bytes.length);
    buffer.append(myHeaderBuffer, header_len);
    // Writes every byte of the platform-default encoding; the declared length is that byte count.
    buffer.append(bytes, bytes.length);
    return (header_len + bytes.length);
  }

  /**
   * Encodes octetstring.
   */

  private int octetString(String str, ByteArray buffer, int tno, int tag_type) {
    if (OCTET_AS_IA5STRING) {
      return ia5String(str, buffer, tno, tag_type);
    } else {
      return 0;
    }
  }

  /**
   * Encodes enumerated.
   */

  private int enumerated(int e, ByteArray buffer, int tno, int tag_type) {
    int header_len = encodeHeader(tag_type, 0, tno, 1);

    buffer.append(myHeaderBuffer, header_len);
    // The cast keeps only the low byte, so values outside -128..127 lose their high bits.
    buffer.append((byte) e);

    return (header_len + 1);
  }

  /**
   * Returns header length.
   */

  private int encodeHeader(int tag_type, int is_con, int tag_no, int conlen) {
    // The identifier and length helpers OR bits into their scratch buffers, so each byte is zeroed
    // after copying; otherwise bits from one header would leak into the next.
    int height = encodeIdentifier(tag_type, is_con, tag_no);
    for (int i = 0; i < height; ++i) {
      myHeaderBuffer[i] = myIdentifierBuffer[i];
      myIdentifierBuffer[i] = 0x00;
    }
    int width = encodeLength(conlen, is_con);
    for (int i = 0; i < width; ++i) {
      myHeaderBuffer[i + height] = myLengthBuffer[i];
      myLengthBuffer[i] = 0x00;
    }
    return height + width;
  }

  /**
   * Returns header identifier length.
   */

  private int encodeIdentifier(int tag_type, int is_con, int tag_no) {
    encodeClass(tag_type);
    encodePC(is_con);
    return encodeTag(tag_no);
  }

  /**
   * Returns header length field length.
   */

  private int encodeLength(int conLen, int is_con) {
    if (is_con == 0) {
      return encodeDefiniteLength(conLen);
    } else {
      return encodeIndefiniteLength();
    }
  }

  /**
   * Encode class to header.
   */

  private void encodeClass(int tag_type) {
    // The tag type becomes the two top class bits: 0 gives universal, 1 gives 0x40 (application)
    // and 2 gives 0x80 (context).
    myIdentifierBuffer[0] |= 64 * tag_type;
  }

  /**
   * Encode P/C field to header.
   */

  private void encodePC(int is_con) {
    myIdentifierBuffer[0] |= 32 * is_con;
  }

  /**
   * Encodes tag number TAG and returns encode length.
   */

  private int encodeTag(int tag) {
    // Tags below 31 fit in the low five bits of the first byte. Larger tags set those bits to 31
    // and follow with base-128 groups, where every group but the last has bit 8 set.
    if (tag < 31) {
      myIdentifierBuffer[0] |= tag;
      return 1;
    } else {
      myIdentifierBuffer[0] |= 31;
      byte[] temp = new byte[5];
      temp[4] = (byte) (tag & 0x7F);
      temp[3] = (byte) ((tag >>> 7) & 0x7F | 0x80);
      temp[2] = (byte) ((tag >>> 14) & 0x7F | 0x80);
      temp[1] = (byte) ((tag >>> 21) & 0x7F | 0x80);
      temp[0] = (byte) ((tag >>> 28) & 0x0F | 0x80);

      int i = 0;
      // Leading groups holding only the continuation bit are skipped. For tag 200 this leaves 0x81
      // 0x48, so the method returns 3.
      while ((temp[i] & 0x7F) == 0) {
        i++;
      }
      int len;
      for (len = 0; i + len < 5; len++) {
        myIdentifierBuffer[1 + len] = temp[i + len];
      }
      return (1 + len);
    }
  }

  /**
   * Returns encoded length.
   */

  private int encodeIndefiniteLength() {
    myLengthBuffer[0] |= 0x80;
    return 1;
  }

  /**
   * Returns encoded length.
   */

  private int encodeDefiniteLength(int l) {
    if (l < 128) {
      myLengthBuffer[0] = (byte) l;
      return 1;
    } else {

      // The thresholds divide by 2^n - 1 rather than 2^n. For example, 200 gives 0x81 0xC8, while
      // 300 (300/255 = 1) gives 0x82 0x01 0x2C.
      if (l / ((1 << (3 * 8)) - 1) > 0) {

        myLengthBuffer[0] = (byte) 0x84;
        myLengthBuffer[1] = (byte) ((l & 0xFF000000) >>> 24);
        myLengthBuffer[2] = (byte) ((l & 0x00FF0000) >>> 16);
        myLengthBuffer[3] = (byte) ((l & 0x0000FF00) >>> 8);
        myLengthBuffer[4] = (byte) ((l & 0x000000FF));
        return 5;

      } else if (l / ((1 << (2 * 8)) - 1) > 0) {

        myLengthBuffer[0] = (byte) 0x83;
        myLengthBuffer[1] = (byte) ((l & 0x00FF0000) >>> 16);
        myLengthBuffer[2] = (byte) ((l & 0x0000FF00) >>> 8);
        myLengthBuffer[3] = (byte) ((l & 0x000000FF));
        return 4;

      } else if (l / ((1 << (1 * 8)) - 1) > 0) {

        myLengthBuffer[0] = (byte) 0x82;
        myLengthBuffer[1] = (byte) ((l & 0x0000FF00) >>> 8);
        myLengthBuffer[2] = (byte) ((l & 0x000000FF));
        return 3;

      } else {

        myLengthBuffer[0] = (byte) 0x81;
        myLengthBuffer[1] = (byte) ((l & 0x000000FF));
        return 2;

      }
    }
  }

  /**
   * Returns the number of bytes this unit and its descendants appended, or 0 for an undefined
   * unit. Universal units use their tag number as the tag, and application or context units use
   * appTag. Other tag types leave the tag number at -1.
   */
  public int encodeDU(DataUnit du, ByteArray buffer) {
    int si = 0;
    myMargin += 3;

    if (du.isDefined()) {

      int typenum = -1;
      switch (du.tagType()) {

        case 0:
          typenum = du.tagNo();
          break;

        case 1:
        case 2:
          typenum = du.appTag();
          break;

        default:
          break;
      }
      switch (du.tagNo()) {

        case -9:
          printM("[-9] CHOICE " + du.name() + "='" + du.asString() + "'");
          // A CHOICE writes only its first defined child and no header of its own.
          if (du.size() > 0) {
            for (int i = 0; i < du.size(); ++i) {
              DataUnit child = du.getChild(i);
              if (child.isDefined()) {
                si += encodeDU(child, buffer);
                break;
              }
            }
          }
          break;

        case 1:
          boolean bool_val = true;
          // Only the exact string "0" encodes as false, and any other text encodes as true.
          if (du.asString().compareTo("0") == 0) {
            bool_val = false;
          }

          si += bool(bool_val, buffer, typenum, du.tagType());
          printM("[1] BOOLEAN "
                  + du.name() + "='" + du.asString() + "'");
          break;

        case 2:
          si += integer(DataUnit.strtoi(du.asString()),
                  buffer, typenum, du.tagType());
          printM("[2] INTEGER "
                  + du.name() + "='" + du.asString() + "'");
          break;

        case 4:
        case 1004:
        case 1005:
          si += octetString(du.asString(),
                  buffer, typenum, du.tagType());
          printM("[4] OCTET STRING "
                  + du.name() + "='" + du.asString() + "'");
          break;

        case 5:
          // plain strings are always sent as universal IA5String
          si += ia5String(du.asString(),
                  buffer, 22, 0);
          break;

        case 10:
          // The numeric value comes from enumValue, not from the displayed string.
          si += enumerated(DataUnit.strtoi(du.enumValue()),
                  buffer, typenum, du.tagType());
          printM("[10] ENUMERATED "
                  + du.name() + "='" + du.asString() + "'");
          break;

        case 16:
          si += sequence(typenum, buffer, du.tagType());
          printM("[16] SEQUENCE "
                  + du.name() + "='" + du.asString() + "'");
          if (du.size() > 0) {
            // Children are encoded in index order, and their byte counts are added into the total
            // along with the header and the end marker.
            for (int i = 0; i < du.size(); ++i) {
              DataUnit child = du.getChild(i);
              si += encodeDU(child, buffer);
            }
          }
          // end-of-contents marker for the indefinite length
          buffer.append((byte) 0x00);
          buffer.append((byte) 0x00);
          si += 2;
          break;

        case 17:
          // Universal and application units get a SET header; a context-class unit gets a
          // constructed header carrying its application tag number.
          switch (du.tagType()) {
            case 0:
            case 1:
              si += set(du.appTag(), buffer);
              break;
            case 2:
              si += sequence(du.appTag(), buffer, du.tagType());
              break;
            default:
              break;
          }
          printM("[17] SET " + du.name() + "='" + du.asString() + "'");
          if (du.size() > 0) {
            for (int i = 0; i < du.size(); ++i) {
              DataUnit child = du.getChild(i);
              si += encodeDU(child, buffer);
            }
          }
          // end-of-contents marker for the indefinite length
          buffer.append((byte) 0x00);
          buffer.append((byte) 0x00);
          si += 2;
          break;

        case 22:
          si += ia5String(du.asString(),
                  buffer, typenum, du.tagType());
          printM("[22] IA5STRING "
                  + du.name() + "," + "'" + du.asString() + "'");
          break;

        default:
          break;
      }
    }
    myMargin -= 3;
    return si;
  }

  // Converts a hex string to a byte array.
  private byte[] strhex2byte(String str) {
    int i;
    byte[] outarr = new byte[str.length() / 2];
    for (i = 0; i < outarr.length; i++) {
      outarr[i] = (byte) (((byte) "0123456789ABCDEF".
              indexOf(str.substring(i * 2, i * 2 + 1))) * 16 +
              ((byte) "0123456789ABCDEF".
                      indexOf(str.substring(i * 2 + 1, i * 2 + 2))));
    }

    return outarr;
  }

  /**
   * Output goes to standard output, indented by the current nesting margin, and appears only when
   * DEBUG_ENABLED is true.
   */
  private void printM(String str) {
    if (!DEBUG_ENABLED) {
      return;
    }
    for (int i = 1; i <= myMargin; i++) {
      System.out.print(" ");
    }
    System.out.println(str);
  }
}
