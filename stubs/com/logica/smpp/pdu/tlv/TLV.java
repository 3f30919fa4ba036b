// Stand-in for the SMPP library's TLV (com.logica.smpp.pdu.tlv): the type the callers give the TLV
// classes of this package, each a TLV of the served opensmpp-core.
package com.logica.smpp.pdu.tlv;

public interface TLV {
	short getTag();
}
