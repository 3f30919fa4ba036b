package cmg.protocols.smpp.longsms;

import cmg.util.ByteArrayToStringConverter;

import com.logica.smpp.pdu.SubmitSM;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is used to handle concatenated long messages
 * 
 * 
 */
public class IntermediateLongMessage {
	/** Message fragments */
	private byte[][] messages;

	/** Current count of received fragments */
	private int count = 0;

	/**
	 * Agreegated messages from all sequence numbers.
	 */
	private byte[] finalMessage;

	/** Holding UDH header with all IE's except Fragment IE's if present */
	private byte[] udhHeader;

	/** Reference to logger for startup and trace logs */
	private Logger myLogger;

	/**
	 * This constructor gets called when first segment is received and then
	 * values get appended as other segments are received later on.
	 * 
	 * @param totalSegments
	 *            Total number of segments for this message.
	 * @param myLogger
	 */
	public IntermediateLongMessage(int totalSegments, Logger myLogger) {

		// Zero or negative totals are rejected before any slot is allocated.
		if (totalSegments < 1) {
			throw new IllegalArgumentException("Invalid total number of segments: " + totalSegments);
		}
		// Slot i-1 holds segment i.
		messages = new byte[totalSegments][];
		this.myLogger = myLogger;
	}

	/**
	 * Collate the messages along with UDH header from all segments.
	 * 
	 * @param fragment
	 *            message as send by sender.
	 * @param sequenceNumber
	 *            number associated with a particular fragment
	 * @param request
	 *            received from SMSC(Short Message Service Center).
	 * @param udhHeader
	 *            of type byte array.
	 * @return true if message is re assembled after adding this last node
	 */
	public boolean reassembledAfterAdding(byte[] fragment, int sequenceNumber, SubmitSM request, byte[] udhHeader) {

		// An out-of-range segment is dropped and not counted.
		if (sequenceNumber < 1 || sequenceNumber > messages.length) {
			myLogger.log(Level.WARNING, "Message fragment sequence number " + sequenceNumber
					+ " is outside the range 1.." + messages.length + "; fragment ignored.");
			return false;
		}

		// Only segment 1's header is kept, whenever it arrives.
		if (sequenceNumber == 1) {
			this.udhHeader = udhHeader;
		}

		// TODO: UCS-2 and possibility of including bogus sequence number
		myLogger.log(Level.FINER,
				"Message fragment to be re-assemled. message is:"
						+ ByteArrayToStringConverter.getStringInHexFromBytes(fragment));
		// A duplicate segment is ignored and the first copy kept. The count only grows on empty
		// slots, so reaching the length means every slot is filled.
		if (messages[sequenceNumber - 1] == null) {
			messages[sequenceNumber - 1] = fragment;
			count++;

			if (count == messages.length) {

				reassembleMessage(request);
				return true;

			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * This method concatenates the fragment messages from all sequence numbers.
	 * 
	 * @param request
	 *            of type received {@link SubmitSM}
	 * 
	 */
	private void reassembleMessage(SubmitSM request) {

		// Collating each message

		int totalLength = 0;
		// Every slot is non-null here, because this runs only once the count has reached the
		// length.
		for (int fIndex = 0; fIndex < messages.length; fIndex++) {
			totalLength += messages[fIndex].length;
		}

		// Segments join in sequence order, not arrival order. For example, 153, 153 and 40 bytes
		// give 346.
		finalMessage = new byte[totalLength];
		int fcount = 0;
		for (int fIndex = 0; fIndex < messages.length; fIndex++) {
			System.arraycopy(messages[fIndex], 0, finalMessage, fcount, messages[fIndex].length);
			fcount = fcount + messages[fIndex].length;

		}

		myLogger.log(Level.FINER, "Message fragments re-assemled. Final message is:"
				+ ByteArrayToStringConverter.getStringInHexFromBytes(finalMessage));
	}

	/**
	 * Returns the concatenated message from all sequence of message
	 * 
	 * @return Large message in bytes
	 */
	public byte[] getFinalMessage() {

		return finalMessage;
	}

	/**
	 * @return the udhHeader
	 */
	public byte[] getUdhHeader() {
		return udhHeader;
	}
}
