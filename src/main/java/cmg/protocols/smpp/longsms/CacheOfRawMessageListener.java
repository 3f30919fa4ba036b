package cmg.protocols.smpp.longsms;

import cmg.protocols.smpp.gsm.GSMCompressorUnpacker;
import cmg.protocols.smpp.gsm.GSMConverter;
import cmg.protocols.smpp.longsms.udh.FragmentIE;
import cmg.protocols.smpp.longsms.udh.UdhMessage;
import cmg.protocols.smpp.ucs.UCS2Converter;
import cmg.protocols.smpp.validations.ValidateSubmitSm;
import cmg.stdapp.smsserver.RequestAndDate;
import cmg.stdapp.smsserver.SmsServer;
import cmg.util.ByteArrayToStringConverter;

import com.logica.smpp.pdu.Address;
import com.logica.smpp.pdu.Request;
import com.logica.smpp.pdu.SubmitSM;
import com.logica.smpp.pdu.SubmitSMResp;
import com.logica.smpp.pdu.ValueNotSetException;
import com.logica.smpp.pdu.WrongLengthOfStringException;
import com.logica.smpp.util.ByteBuffer;
import com.logica.smpp.util.NotEnoughDataInByteBufferException;
import com.logica.smpp.util.TerminatingZeroNotFoundException;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class has implemented the runnable interface and is starting a thread in
 * order to parse the received concatenated message i.e. check the <b>UDH
 * header</b> in case <b>UDH indicator flag</b> is set in ESM class of
 * received {@link SubmitSM} PDU or the SAR optional parameters in case of
 * SAR(Segmentation and Reassembly) mechanism. In either case, if passing the
 * message as fragments is enabled then final message is extracted and passed on
 * to a transaction, otherwise appends the message in intermediate
 * message map and creates the final message once all the fragment are received
 * for a concatenated message.
 * 
 *
 */
public class CacheOfRawMessageListener implements Runnable {
	/** This cache object will have un-assebled concatenated messages */
	private LinkedBlockingQueue<CacheObject> cacheOfRawMessages = null;

	/** Indicates whether this thread should keep running */
	private boolean keepRunning = true;

	/**
	 * This Map will have the source address and reference number pair as key
	 * and value will be intermediate messages.
	 */
	private HashMap<String, IntermediateLongMessage> intermediateLongMessageMap = new HashMap<String, IntermediateLongMessage>();

	/**
	 * Indicates where 7 bit packing of GSM message need to be done or not.
	 */
	private boolean sevenBitPacking;

	/** Holds the encoding type like UCS-2 etc.. */
	private String encodingType;

	/** Reference to server {@link Logger} instance */
	private Logger myLogger;

	/** Reference to server instance */
	private SmsServer smsServer;

	/**
	 * This constructor initializes all the information passes to it as
	 * constructor parameters.
	 * 
	 * @param messagCodingScheme
	 *            of type {@link String}.
	 * @param cacheOfRawMessages
	 *            of type {@link LinkedBlockingQueue}.
	 * @param sevenBitPacking
	 *            of type {@link Boolean} whether the 7 bit packing of the
	 *            message is to be done or not
	 * @param smsServer
	 *            of type {@link SmsServer}.
	 * @param myLogger
	 *            of type {@link Logger}.
	 */
	public CacheOfRawMessageListener(String messagCodingScheme, LinkedBlockingQueue<CacheObject> cacheOfRawMessages,
			boolean sevenBitPacking, SmsServer smsServer, Logger myLogger) {
		this.cacheOfRawMessages = cacheOfRawMessages;
		this.sevenBitPacking = sevenBitPacking;
		this.encodingType = messagCodingScheme;
		this.myLogger = myLogger;
		this.smsServer = smsServer;
	}

	@Override
	public void run() {
		// stop() is only seen between messages. take() blocks, so the loop ends after the next
		// queued object is handled.
		while (keepRunning) {

			try {
				// One failing message is logged and skipped, and the loop carries on. No
				// submit_sm_resp is sent for it, and any partly filled reassembly entry is kept.
				readFragmentsInfo(cacheOfRawMessages.take());
			} catch (Exception e) {

				// Java exception can be thrown due to multiple reasons e.g.
				// someone intentionally sending message with wrong data or some
				// methods throwing exception which shouldn't be thrown
				// In this scenario, we are only catching exception and not
				// doing anything else. It would be good if SMSC can receive
				// some negative indication that message could not be
				// processed.
				myLogger.log(Level.SEVERE, "Message can not be decoded properly.", e);
			}
		}
	}

