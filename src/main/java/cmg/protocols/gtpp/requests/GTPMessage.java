package cmg.protocols.gtpp.requests;

import cmg.protocols.gtpp.GTPValidationException;
import cmg.protocols.gtpp.packets.GTPPacketBase;

import java.util.Map;

/**
 *
 * This interface represents a GTP message
 *
 */
public interface GTPMessage {

	String getName();

	/**
	 * Sets byte array reporesentation of the message
	 *
	 * @param input
	 * @throws GTPValidationException
	 */
	void getInstance(byte[] input) throws GTPValidationException;

	/**
	 * returns byte stream of the GTP Protocol Packet(request/response)
	 *
	 */
	byte[] getPacketProtocolBytes();

	/**
	 * returns GTP header packet
	 */
	GTPPacketBase getHeaderPacket();

	/**
	 * returns GTP Header bytes
	 */
	byte[] getHeaderBytes();
	
	/**
	 * returns GTP request byte representation
	 */
	byte[] getInputPacket();

	/**
	 * returns GTP Protocol Packet corresponding to this message
	 */
	GTPPacketBase getProtocolPacket();

	/**
	 * Builds the message from a parameter map. The payload is encoded first, and the header length
	 * is derived from it.
	 */
	void getInstance(Map<String, Object> requestParams) throws GTPValidationException;

	/**
	 * Retrieves the header sequence number on this message.
	 *
	 * @return the header sequence number
	 */
	int getHeaderSequenceNumber();
}
