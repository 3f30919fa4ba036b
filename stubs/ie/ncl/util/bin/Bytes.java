// Stand-in for the SMPP client toolkit's Bytes (ie.ncl.util.bin): hex text of a byte array.
package ie.ncl.util.bin;

public class Bytes {
	private final byte[] bytes;

	public Bytes(byte[] bytes) {
		this.bytes = bytes;
	}

	public String hexString() {
		StringBuilder hex = new StringBuilder();
		if (bytes != null) {
			for (byte b : bytes) {
				hex.append(String.format("%02X", b & 0xFF));
			}
		}
		return hex.toString();
	}
}