	/**
	 * Method to stop the thread.
	 */
	public void stop() {
		keepRunning = false;
	}

	/**
	 * First checks whether ESM Class bit for indicator is set or optional
	 * parameter is set for SAR information and the extract the fragment
	 * information accordingly. Once done, then if message is fragmented into
	 * multiple parts then appends this fragment to intermediate map and if
	 * message is already re assembled then strips the UDH portion or simply
	 * decodes the message according to the data coding scheme and finally sends
	 * this message to transaction handler.
	 * 
	 * @param object
	 *            of type {@link CacheObject}
	 * @throws Exception
	 *             in case any exception is found while processing the message.
	 */
	private void readFragmentsInfo(CacheObject object) throws Exception {

		// TODO: handle rest of operations and check the scenarios where out
		// of sequence message can come.

		Request request = object.getRequest();

		if (request instanceof SubmitSM) {

			SubmitSM sm = (SubmitSM) request;

			// Perform sanity on message before processing any further
			ValidateSubmitSm.validate(sm);

			// 0x40 is the UDH indicator bit of the ESM class
			if ((sm.getEsmClass() & 0x40) > 0) {
				// When the UDH indicator is set, this path wins, even if SAR TLVs are also
				// present.
				extractUdhHeaderInfo(object);
			} else if (sm.hasSarMsgRefNum()) {
				extractSARInfo(object);
			} else {
				byte[] firstFragmentMessage = getMessageFromSubmitSm(sm);
				// Unpacking happens only for data_coding 0 with packing enabled. Offset 0 is used
				// because there is no header to pad after.
				if (sevenBitPacking && sm.getDataCoding() == (byte) 0) {
					firstFragmentMessage = GSMCompressorUnpacker.unpackUDH(firstFragmentMessage, 0, myLogger);
				}
				// A null header makes getFinalMessage clear the UDH indicator bit.
				getFinalMessage(object, firstFragmentMessage, null);
			}

		}
	}

	/**
	 * This method is used to add the UDH header in final decoded message in
	 * case UDH header is present then prepends it to top of the message and
	 * finally decodes the message using proper data coding scheme.
	 * 
	 * @param cacheObejct
	 *            of type {@link CacheObject}.
	 * @param finalExtractedMessage
	 *            of type byte array.
	 * @param udhHeader
	 *            of type byte array.
	 * @throws Exception
	 *             in case if any exception found while decoding the message.
	 */
	private void getFinalMessage(CacheObject cacheObejct, byte[] finalExtractedMessage, byte[] udhHeader)
			throws Exception {
		SubmitSM request = (SubmitSM) cacheObejct.getRequest();

		byte[] finalMessage = null;
		// If UDH header is present prepend it to top of message otherwise
		// simply ignore it
		if (udhHeader != null && udhHeader.length > 0) {
			// The header goes first, then the body. For example, a 6 byte header and a 10 byte
			// body give 16 bytes.
			finalMessage = new byte[udhHeader.length + finalExtractedMessage.length];
			System.arraycopy(udhHeader, 0, finalMessage, 0, udhHeader.length);
			System.arraycopy(finalExtractedMessage, 0, finalMessage, udhHeader.length, finalExtractedMessage.length);
		} else {
			// If UDH header is not present then simply un set the UDH header
			// indicator is esm class
			finalMessage = finalExtractedMessage;
			// Only bit 0x40 is cleared, and the other ESM bits are kept. Without this, downstream
			// code would look for a header that is no longer in the payload.
			request.setEsmClass((byte) (request.getEsmClass() & (~0x40)));
		}
		// Decoding uses this request's data_coding. For a reassembled message, that is the
		// fragment that completed it.
		cacheObejct.setMessage(getAsciiMessage(finalMessage, request));
		setTransaction(cacheObejct);
	}

