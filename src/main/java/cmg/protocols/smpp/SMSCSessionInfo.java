/*
 * Holds the details of one bound SMPP client: its system id, its address range wrapped in a
 * BindAddressRange, and whether it may send, receive or both. The constructor turns the bind
 * command id into the two permission flags and rejects any other command, and the getters only
 * read the stored values.
 */
package cmg.protocols.smpp;

import cmg.protocols.smpp.exception.BindTypeNotSupportedException;

import com.logica.smpp.Data;
import com.logica.smpp.pdu.AddressRange;

public class SMSCSessionInfo {

	private String system_id;
	private BindAddressRange address_range;
	private boolean sendPermitted;
	private boolean receivePermitted;	

	public SMSCSessionInfo(String system_id, AddressRange add_range, int commandId) throws Exception {

		super();
		// add_range must not be null, since its address string is read before the bind type is
		// checked.
		address_range = new BindAddressRange(add_range.getAddressRange());
		this.system_id = system_id;
		// A transmitter bind sets only sendPermitted, a receiver bind only receivePermitted, and a
		// transceiver bind both; any flag not set stays false.
		switch (commandId) {
		case Data.BIND_TRANSMITTER:
			sendPermitted = true;
			break;
		case Data.BIND_RECEIVER:
			receivePermitted = true;
			break;
		case Data.BIND_TRANSCEIVER:
			sendPermitted = true;
			receivePermitted = true;
			break;
		default:
			// Any other command id stops construction with BindTypeNotSupportedException, so no
			// half-built session info is returned.
			throw new BindTypeNotSupportedException("Bind Type not supported.");
		}
	}

	public String getSystemID() {
		return system_id;
	}

	public BindAddressRange getAddrRange() {
		return address_range;
	}

	public boolean isSendPermitted() {
		return sendPermitted;
	}

	public boolean isReceivePermitted() {
		return receivePermitted;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((address_range == null) ? 0 : address_range.hashCode());
		result = prime * result + (receivePermitted ? 1231 : 1237);
		result = prime * result + (sendPermitted ? 1231 : 1237);
		result = prime * result + ((system_id == null) ? 0 : system_id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SMSCSessionInfo other = (SMSCSessionInfo) obj;
		if (receivePermitted != other.receivePermitted)
			return false;
		if (sendPermitted != other.sendPermitted)
			return false;
		if (system_id == null) {
			if (other.system_id != null)
				return false;
		} else if (!system_id.equals(other.system_id))
			return false;
		return true;
	}
}
