// Stand-in for the SMPP library's TLVShort (com.logica.smpp.pdu.tlv): the served opensmpp-core's
// org.smpp.pdu.tlv.TLVShort.
package com.logica.smpp.pdu.tlv;

public class TLVShort extends org.smpp.pdu.tlv.TLVShort implements TLV {

	public TLVShort(short tag, short value) {
		super(tag, value);
	}
}