	/**
	 * 
	 * @param object
	 *            of type {@link CacheObject}
	 */
	private void setTransaction(CacheObject object) {
		Request request = object.getRequest();

		// The entry is keyed by this request's sequence number. After reassembly, only the
		// completing fragment is recorded.
		smsServer.setRequestMap(request.getSequenceNumber(), new RequestAndDate(request, object.isSendSubmitSmResponse()));
		/**
		 * TODO: Verify why we are maintaining request session map separately
		 * rather than tagging with receipt so that we don't have to care for
		 * synchronization at two places and maintaining two different maps
		 * 
		 */
		smsServer.setRequestSessionMap(request, object.getSession());
		// This reads the message set just before, so setMessage must come first.
		smsServer.createTrans(object.getRequest(), object.getMessage(), object.isShortMessage());
	}

	/**
	 * This is used to get the final or intermediate message depending on the
	 * fact whether pass long messages as fragments property is TRUE or FALSE
	 * respectively.
	 * 
	 * @param object
	 *            of type {@link CacheObject}
	 * @throws Exception
	 *             in case if any exception is thrown while building final
	 *             message.
	 */
	private void extractSARInfo(CacheObject object) throws Exception {

		SubmitSM request = (SubmitSM) object.getRequest();

		short sarMsgRefNum = request.getSarMsgRefNum();
		short sarTotalSegments = request.getSarTotalSegments();
		short sarSegmentSeqnum = request.getSarSegmentSeqnum();
		byte[] firstFragmentMessage = getMessageFromSubmitSm(request);
		if (sevenBitPacking && request.getDataCoding() == (byte) 0) {
			// Unpack the GSM data if 7 bit packing is enabled and only if
			// data coding is 0
			firstFragmentMessage = GSMCompressorUnpacker.unpackUDH(firstFragmentMessage, 0, myLogger);
		}

		// If passing as separate message then pass this fragment on directly
		// without re-assembling it
		if (object.isPassAsFragments()) {
			getFinalMessage(object, firstFragmentMessage, null);
		} else {
			Address sourceAddress = request.getSourceAddr();
			// The key is source address plus reference number, e.g. "1234_7". Fragments from any
			// session with the same pair share one entry.
			String smscMapKey = sourceAddress.getAddress() + "_" + sarMsgRefNum;

			// Both branches add the fragment. The entry's size comes only from the first fragment
			// seen for this key, and later total counts are not checked.
			if (intermediateLongMessageMap.containsKey(smscMapKey)) {
				getReassembledMessage(object, request, sarSegmentSeqnum, firstFragmentMessage, smscMapKey, null);
			} else {
				// If the total is below 1, this throws before put. Nothing is stored and no
				// response is sent.
				IntermediateLongMessage intermediateLongMssage = new IntermediateLongMessage(sarTotalSegments, myLogger);
				intermediateLongMessageMap.put(smscMapKey, intermediateLongMssage);

				getReassembledMessage(object, request, sarSegmentSeqnum, firstFragmentMessage, smscMapKey, null);
			}
			// Before returning, make sure to send the response to SMSC
			sendSubmitSmResponse(object);
		}
	}

	/**
	 * Puts the received fragment of concatenated message in intermediate map in
	 * order to re assemble the messages. Once all the fragments are received
	 * then re assembles the messages and sets the transaction.
	 * 
	 * @param object
	 *            of type {@link CacheObject}.
	 * @param request
	 *            of type {@link SubmitSM}.
	 * @param sarSegmentSeqnum
	 *            of type {@link Short} holds the current fragment number.
	 * @param firstFragmentMessage
	 *            of type byte array, holds payload of {@link SubmitSM} PDU.
	 * @param smscMapKey
	 *            of type {@link String} holds the key of intermediate map.
	 * @param udhHeader
	 *            of type byte array.
	 * @throws Exception
	 */
	private void getReassembledMessage(CacheObject object, SubmitSM request, short sarSegmentSeqnum, byte[] firstFragmentMessage,
			String smscMapKey, byte[] udhHeader) throws Exception {
		// In either case, need to add the received message to intermediate
		// map
		if (intermediateLongMessageMap.get(smscMapKey).reassembledAfterAdding(
				firstFragmentMessage, sarSegmentSeqnum, request, udhHeader)) {

			// Removing the entry lets the same source and reference number start a new message
			// later.
			IntermediateLongMessage intermediateLongMessage = intermediateLongMessageMap.remove(smscMapKey);

			byte[] finalFragmentMessage = intermediateLongMessage.getFinalMessage();
			// The completing fragment is answered by the caller, so the transaction record must
			// not send another response.
			object.setSendSubmitSmResponse(false);
			// The header comes from segment 1 only, with the fragment IE removed. If it is null or
			// empty, the indicator bit is cleared.
			getFinalMessage(object, finalFragmentMessage, intermediateLongMessage.getUdhHeader());
		}
	}

