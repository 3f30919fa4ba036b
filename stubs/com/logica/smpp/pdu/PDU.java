// Stand-in for the SMPP library's PDU (com.logica.smpp.pdu): the view the callers have of a PDU; every
// PDU class of this package is a PDU of the served opensmpp-core (org.smpp.pdu) that also has this type.
package com.logica.smpp.pdu;

/**
 * An interface here, unlike the library's abstract PDU class.
 */
public interface PDU {
	boolean isRequest();

	boolean isResponse();

	boolean canResponse();

	int getCommandLength();

	int getCommandId();

	int getCommandStatus();

	void setCommandStatus(int status);

	int getSequenceNumber();

	void setSequenceNumber(int sequenceNumber);
}
