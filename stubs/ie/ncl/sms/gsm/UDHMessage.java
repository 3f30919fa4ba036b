// Stand-in for the SMPP client toolkit's UDHMessage (ie.ncl.sms.gsm): splits a message into binary
// fragments, each with a user data header holding the concatenation element (IEI 0x00, 8-bit reference).
package ie.ncl.sms.gsm;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import ie.ncl.msg.BinaryMessage;
import ie.ncl.msg.Message;
import ie.ncl.msg.TextMessage;

public class UDHMessage {

	/**
	 * @param fragmentSize the octets of user data (header included) of one fragment
	 * @param encoding the charset of a text message's text; null for ISO-8859-1
	 */
	public static BinaryMessage[] fragment(Message message, int fragmentSize, int refNum, String encoding)
			throws UnsupportedEncodingException {
		byte[] data;
		if (message instanceof TextMessage) {
			data = ((TextMessage) message).getText().getBytes(encoding == null ? "ISO-8859-1" : encoding);
		} else {
			data = (byte[]) message.getBody();
		}
		UserDataHeader header = (UserDataHeader) message.getAttribute("sms.UserDataHeader");
		if (header == null) {
			header = new UserDataHeader();
		}
		int room = fragmentSize - header.toBytes(true, new IE(0, new byte[3])).length - header.packetData(true).length;
		if (room < 1) {
			throw new IllegalArgumentException("Fragment size " + fragmentSize + " leaves no room for data");
		}
		int total = Math.max(1, (data.length + room - 1) / room);
		BinaryMessage[] fragments = new BinaryMessage[total];
		for (int i = 0; i < total; i++) {
			boolean first = i == 0;
			IE concat = new IE(0, new byte[] { (byte) refNum, (byte) total, (byte) (i + 1) });
			byte[] udh = header.toBytes(first, concat);
			byte[] packet = header.packetData(first);
			byte[] part = Arrays.copyOfRange(data, i * room, Math.min(data.length, (i + 1) * room));
			byte[] body = new byte[udh.length + packet.length + part.length];
			System.arraycopy(udh, 0, body, 0, udh.length);
			System.arraycopy(packet, 0, body, udh.length, packet.length);
			System.arraycopy(part, 0, body, udh.length + packet.length, part.length);
			BinaryMessage fragment = new BinaryMessage(message.getDestination(), body);
			fragment.copyHeader(message);
			fragment.putAttribute("sms.UserDataHeader", null);
			fragment.putAttribute("sms.UserDataHeaderIndicator", Boolean.TRUE);
			fragments[i] = fragment;
		}
		return fragments;
	}
}
