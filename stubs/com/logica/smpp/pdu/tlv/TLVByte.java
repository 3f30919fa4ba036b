// Stand-in for the SMPP library's TLVByte (com.logica.smpp.pdu.tlv): the served opensmpp-core's
// org.smpp.pdu.tlv.TLVByte.
package com.logica.smpp.pdu.tlv;

public class TLVByte extends org.smpp.pdu.tlv.TLVByte implements TLV {

	public TLVByte(short tag, byte value) {
		super(tag, value);
	}
}
