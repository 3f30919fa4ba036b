package cmg.protocols.dutp.coders;

/**
 * Simple byte array class.
 */

public class ByteArray {
  private byte[] myBytes;
  /**
   * Current capacity, not content length; position() reports bytes written.
   */
  private int myLength = 100;
  private int myPosition = 0;

  /**
   * Constructor allocating the initial buffer.
   */

  public ByteArray() {
    myBytes = new byte[myLength];
  }

  /**
   * Enlarges current byte array.
   */

  private void enlarge(int n) {
    byte[] temp = myBytes;
    // Grows by exactly the requested amount; only bytes before myPosition are copied.
    myLength += n;
    myBytes = new byte[myLength];
    for(int i = 0; i < myPosition; i++) {
      myBytes[i] = temp[i];
    }
  }

  /**
   * Appends bytes to byte array.
   */

  public void append(byte[] bytes,int len) {
    // Enlarges by len, which is enough because position plus len then fits within the old capacity
    // plus len.
    if(myPosition+len > myLength) {
      enlarge(len);
    }
    for(int i = myPosition; i < myPosition+len; i++) {
      myBytes[i] = bytes[i-myPosition];
    }
    myPosition += len;
  }

  /**
   * Appends a byte to byte array.
   */

  public void append(byte by) {
    if(myPosition+1 > myLength) {
      enlarge(100);
    }
    myBytes[myPosition++] = by;
  }

  /**
   * Returns current position.
   */

  public int position() {
    return myPosition;
  }

  /**
   * Returns current maximum length.
   */

  public int length() {
    return myLength;
  }

  /**
   * Returns the whole byte array.
   */

  public byte[] bytes() { return myBytes; }

  /**
   * Resets the position to the start.
   */

  public void clear() {
    // Earlier bytes stay in place and are overwritten by later appends.
    myPosition = 0;
  }

  /**
   * Returns current byte and advances position.
   */

  public byte get() {
    return myBytes[myPosition++];
  }

  /**
   * Returns current byte as unsigned int and advances position.
   */

  public int getInt() {
    int temp = 0;
    byte b = myBytes[myPosition++];
    if ((b & 0x80) == 0x80) {
      temp += 128;
    }
    // The cast keeps only the low seven bits; combined with the +128 above this yields 0 to 255.
    temp |= (byte) (b & 0x7F);
    return temp;
  }

  /**
   * Returns current byte as signed int and advances position.
   */

  public int getIntFirstByte() {
    int temp = 0;
    byte b = myBytes[myPosition++];
    // Equivalent to a signed byte, for example 0xFF gives -1.
    temp += (b & 0x7F);

    if ((b & 0x80) == 0x80) {
      temp -= 128;
    }
    return temp;
  }

  /**
   * Returns n bytes and advances position
   */

  public byte[] get(int n) {
    byte[] temp = new byte[n];
    for (int i = 0; i < n; i++) {
      // No bounds check; reading past capacity throws ArrayIndexOutOfBoundsException.
      temp[i] = myBytes[i + myPosition];
    }
    myPosition += n;
    return temp;
  }

  /**
   * Sets current position to n.
   */

  public void back(int n) {
    // Sets an absolute position rather than moving backwards by n.
    myPosition = n;
  }
}
