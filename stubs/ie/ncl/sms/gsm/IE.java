// Stand-in for the SMPP client toolkit's IE (ie.ncl.sms.gsm): an information element of a user data
// header (identifier and data).
package ie.ncl.sms.gsm;

public class IE {
	private final int tag;
	private final byte[] value;
	private boolean onlyInFirstFragment;

	public IE(int tag, byte[] value) {
		this.tag = tag;
		this.value = value;
	}

	public void setOnlyInFirstFragment(boolean only) {
		this.onlyInFirstFragment = only;
	}

	public boolean isOnlyInFirstFragment() {
		return onlyInFirstFragment;
	}

	/** IEI, IEDL, IED. */
	public byte[] toBytes() {
		byte[] out = new byte[value.length + 2];
		out[0] = (byte) tag;
		out[1] = (byte) value.length;
		System.arraycopy(value, 0, out, 2, value.length);
		return out;
	}
}
