// Part of the SMPP client toolkit stand-in: the served opensmpp-core's TCP/IP link, handing its receiver
// no more than the rest of one PDU a call. opensmpp's Receiver drops the bytes it holds beyond the bind's
// answer when its thread starts after the bind, so a PDU that the SMSC sends right behind that answer
// waits here instead.
package ie.ncl.sms.smpp;

import java.io.IOException;

import org.smpp.TCPIPConnection;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;

class PduConnection extends TCPIPConnection {
	private final ByteBuffer pending = new ByteBuffer();
	/** What is still to hand out of the PDU begun; 0 between PDUs. */
	private int left;

	PduConnection(String host, int port) {
		super(host, port);
	}

	@Override
	public ByteBuffer receive() throws IOException {
		if (pending.length() < (left > 0 ? 1 : 4)) {
			pending.appendBuffer(super.receive());
		}
		try {
			if (left == 0) {
				if (pending.length() < 4) {
					return new ByteBuffer();
				}
				// command_length counts the whole PDU, its own four octets too
				left = Math.max(pending.readInt(), 4);
			}
			int take = Math.min(left, pending.length());
			left -= take;
			return take == 0 ? new ByteBuffer() : pending.removeBytes(take);
		} catch (NotEnoughDataInByteBufferException e) {
			throw new IOException(e);
		}
	}
}
