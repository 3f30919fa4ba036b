// Stand-in for the SMPP library's Address (com.logica.smpp.pdu): the served opensmpp-core's
// org.smpp.pdu.Address.
package com.logica.smpp.pdu;

public class Address extends org.smpp.pdu.Address {

	public Address() {
	}

	/** The address the served library decoded, as an Address of this package. */
	public static Address of(org.smpp.pdu.Address decoded) {
		if (decoded == null || decoded instanceof Address) {
			return (Address) decoded;
		}
		Address address = new Address();
		address.setTon(decoded.getTon());
		address.setNpi(decoded.getNpi());
		try {
			address.setAddress(decoded.getAddress());
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new IllegalStateException(e);
		}
		return address;
	}

	public void setData(org.smpp.util.ByteBuffer buffer) throws com.logica.smpp.util.NotEnoughDataInByteBufferException, com.logica.smpp.util.TerminatingZeroNotFoundException, com.logica.smpp.pdu.WrongLengthOfStringException {
		try {
			super.setData(buffer);
		} catch (org.smpp.util.NotEnoughDataInByteBufferException e) {
			throw new com.logica.smpp.util.NotEnoughDataInByteBufferException(e);
		} catch (org.smpp.util.TerminatingZeroNotFoundException e) {
			throw new com.logica.smpp.util.TerminatingZeroNotFoundException(e);
		} catch (org.smpp.pdu.WrongLengthOfStringException e) {
			throw new com.logica.smpp.pdu.WrongLengthOfStringException(e);
		}
	}

	public com.logica.smpp.util.ByteBuffer getData() {
		return com.logica.smpp.util.ByteBuffer.of(super.getData());
	}
}
