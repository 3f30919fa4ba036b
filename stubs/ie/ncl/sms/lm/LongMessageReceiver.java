// Stand-in for the SMPP client toolkit's LongMessageReceiver (ie.ncl.sms.lm): receives through an
// SmppConnection and joins concatenated messages (UDH IEI 0x00/0x08) before handing them on; other
// messages are handed on as they come.
package ie.ncl.sms.lm;

import java.util.HashMap;
import java.util.Map;

import ie.ncl.msg.ConnectionException;
import ie.ncl.msg.Message;
import ie.ncl.msg.Receiver;
import ie.ncl.msg.ReceiverListener;
import ie.ncl.msg.TextMessage;
import ie.ncl.sms.smpp.SmppConnection;

public class LongMessageReceiver extends Receiver implements ReceiverListener {
	private final SmppConnection connection;
	private final Map<String, String[]> parts = new HashMap<String, String[]>();

	public LongMessageReceiver(SmppConnection connection) {
		this.connection = connection;
		connection.setReceiverListener(this);
	}

	public void connect() throws ConnectionException {
		connection.connect();
	}

	public synchronized boolean received(Receiver receiver, Exception e, Message message) {
		if (e != null || !(message instanceof TextMessage)) {
			return deliver(e, message);
		}
		Object esm = message.getAttribute("sms.smpp.EsmClass");
		String text = ((TextMessage) message).getText();
		if (!(esm instanceof Integer) || (((Integer) esm) & 0x40) == 0 || text.length() < 6) {
			return deliver(null, message);
		}
		// the text still starts with the header: UDHL, then IEI 0x00 (8-bit ref) or 0x08 (16-bit ref)
		int udhl = text.charAt(0) & 0xFF;
		int iei = text.charAt(1);
		if (udhl + 1 > text.length() || (iei != 0 && iei != 8)) {
			return deliver(null, message);
		}
		int ref = iei == 0 ? text.charAt(3) : (text.charAt(3) << 8) | text.charAt(4);
		int total = text.charAt(iei == 0 ? 4 : 5);
		int seq = text.charAt(iei == 0 ? 5 : 6);
		String key = message.getSource() + "_" + ref;
		String[] got = parts.get(key);
		if (got == null) {
			got = new String[total];
			parts.put(key, got);
		}
		if (seq >= 1 && seq <= got.length) {
			got[seq - 1] = text.substring(udhl + 1);
		}
		StringBuilder whole = new StringBuilder();
		for (String part : got) {
			if (part == null) {
				return true;
			}
			whole.append(part);
		}
		parts.remove(key);
		((TextMessage) message).setText(whole.toString());
		return deliver(null, message);
	}
}
