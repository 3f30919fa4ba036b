// Stand-in for the SMPP library's Response (com.logica.smpp.pdu).
package com.logica.smpp.pdu;

public interface Response extends PDU {
}
