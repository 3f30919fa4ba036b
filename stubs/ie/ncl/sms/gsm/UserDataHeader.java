// Stand-in for the SMPP client toolkit's UserDataHeader (ie.ncl.sms.gsm): UDHL followed by the
// information elements; a command packet is IEI 0x70 with an empty IED, its packet leading the user data.
package ie.ncl.sms.gsm;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class UserDataHeader {
	private final List<Object> elements = new ArrayList<Object>();

	public void add(IE ie) {
		elements.add(ie);
	}

	public void add(CommandPacket packet) {
		elements.add(packet);
	}

	public List<Object> getElements() {
		return elements;
	}

	/** UDHL and the elements; firstFragment false leaves out those only meant for the first. */
	public byte[] toBytes(boolean firstFragment, IE extra) {
		ByteArrayOutputStream ies = new ByteArrayOutputStream();
		for (Object element : elements) {
			if (element instanceof IE) {
				IE ie = (IE) element;
				if (firstFragment || !ie.isOnlyInFirstFragment()) {
					ies.write(ie.toBytes(), 0, ie.toBytes().length);
				}
			} else if (firstFragment || !((CommandPacket) element).isOnlyInFirstFragment()) {
				ies.write(CommandPacket.IEI_COMMAND_PACKET);
				ies.write(0);
			}
		}
		if (extra != null) {
			ies.write(extra.toBytes(), 0, extra.toBytes().length);
		}
		byte[] body = ies.toByteArray();
		byte[] out = new byte[body.length + 1];
		out[0] = (byte) body.length;
		System.arraycopy(body, 0, out, 1, body.length);
		return out;
	}

	public byte[] toBytes() {
		return toBytes(true, null);
	}

	/** The packet bytes of the command packets, which lead the user data after the header. */
	public byte[] packetData(boolean firstFragment) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object element : elements) {
			if (element instanceof CommandPacket && (firstFragment || !((CommandPacket) element).isOnlyInFirstFragment())) {
				byte[] data = ((CommandPacket) element).data();
				out.write(data, 0, data.length);
			}
		}
		return out.toByteArray();
	}
}
