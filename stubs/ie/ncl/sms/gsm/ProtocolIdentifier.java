// Stand-in for the SMPP client toolkit's ProtocolIdentifier (ie.ncl.sms.gsm): the TP-PID of a message.
package ie.ncl.sms.gsm;

public class ProtocolIdentifier {
	private final int value;

	public ProtocolIdentifier(Integer value) {
		this.value = value.intValue();
	}

	public int getValue() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
