// Stand-in for the SMPP client toolkit's TLVType (ie.ncl.sms.smpp.tlv): the tag of an optional parameter.
package ie.ncl.sms.smpp.tlv;

public class TLVType {
	private final int tag;

	public TLVType(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}
}