	/**
	 * This is used to get the final or intermediate message depending on the
	 * fact whether pass long messages as fragments property is TRUE or FALSE
	 * respectively.
	 * <p>
	 * Along with this this method extracts the UDH header of the received
	 * concatenated message and appends the message fragment to intermediate
	 * map.
	 * 
	 * @param object
	 *            of type {@link CacheObject}
	 * @throws Exception
	 *             in case if any exception is thrown while building final
	 *             message.
	 */
	private void extractUdhHeaderInfo(CacheObject object) throws Exception {

		SubmitSM request = (SubmitSM) object.getRequest();

		byte[] firstFragmentMessage = getMessageFromSubmitSm(request);
		// findFragmentInfo returns null when the header has no concatenation IE.
		UdhMessage udhMessage = new UdhMessage(firstFragmentMessage, myLogger);
		FragmentIE fragmentIE = udhMessage.findFragmentInfo();
		byte[] unCoveredMessage = udhMessage.getData();

		if (sevenBitPacking && request.getDataCoding() == (byte) 0) {
			// Unpack the GSM data in case if 7 bit packing is enabled and
			// only if data coding is 0
			unCoveredMessage = GSMCompressorUnpacker.unpackUDH(udhMessage.getData(), udhMessage.getPaddingBits(), myLogger);
		}

		// If its not a concatenated message then simply pass the un covered
		// message on
		if (fragmentIE == null) {
			// The message is not concatenated, so the other IEs are kept. If none remain, the
			// indicator is cleared.
			getFinalMessage(object, unCoveredMessage, udhMessage.getUdhHeaderWithoutFragmentIE());
		} else {

			// Also check if message needs to be passed separately or not. If
			// yes, then simply pass this message separately and don't add it
			// in intermediate map
			if (object.isPassAsFragments()) {

				// The full header, including the fragment IE, is kept so each part still carries
				// its position.
				getFinalMessage(object, unCoveredMessage, udhMessage.getUdhHeader());

			} else {
				Address sourceAddress = request.getSourceAddr();
				// This uses the same key format as the SAR path. A UDH fragment and a SAR fragment
				// with the same source and reference share an entry.
				String smscMapKey = sourceAddress.getAddress() + "_" + fragmentIE.getReferenceNumber();

				if (intermediateLongMessageMap.containsKey(smscMapKey)) {
					getReassembledMessage(object, request, (short) fragmentIE.getSequenceNumber(), unCoveredMessage, smscMapKey,
							udhMessage.getUdhHeaderWithoutFragmentIE());
				} else {
					IntermediateLongMessage intermediateLongMessage = new IntermediateLongMessage(
							fragmentIE.getTotalFragments(), myLogger);
					intermediateLongMessageMap.put(smscMapKey, intermediateLongMessage);

					getReassembledMessage(object, request, (short) fragmentIE.getSequenceNumber(), unCoveredMessage, smscMapKey,
							udhMessage.getUdhHeaderWithoutFragmentIE());
				}
				// Before returning, make sure to send the response to SMSC
				sendSubmitSmResponse(object);
			}
		}
	}

	/**
	 * Get Message payload from submit_sm PDU.
	 * 
	 * @param request
	 *            of type {@link SubmitSM}
	 * @return byte array containing the message payload
	 * @throws ValueNotSetException
	 *             in case if message or message payload OT is not set in PDU.
	 * @throws NotEnoughDataInByteBufferException
	 * @throws TerminatingZeroNotFoundException
	 * @throws WrongLengthOfStringException
	 */
	private byte[] getMessageFromSubmitSm(SubmitSM request) throws ValueNotSetException,
			NotEnoughDataInByteBufferException, TerminatingZeroNotFoundException, WrongLengthOfStringException {

		// TODO: handle 64k bytes check scenario where message or message
		// payload is in its optional parameters tags

		byte[] message = null;
		if (request.hasMessagePayload()) {
			// message_payload takes precedence over short_message.
			message = request.getMessagePayload().getBuffer();
		} else {
			// The short_message field is reached by removing the preceding submit_sm fields in
			// layout order. Any change to this order misreads the payload.
			ByteBuffer bb = request.getBody();

			// Skip the mandatory fields preceding the short message
			bb.removeCString();

			// source_addr_ton, source_addr_npi and source_addr.
			request.getSourceAddr().setData(bb);

			request.getDestAddr().setData(bb);

			// esm_class, protocol_id and priority_flag.
			bb.removeByte();
			bb.removeByte();
			bb.removeByte();
			// schedule_delivery_time and validity_period.
			bb.removeCString();
			bb.removeCString();
			// registered_delivery, replace_if_present_flag, data_coding and sm_default_msg_id.
			bb.removeByte();
			bb.removeByte();
			bb.removeByte();
			bb.removeByte();
			// sm_length is unsigned, 0 to 255, and that many bytes are read.
			message = bb.removeBuffer(getIntFromByte(bb.removeByte())).getBuffer();
		}
		myLogger.log(Level.FINER,
				"Getting Message from submit_sm : " + ByteArrayToStringConverter.getStringInHexFromBytes(message));
		return message;
	}

