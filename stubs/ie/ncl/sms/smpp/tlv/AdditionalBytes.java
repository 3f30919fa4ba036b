// Stand-in for the SMPP client toolkit's AdditionalBytes (ie.ncl.sms.smpp.tlv): an octet-string value.
package ie.ncl.sms.smpp.tlv;

public class AdditionalBytes {
	private final byte[] bytes;

	public AdditionalBytes(Object value) {
		this.bytes = (value instanceof byte[]) ? (byte[]) value : String.valueOf(value).getBytes();
	}

	public byte[] getBytes() {
		return bytes;
	}
}
