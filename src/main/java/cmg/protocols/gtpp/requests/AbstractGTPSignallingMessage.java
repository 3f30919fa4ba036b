package cmg.protocols.gtpp.requests;

import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;
import cmg.protocols.gtpp.packets.GTPPacketBase;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * A class which represents a GTP Signalling Message
 *
 */
public abstract class AbstractGTPSignallingMessage extends AbstractGTPMessage {

	protected GTPPacketBase header;
	protected GTPPacketBase packet;

	public AbstractGTPSignallingMessage(String name, Logger myLogger) {
		super(name, myLogger);
	}

	/**
	 * creates payload from bytes array
	 *
	 * @param	input byte array incoming message
	 * @throws GTPValidationException
	 */
	protected GTPMessage prepareInstance(byte[] input) throws GTPValidationException {
		try {

			// Shorter inputs are rejected before any slicing. The "Discard Message" attribute
			// tells the caller to drop the message and not reply.
			if (input.length < getHeaderLength()) {
				GTPValidationException e = new GTPValidationException("Header length is less than expected length");
				e.setErrorAttribute("Discard Message");
				throw e;
			}

			// calculate packet length, by isolating GTPHeaderLength from GTPHeader
			byte[] headerBytes = new byte[getHeaderLength()];
			int posA = 0, posB = 0;
			GTPUtil.moveBytestoArray(input, headerBytes, posA, posB, headerBytes.length);
			// creates an instance of header object with header bytes.
			header.getInstance(headerBytes);

			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Received Header Input Parameters");
			}

			int packetLength = 0;

			posA += headerBytes.length;
			// The length field covers only the payload after the 6-byte header.
			packetLength = getRequestPacketLength(headerBytes);

			// A declared length larger than the available bytes is rejected. Trailing bytes beyond
			// the declared length are ignored.
			if (getHeaderLength() + packetLength > input.length) {
				throw new GTPValidationException("Invalid Payload length", "Invalid Message Length");
			}

			byte[] packetBytes = new byte[packetLength];
			// posB stays at 0, so the destination always starts at index 0 while posA skips past
			// the header.
			GTPUtil.moveBytestoArray(input, packetBytes, posA, posB, packetBytes.length);
			// Create an instance of packet object.
			if(packet != null) {
				packet.getInstance(packetBytes);

				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("Received Packet Input Parameters");
				}
			}

		} catch (GTPValidationException e) {
			throw e;
		}
		return this;
	}

	/**
	 *
	 * @param input
	 * @throws GTPValidationException
	 */
	public void getInstance(byte[] input) throws GTPValidationException {
		prepareInstance(input);
	}

	/**
	 *
	 * @param requestParams
	 * @throws GTPValidationException
	 */
	public void getInstance(Map<String, Object> requestParams) throws GTPValidationException {
		prepareInstance(requestParams);
	}

	/**
	 * returns byte representation of the packet
	 *
	 * @return
	 */
	public byte[] getPacketProtocolBytes() {
		return packet.getInputData();
	}

	/**
	 * returns header packet object
	 *
	 * @return
	 */
	public GTPPacketBase getHeaderPacket() {
		return header;
	}


	/**
	 * returns GTP Header bytes
	 *
	 * @return
	 */
	public byte[] getHeaderBytes() {
		return header.getInputData();
	}

	/**
	 * returns byte representation of the message
	 *
	 * @return
	 */
	public byte[] getInputPacket() {
		// create buffer and allocate memory to hold request bytes
		ByteBuffer buffer = ByteBuffer.allocate(getHeaderBytes().length + getPacketProtocolBytes().length);

		// write requestControlHeader bytes and requestPacket bytes to single buffer.
		buffer.put(getHeaderBytes());
		buffer.put(getPacketProtocolBytes());

		return buffer.array();
	}

	/**
	 * returns packet instance
	 *
	 * @return
	 */
	public GTPPacketBase getProtocolPacket() {
		return packet;
	}


	/**
	 * returns the header length
	 *
	 * @return
	 */
	protected int getHeaderLength() {
		return 6;
	}

	/**
	 * returns packet length from packet bytes
	 *
	 * @param bytes
	 * @return
	 */
	protected int getRequestPacketLength(byte[] bytes) {
		byte[] lengthBytes = new byte[2];

		// Bytes 2-3 of the header, big-endian. For example, 0x01 0x2C gives 300.
		System.arraycopy(bytes, 2, lengthBytes, 0, 2);
		// the length field is an unsigned 16-bit value
		BigInteger length = new BigInteger(1, lengthBytes);

		return length.intValue();
	}

	/**
	 * populates the incoming message
	 *
	 * @param requestParams
	 * @throws GTPValidationException
	 */
	protected void prepareInstance(Map<String, Object> requestParams) throws GTPValidationException {
		int packetLength = 0;

		try {

			// Call validate function of the GTPRequestMessage.
			packet.getInstance(requestParams);
			packetLength = packet.getInputData().length;

		} catch (GTPValidationException e) {

			myLogger.warning("Exception received while creating GTP packet from request Map");
			throw e;
		}

		try {

			// This overwrites any caller-supplied GTPHeaderLength in the caller's own map. The map
			// must be mutable.
			requestParams.put("GTPHeaderLength", String.valueOf(packetLength));

			// Call validate function of the GTPRequestMessage.
			header.getInstance(requestParams);
		} catch (GTPValidationException e) {

			myLogger.warning("Exception received while creating GTP header from request Map");
			throw e;
		}
	}

	/**
	 * Creates Message for GTPP version reject code: Version not Supported
	 *
	 * @param input
	 * @return
	 */
	public static byte[] getSignallingVersionError(byte[] input) {
		// The reply is a bare 6-byte header with length 0 that echoes bytes 4-5 of the input. The
		// input must be at least 6 bytes long.
		byte[] tb = new byte[6];
		tb[0] = 0x0F;
		tb[1] = (byte) 0x03;
		tb[2] = 0;
		tb[3] = 0;
		GTPUtil.moveBytestoArray(input, tb, 4, 4, 2);
		return tb;
	}

	/**
	 * Retrieves the header sequence number using the header packet
	 */
	public int getHeaderSequenceNumber(){
		// This throws a NullPointerException if the header model has no attribute by that name.
		return (this.getHeaderPacket().getIncomingHeaderAttributeByName("GTPHeaderSequenceNumber").getIntValue());
	}
}
