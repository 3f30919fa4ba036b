// Stand-in for the SMPP client toolkit's TLVParameter (ie.ncl.sms.smpp.tlv): one optional parameter.
// An integer value is sent as one octet for the one-octet SMPP 3.4 parameters, else as two.
package ie.ncl.sms.smpp.tlv;

public class TLVParameter {
	private static final int[] ONE_OCTET_TAGS = { 0x0005, 0x0006, 0x0007, 0x000D, 0x000F, 0x0010, 0x0019, 0x020D,
			0x020E, 0x020F, 0x0201, 0x0203, 0x0302, 0x030D, 0x0381, 0x0421, 0x0422, 0x0423, 0x0426, 0x0427, 0x1201,
			0x1204, 0x1380, 0x1383, 0x0501 };

	private TLVType type;
	private byte[] value;

	public void setType(TLVType type) {
		this.type = type;
	}

	public TLVType getType() {
		return type;
	}

	public void setValue(int intValue) {
		boolean oneOctet = false;
		for (int tag : ONE_OCTET_TAGS) {
			oneOctet |= (type != null && type.getTag() == tag);
		}
		value = oneOctet ? new byte[] { (byte) intValue } : new byte[] { (byte) (intValue >> 8), (byte) intValue };
	}

	public void setValue(AdditionalBytes bytes) {
		value = bytes.getBytes();
	}

	public byte[] getValue() {
		return value;
	}
}
