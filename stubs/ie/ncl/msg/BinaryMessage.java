// Stand-in for the SMPP client toolkit's BinaryMessage (ie.ncl.msg).
package ie.ncl.msg;

public class BinaryMessage extends Message {
	private byte[] data;

	public BinaryMessage(Address destination, byte[] data) {
		super(destination);
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	public Object getBody() {
		return data;
	}
}
