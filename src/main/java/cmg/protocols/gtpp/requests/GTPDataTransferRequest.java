/*
 * Pairs a GTP header with a data packet body, and adds reading and setting of the duplicate flag
 * in its transfer command element.
 */
package cmg.protocols.gtpp.requests;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.gtpie.GTPPIEKey;
import cmg.protocols.gtpp.packets.GTPDataPacket;
import cmg.protocols.gtpp.packets.GTPHeaderPacket;

import java.util.logging.Logger;

/**
 *  Data type representing data transfer request
 *
 */
public class GTPDataTransferRequest extends AbstractGTPSignallingMessage {

	public GTPDataTransferRequest(Logger myLogger) {
		super("DataTransferRequest", myLogger);
		header = new GTPHeaderPacket();
		packet = new GTPDataPacket(); 
	}

	/**
	 * Sets this data request as duplicate
	 */
	public void markAsDuplicate() {
		// Both methods look up the non-repeated transfer command entry, which the packet's init
		// creates before any bytes are decoded.
		GTPPIEKey key = new GTPPIEKey(GTPConstants.GTPPacketTransferCommandIE_Value, false);
		// Writes the duplicate command value into that attribute, converted to a byte array of the
		// command field length.
		getProtocolPacket().getIncomingInformationElementByType(key)
			.getAttributeByAttributeName(
				"GTPPacketTransferCommand").setValue(GTPUtil.convertIntToByteArray(GTPConstants.GTPPacketTransferCommandDuplicate_Value, GTPConstants.GTPPacketTransferCommand_Length));

		// Re-encoding refreshes the packet's stored bytes, which getPacketProtocolBytes and
		// getInputPacket return; without it they would still hold the old command.
		getProtocolPacket().encode();
	}

	/**
	 * Checks if this data request is marked as duplicate
	 *
	 */
	public boolean isRequestMarkedDuplicate() {
		GTPPIEKey key = new GTPPIEKey(GTPConstants.GTPPacketTransferCommandIE_Value, false);
		// Compares the attribute's integer value with the duplicate command constant; any other
		// value gives false.
		if(((getProtocolPacket().getIncomingInformationElementByType(key)
			.getAttributeByAttributeName(
				"GTPPacketTransferCommand"))
					.getIntValue()) == GTPConstants.GTPPacketTransferCommandDuplicate_Value) {

			return true;
		}
		return false;
	}
}
