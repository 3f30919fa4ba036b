// Stand-in for the SMPP library's AddressRange (com.logica.smpp.pdu): the served opensmpp-core's
// org.smpp.pdu.AddressRange.
package com.logica.smpp.pdu;

public class AddressRange extends org.smpp.pdu.AddressRange {

	public AddressRange() {
	}

	public AddressRange(String range) throws WrongLengthOfStringException {
		setAddressRange(range);
	}

	public AddressRange(byte ton, byte npi, String range) throws WrongLengthOfStringException {
		setTon(ton);
		setNpi(npi);
		setAddressRange(range);
	}

	/** The range the served library decoded, as an AddressRange of this package. */
	public static AddressRange of(org.smpp.pdu.AddressRange decoded) {
		if (decoded == null || decoded instanceof AddressRange) {
			return (AddressRange) decoded;
		}
		try {
			return new AddressRange(decoded.getTon(), decoded.getNpi(), decoded.getAddressRange());
		} catch (WrongLengthOfStringException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setAddressRange(String range) throws WrongLengthOfStringException {
		try {
			super.setAddressRange(range);
		} catch (WrongLengthOfStringException e) {
			throw e;
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new WrongLengthOfStringException(e);
		}
	}
}
