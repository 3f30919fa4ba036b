// Stand-in for the SMPP client toolkit's Binding (ie.ncl.sms.smpp): the bind parameters of an Smpp
// link and the receiver of what the SMSC delivers over it.
package ie.ncl.sms.smpp;

public class Binding {
	public static final int TRANSMITTER = 0;
	public static final int RECEIVER = 1;
	public static final int TRANSCEIVER = 2;

	private final String systemId;
	private final String systemType;
	private final String password;
	private final Address address;
	private final ExtendedReceiver receiver;
	private int bindMode = TRANSCEIVER;
	private String smsc;

	public Binding(String systemId, String systemType, String password, Address address, ExtendedReceiver receiver) {
		this.systemId = systemId;
		this.systemType = systemType;
		this.password = password;
		this.address = address;
		this.receiver = receiver;
	}

	public void setBindMode(int mode) {
		this.bindMode = mode;
	}

	public int getBindMode() {
		return bindMode;
	}

	public String getSystemId() {
		return systemId;
	}

	public String getSystemType() {
		return systemType;
	}

	public String getPassword() {
		return password;
	}

	public Address getAddress() {
		return address;
	}

	public ExtendedReceiver getReceiver() {
		return receiver;
	}

	/** host:port of the SMSC this binding was made to. */
	public String getSmsc() {
		return smsc;
	}

	void setSmsc(String smsc) {
		this.smsc = smsc;
	}
}
