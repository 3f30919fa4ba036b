// Stand-in for the SMPP library's Request (com.logica.smpp.pdu): a request PDU whose response is a
// Response of this package.
package com.logica.smpp.pdu;

public interface Request extends PDU {
	Response getResponse();
}