	/**
	 * @param data
	 * @return the unsigned value of the byte
	 */
	private int getIntFromByte(byte data) {

		// Signed to unsigned, e.g. -116 becomes 140.
		if (data < 0) {
			return 256 + data;
		}
		return data;
	}

	/**
	 * This method first finds out the data coding scheme from the received
	 * {@link SubmitSM} PDU. Based on the coding scheme data decoding is done.
	 * 
	 * @param messageRequestInBytes
	 *            of type byte array.
	 * @param submitSm
	 *            object retrieved from the {@link SubmitSM} PDU received from
	 *            SMSC.
	 * @return final message in string as extracted from the received PDU.
	 * @throws Exception
	 */
	private String getAsciiMessage(byte[] messageRequestInBytes, SubmitSM submitSm) throws Exception {

		String message = null;
		byte dataCoding;

		dataCoding = submitSm.getDataCoding();

		myLogger.log(Level.FINER, "Data coding scheme is:" + dataCoding + ",input message is:"
				+ ByteArrayToStringConverter.getStringInHexFromBytes(messageRequestInBytes));
		// An explicit data_coding of 8, 1 or 3 overrides the configured encoding. Other values,
		// including 0, use encodingType, which must be non-null then.
		if (dataCoding == 8) // UCS-2 Character Set for DCS set to 0x8
		{

			UCS2Converter ucs2Converter = new UCS2Converter();
			message = new String(ucs2Converter.covertUnicodeToAscii(messageRequestInBytes));
		} else if (dataCoding == 1) // US-ASCII Character Set for DCS set to 0x1
		{
			message = new String(messageRequestInBytes, "ASCII");
		} else if (dataCoding == 3) // ISO-LATIN1 Character Set for DCS set to 0x3
		{
			message = new String(messageRequestInBytes, "ISO8859_1");
		} else if (encodingType.equals("US-ASCII")) {
			message = new String(messageRequestInBytes, "ASCII");
		} else if (encodingType.equals("ISO-LATIN-1")) {
			message = new String(messageRequestInBytes, "ISO8859_1");
		} else if (encodingType.equals("GSM")) {
			GSMConverter gsmConverter = new GSMConverter();
			message = new String(gsmConverter.convertGSMToAsciiCharacters(messageRequestInBytes, myLogger));
		} else if (encodingType.equals("UCS-2")) {

			UCS2Converter ucs2Converter = new UCS2Converter();
			message = new String(ucs2Converter.covertUnicodeToAscii(messageRequestInBytes));
		}
		myLogger.log(Level.FINER, "Data coding scheme is:" + dataCoding + ",final message is:" + message);

		return message;
	}

	/**
	 * Prepares Submit_sm_resp PDU and sends the response to submit_sm
	 */
	private void sendSubmitSmResponse(CacheObject object) {
		// Every fragment gets the same reply: status 0 and message_id "0".
		SubmitSMResp submitSmResp = (SubmitSMResp) object.getRequest().getResponse();
		submitSmResp.setCommandStatus(0);
		try {
			submitSmResp.setMessageId("0");
		} catch (WrongLengthOfStringException e) {
			myLogger.log(Level.SEVERE, "Wrong length in message_id while sending submit_sm_resp for fragments.", e);
			// This should never occur for message id "0".
		}
		myLogger.log(Level.FINER, "Sending submit_sm response.");
		object.getSession().send(submitSmResp);
	}
}
