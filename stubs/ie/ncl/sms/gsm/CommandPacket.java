// Stand-in for the SMPP client toolkit's CommandPacket (ie.ncl.sms.gsm): a secured command packet
// (GSM 03.48) carried in the user data header as IEI 0x70 with its packet bytes from data().
package ie.ncl.sms.gsm;

public abstract class CommandPacket {
	public static final int IEI_COMMAND_PACKET = 0x70;

	private boolean onlyInFirstFragment;
	private int preferredEncodingOrder;

	public void setOnlyInFirstFragment(boolean only) {
		this.onlyInFirstFragment = only;
	}

	public boolean isOnlyInFirstFragment() {
		return onlyInFirstFragment;
	}

	public void setPreferredEncodingOrder(int order) {
		this.preferredEncodingOrder = order;
	}

	public int getPreferredEncodingOrder() {
		return preferredEncodingOrder;
	}

	public abstract byte[] data();
}
