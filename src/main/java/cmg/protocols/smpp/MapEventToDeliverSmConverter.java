package cmg.protocols.smpp;

import cmg.protocols.smpp.gsm.GSMCompressorUnpacker;
import cmg.protocols.smpp.gsm.GSMConverter;
import cmg.protocols.smpp.longsms.sar.SARFragment;
import cmg.protocols.smpp.longsms.sar.SARFragmentation;
import cmg.protocols.smpp.longsms.udh.UDHFragmentation;
import cmg.protocols.smpp.ucs.UCS2Converter;
import cmg.protocols.smpp.validations.ValidateDeliverSm;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.smsserver.SmsServer;
import cmg.stdapp.smsserver.TransactionExpire;
import cmg.util.ByteArrayToStringConverter;

import com.logica.smpp.Data;
import com.logica.smpp.pdu.DeliverSM;
import com.logica.smpp.pdu.IntegerOutOfRangeException;
import com.logica.smpp.pdu.WrongLengthOfStringException;
import com.logica.smpp.pdu.tlv.WrongLengthException;
import com.logica.smpp.util.ByteBuffer;

import java.util.Arrays;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * <code> </code> converts the MapEvent format to <tt>Deliver SM</tt>. After the conversion is
 * complete it sends the Deliver_SM through the given SMSC session.
 * </p>
 * The Source Address and Destination Address of the <tt>Deliver SM</tt> are constructed from the
 * fields of the MapEvent passed to the <tt>convert</tt> method and then set to the Deliver SM object.
 * In order to use this class create an instance of the class and pass the required parameters.
 *
 */

public class MapEventToDeliverSmConverter {

	private String encodingType;

	private boolean sevenbitPacking;

	private Logger myLogger;

	/**
	 * This is the size of the fragment as per the data-coding scheme.
	 * It defaults to the plain SMS size "140 octets" and is set by the constructor.
	 */
	private int fragmentSize = 140;

	private String fragmentType;

	private SmsServer server;

	private int sequenceNumber;

	/**
	 * The sequence counter starts at the server's current correlation id. Sends made with a
	 * transaction write the advanced counter back to the server, so converters sharing one server
	 * continue from one another's values.
	 */
	public MapEventToDeliverSmConverter(String encodingType, boolean sevenbitPacking, SmsServer server, String fragmentType,
			int fragmentSize, Logger logger) {
		this.encodingType = encodingType;
		this.sevenbitPacking = sevenbitPacking;
		this.fragmentSize = fragmentSize;
		this.fragmentType = fragmentType;
		this.myLogger = logger;
		this.server = server;
		this.sequenceNumber = server.getCorrelationId();
	}

	/**
	 * This method calls the method to convert the MapEvent into deliver_sm and
	 * then valiates and set these values
	 * in deliver_sm. After the parameters are set this method sends the delver_sm to SMSCSession for
	 * sending to correspondent SMS Center.
	 * @throws Exception if some fields are incorrect or not present.
	 */
	public int createAndSenddeliverSm(MapEvent event, SMSCSession session, Transaction transaction, int refNum) throws Exception {
		// Events whose command_id is not deliver_sm are skipped, and zero messages are reported as
		// sent.
		if (checkEventForDeliverSmCommand(event)) {
			return convert(event, session, transaction, refNum);
		} else {
			return 0;
		}
	}

	public int convert(MapEvent event, SMSCSession session, Transaction transaction, int refNum) throws Exception {
		DeliverSM deliverSm = new DeliverSM();

		ValidateDeliverSm.validate(event);

		// The event's sequence_number is set here but is replaced in sendDeliverSm before each
		// send. A missing value throws NullPointerException when unboxed.
		addHeaderParameters(deliverSm, event);

		// Order matters. The mandatory step sets data_coding and esm_class, which sendAsFragments
		// reads. SAR values from the event are set before the SAR path overwrites them per
		// fragment.
		addMandatoryParameters(deliverSm, event);

		addOptionalParameters(deliverSm, event);

		return sendAsFragments(deliverSm, event, session, transaction, refNum++);
	}

	private boolean checkEventForDeliverSmCommand(MapEvent event) {
		// Command id 5 is the SMPP deliver_sm command. A command_id that is not an Integer throws
		// ClassCastException.
		if (event.containsKey("command_id") && (Integer) event.get("command_id") == Data.DELIVER_SM) 
			return true;
		else 
			return false;
	}

	/**
	 * After encoding of the message from a String object to byte values this method decides whether to send the whole
	 * fragment in one DeliverSm or fragment the message into SAR or UDH fragments.
	 * 
	 * If fragmentation is not disabled this method initiates fragmentation of the message and sends each fragmented
	 * DeliverSm one by one.
	 * 
	 * If the fragmentation is disabled this method sends the whole message in one deliver_sm to the SMSC.
	 * 
	 * @return the number of deliver_sm sent.
	 */
	private int sendAsFragments(DeliverSM deliverSm, MapEvent event, SMSCSession session, Transaction transaction,
			int refNum)
			throws Exception {

		// This is read before encoding. The encoding is chosen from this value, but
		// getEncodedMessage may store a different data_coding on deliverSm, and that stored value
		// is what gets sent.
		byte dataCoding = deliverSm.getDataCoding();

		boolean isShortMessage = isShortMessage(event);
		String message = getInputMessage(event, isShortMessage);

		byte[] encodedMessage = getEncodedMessage(deliverSm, message, dataCoding);
		myLogger.log(Level.FINER, "MapEventToDeliverSM...Message encoded ..."
				+ ByteArrayToStringConverter.getStringInHexFromBytes(encodedMessage));

		// One TransactionExpire serves every fragment of this message, and each send registers its
		// own sequence number with it.
		TransactionExpire transactionExpire = null;
		if (transaction != null) {
			transactionExpire = new TransactionExpire(transaction);
		}

		// Only messages strictly below fragmentSize go out whole. With 140, a 139-byte message
		// goes in one PDU and a 140-byte one is fragmented. With no fragment type or "None", the
		// message is sent whole at any length. Packing happens after this check, so the unpacked
		// length is what gets compared.
		if (encodedMessage.length < this.fragmentSize || fragmentType == null || fragmentType.equals("None")) {
			if (this.sevenbitPacking) {
				// encode the message and reduce the length of the octects 
				encodedMessage = GSMCompressorUnpacker.compressUDH(encodedMessage, 0, myLogger);
			}

			setMessageInDeliverSm(deliverSm, encodedMessage, isShortMessage);

			myLogger.log(Level.FINER, "MapEventToDeliverSM...Unfragmented Message sent ..."
					+ ByteArrayToStringConverter.getStringInHexFromBytes(encodedMessage));

			sendDeliverSm(deliverSm, transactionExpire, session, transaction);

			return 1;

		} else {
			// The same DeliverSM is reused for every fragment. SAR parameters and message body are
			// overwritten just before each send.
			if (this.fragmentType.equals("SAR")) {
				Vector fragmentedMessagesVector = new SARFragmentation(encodedMessage, refNum, this.fragmentSize,
						sevenbitPacking, this.myLogger).getSARFragments();

				// A single SAR fragment is sent without taking SAR parameters from the fragment.
				if (fragmentedMessagesVector.size() != 1) {
					for (SARFragment sarFragmentedMessage : (Vector<SARFragment>) fragmentedMessagesVector) {
						setSARParameters(deliverSm, sarFragmentedMessage.getRefNum(),
								sarFragmentedMessage.getTotalSegments(), sarFragmentedMessage.getSeqNum());

						setMessageInDeliverSm(deliverSm, sarFragmentedMessage.getData(), isShortMessage);

						myLogger.log(
								Level.FINER,
								"MapEventToDeliverSM...Multiple fragments of SAR Message sent ..."
										+ ByteArrayToStringConverter.getStringInHexFromBytes(encodedMessage));

						sendDeliverSm(deliverSm, transactionExpire, session, transaction);

					}
				} else {
					setMessageInDeliverSm(deliverSm, ((SARFragment) fragmentedMessagesVector.get(0)).getData(),
							isShortMessage);

					myLogger.log(
							Level.FINER,
							"MapEventToDeliverSM...Unfragmented SAR Message sent ..."
									+ ByteArrayToStringConverter
											.getStringInHexFromBytes(((SARFragment) fragmentedMessagesVector.get(0))
													.getData()));

					sendDeliverSm(deliverSm, transactionExpire, session, transaction);
				}
				return fragmentedMessagesVector.size();
			} else if (this.fragmentType.equals("UDH")) {
				// This is true when the incoming esm_class already carries the UDHI bit 0x40. The
				// flag is passed to the fragmenter.
				boolean esmClassUDHIBit = ((deliverSm.getEsmClass() & 0x40) == 0x40);
				
				UDHFragmentation fragmentation = new UDHFragmentation(encodedMessage, refNum, this.fragmentSize, this.sevenbitPacking, 
						esmClassUDHIBit, myLogger);
				Vector fragmentedMessagesVector = fragmentation.fragment();
				
				if (esmClassUDHIBit)
					deliverSm.setEsmClass((byte)(deliverSm.getEsmClass() | 0x40)); 

				// send each fragmented part to SMSC with only setting the message in delivery_sm
				if (fragmentedMessagesVector.size() != 1) {
					for (byte[] fragment : (Vector<byte[]>) fragmentedMessagesVector) {
						// set to true here as the fragmentation of the message have already taken place
						deliverSm.setEsmClass((byte)(deliverSm.getEsmClass() | 0x40));

						setMessageInDeliverSm(deliverSm, fragment, isShortMessage);

						myLogger.log(Level.FINER,
								"MapEventToDeliverSM...Multiple fragments of SAR Message sent ..."
										+ ByteArrayToStringConverter.getStringInHexFromBytes(fragment));

						sendDeliverSm(deliverSm, transactionExpire, session, transaction);
					}
				} else {
					setMessageInDeliverSm(deliverSm, (byte[])fragmentedMessagesVector.get(0), isShortMessage);

					myLogger.log(
							Level.FINER,
							"MapEventToDeliverSM...Single fragment of UDH Message sent ..."
									+ ByteArrayToStringConverter
											.getStringInHexFromBytes((byte[])fragmentedMessagesVector.get(0)));

					sendDeliverSm(deliverSm, transactionExpire, session, transaction);
				}
				// Returns the fragment count, which equals the number of sends made.
				return fragmentedMessagesVector.size();
			} else {
				// Any fragment type other than None, SAR or UDH sends nothing and returns 0.
				return 0;
			}
		}
	}

	private void sendDeliverSm(DeliverSM fragmentedDeliverSM, TransactionExpire transactionExpire,
			SMSCSession session, Transaction transaction) {
		// Only sends with a transaction take a fresh correlation id from the server, register an
		// expiry and write the counter back. Without a transaction, this instance's own counter is
		// used and the server is left unchanged.
		if (transaction != null) {
			// sequence number of this deliver_sm is set by the SMSC Correlation Id
			this.sequenceNumber = server.getCorrelationId();

			// set the transaction parameters, like sequence number and expiry time
			transactionExpire.addSequenceNumber(this.sequenceNumber);
			// The expiry is the current time plus the server's SMSC response timer, keyed by this
			// fragment's sequence number.
			transactionExpire.setExpiryTime(System.currentTimeMillis() + server.getSmscResponseTimer(), this.sequenceNumber);

			// add the TransactionExpires to the TransactionExpire scheduler
			server.getExpirySchedular().add(transactionExpire, this.sequenceNumber);
		}

		// and set the sequence number in DeliverSm
		fragmentedDeliverSM.setSequenceNumber(this.sequenceNumber);

		// now send the SMS to SMSC.
		session.send(fragmentedDeliverSM);

		// increment and check the correlation id.
		this.sequenceNumber++;
		// Integer.MAX_VALUE is never used as a sequence number. After 2147483646 is sent, the
		// counter wraps so the next value is 1.
		if (this.sequenceNumber == Integer.MAX_VALUE)
			this.sequenceNumber = 1;

		if (transaction != null) {
			// set the new correlation id in SMSC.
			server.setCorrelationId(this.sequenceNumber);
		}

	}

	/**
	 * A non-empty short_message wins. An empty one falls through to message_payload, and with
	 * neither present the send fails.
	 */
	private String getInputMessage(MapEvent event, boolean isShortMessage) throws Exception {
		if (isShortMessage) {
			myLogger.log(Level.FINER, "Short message to be delivered.." + event.get("short_message"));
			return (String) event.get("short_message");
		} else if (event.containsKey("message_payload")) {
			myLogger.log(Level.FINER, "Payload message to be delivered.." + event.get("message_payload"));
			return (String) event.get("message_payload");
		} else {
			myLogger.log(Level.SEVERE,
					"Either 'short_message' or 'message_payload' must be set in the map-event.");
			throw new Exception("Either 'short_message' or 'message_payload' must be set in the map-event.");
		}
	}

	private boolean isShortMessage(MapEvent event) {
		// The value is read through toString, so a non-String short_message still counts when its
		// text is non-empty.
		return event.containsKey("short_message") && event.get("short_message").toString().length() > 0;
	}

	private void addHeaderParameters(DeliverSM deliverSm, MapEvent event) {
		deliverSm.setSequenceNumber((Integer) event.get("sequence_number"));
	}

	/**
	 * This method sets the mandatory values in <tt>deliver_SM</tt> object. They are taken from the address, class
	 * and coding fields of the given MapEvent.
	 * 
	 * @param event is the MapEvent object from which the data is to be fetched.
	 * @exception WrongLengthOfStringException is thrown if the corresponding values for the fields were longer than
	 *                the limit.
	 * @throws Exception
	 */
	private void addMandatoryParameters(DeliverSM deliverSm, MapEvent event) throws Exception {
		// optional - if this field is not set the server will set this field
		if (event.containsKey("service_type"))
			deliverSm.setServiceType((String) event.get("service_type"));

		// byteValue keeps only the low 8 bits, so 255 becomes -1 with the same bit pattern and 300
		// becomes 44. A missing key throws NullPointerException.
		byte sourceNpi = ((Integer) event.get("source_addr_npi")).byteValue();
		byte sourceTon = ((Integer) event.get("source_addr_ton")).byteValue();
		String sourceAddr = event.get("source_addr").toString();

		deliverSm.setSourceAddr(sourceTon, sourceNpi, sourceAddr);
		myLogger.log(Level.FINER, "Source address is set.." + sourceAddr);

		byte destNpi = ((Integer) event.get("dest_addr_npi")).byteValue();
		byte destTon = ((Integer) event.get("dest_addr_ton")).byteValue();
		String destAddr = event.get("destination_addr").toString();

		deliverSm.setDestAddr(destTon, destNpi, destAddr);
		myLogger.log(Level.FINER, "Destination address is set.." + destAddr);

		deliverSm.setEsmClass(((Integer) event.get("esm_class")).byteValue());
		deliverSm.setProtocolId(((Integer) event.get("protocol_id")).byteValue());
		deliverSm.setPriorityFlag(((Integer) event.get("priority_flag")).byteValue());
		deliverSm.setRegisteredDelivery(((Integer) event.get("registered_delivery")).byteValue());
		myLogger.log(Level.FINER, "ESM class, proptocolID, priority flag, registered delivery are set.");

		// This may be replaced in getEncodedMessage for any data coding other than 1, 3 and 8.
		deliverSm.setDataCoding(((Integer) event.get("data_coding")).byteValue());

		myLogger.log(Level.FINER, "message is set in deliver SM");
	}

	/** 
	 * This method encodes the incoming message according to the dataCoding scheme and returns as byte array.
	 * 
	 */
	public byte[] getEncodedMessage(DeliverSM fragmentedDeliverSM, String message, byte dataCoding) throws Exception {
		byte[] messageBytes = null;

		myLogger.log(Level.FINER, "Data coding=" + dataCoding + ",encoding=" + this.encodingType
				+ ",Message to be encoded=" + message);

		// Data codings 8, 1 and 3 fix the encoding and ignore encodingType. Any other value
		// encodes by encodingType and rewrites data_coding to match, with GSM used when no
		// encoding is configured.
		if (dataCoding == 8) {
			messageBytes = new UCS2Converter().convertAsciiToUnicode(message);

		} else if (dataCoding == 1) {
			messageBytes = message.getBytes("ASCII");

		} else if (dataCoding == 3) {
			messageBytes = message.getBytes("ISO8859_1");
		} else if (this.encodingType == null || this.encodingType.equals("GSM")) {
			messageBytes = new GSMConverter().convertAsciiToGSMCharacters(message, this.myLogger);
			fragmentedDeliverSM.setDataCoding((byte) 0);
		} else {
			// encode with the configured encoding type and set the matching data coding
			if (this.encodingType.equals("US-ASCII")) {
				messageBytes = message.getBytes("ASCII");
				fragmentedDeliverSM.setDataCoding((byte) 1);

			} else if (this.encodingType.equals("ISO-LATIN-1")) {
				messageBytes = message.getBytes("ISO8859_1");
				fragmentedDeliverSM.setDataCoding((byte) 3);

			} else if (this.encodingType.equals("UCS-2")) {
				messageBytes = new UCS2Converter().convertAsciiToUnicode(message);
				fragmentedDeliverSM.setDataCoding((byte) 8);
			} 
		}
		myLogger.log(Level.FINER, "Message bytes of encoded message..."
				+ ByteArrayToStringConverter.getStringInHexFromBytes(messageBytes));
		return messageBytes;
	}

	/**
	 * Check for the length of the message bytes and set the message in Deliver SM
	 * 
	 * @param deliverSm
	 * @param messageBytes
	 * @param isShortMessage
	 * @throws Exception
	 */
	private void setMessageInDeliverSm(DeliverSM deliverSm, byte[] messageBytes, boolean isShortMessage)
			throws Exception {
		myLogger.log(Level.FINER, "Setting message in deliver_sm...." + isShortMessage);
		// A short message is written as one raw body. The mandatory fields are appended in
		// deliver_sm order from values already on deliverSm, followed by sm_length and the text,
		// so those fields must be set before this call.
		if (isShortMessage) {
			ByteBuffer byteBuffer = new ByteBuffer();
			byteBuffer.appendCString(deliverSm.getServiceType());
			byteBuffer.appendBuffer(deliverSm.getSourceAddr().getData());
			byteBuffer.appendBuffer(deliverSm.getDestAddr().getData());
			byteBuffer.appendByte(deliverSm.getEsmClass());
			byteBuffer.appendByte(deliverSm.getProtocolId());
			byteBuffer.appendByte(deliverSm.getPriorityFlag());
			byteBuffer.appendCString(deliverSm.getScheduleDeliveryTime());
			byteBuffer.appendCString(deliverSm.getValidityPeriod());
			byteBuffer.appendByte(deliverSm.getRegisteredDelivery());
			byteBuffer.appendByte(deliverSm.getReplaceIfPresentFlag());
			byteBuffer.appendByte(deliverSm.getDataCoding());
			byteBuffer.appendByte(deliverSm.getSmDefaultMsgId());

			int smLength = messageBytes.length;
			// sm_length is one octet, so longer bodies are cut. A 300-byte message sends only its
			// first 254 bytes.
			if (smLength > 254) {
				//Reduce the length of SM length and truncate the message body
				messageBytes = Arrays.copyOfRange(messageBytes, 0, 254);
				smLength = 254;
			}

			byte messageLenByte = encodeUnsigned((short)smLength);
			byteBuffer.appendByte(messageLenByte);

			byteBuffer.appendBuffer(new ByteBuffer(messageBytes));
			deliverSm.setBody(byteBuffer);
		} else {
			// Payload messages go into message_payload with no length cut.
			deliverSm.setMessagePayload(new ByteBuffer(messageBytes));
		}

		myLogger.log(Level.FINER, "Message set in deliver_sm");
	}

	private void setMessageInDeliverSm(DeliverSM fragmentedDeliverSM, MapEvent event,
			byte dataCoding) throws Exception {
		

		if (event.containsKey("short_message") && ((String) event.get("short_message")).length() != 0) {
			String message = (String) event.get("short_message");
			
			if (message.length() > 254)
				message = message.substring(0, 254);

			fragmentedDeliverSM.setShortMessage(message);

		} else if (event.containsKey("message_payload")) {

			fragmentedDeliverSM.setMessagePayload(new ByteBuffer(event.get("message_payload").toString().getBytes()));

		}
	}

	/**
	 * Maps 0..255 to the signed byte with the same bits. For example, 254 gives -(256-254) = -2,
	 * which is 0xFE.
	 */
	private static byte encodeUnsigned(short c) {

		if (c < 128)
			return (byte)c;
		
		return (byte) -(256 - c);
	}

	/**
	 * This method sets the optional parameters of <tt>Deliver SM</tt> object. These are needed if certain TLV
	 * parameters are to be set for the objects, like - callback_num, message_state, receipted_message_id
	 * 
	 * The values for the TLVs are taken from the given <tt>MapEvent</tt>. If a particular
	 * field is not found in this object then the corresponding TLV is not set.
	 * 
	 * @param event is name/value pair which is used for setting the values of optional parameters.
	 */
	private void addOptionalParameters(DeliverSM fragmentedDeliverSM, MapEvent event) throws WrongLengthOfStringException,
			IntegerOutOfRangeException {
		// user_message_reference
		Integer userMessageReference = (Integer) event.get("user_message_reference");
		// Integers are narrowed with shortValue, which keeps the low 16 bits, so 70000 becomes
		// 4464.
		if (userMessageReference != null)
			fragmentedDeliverSM.setUserMessageReference(userMessageReference.shortValue());

		// source_port
		Integer sourcePort = (Integer) event.get("source_port");
		if (sourcePort != null)
			fragmentedDeliverSM.setSourcePort(sourcePort.shortValue());

		// destination_port
		Integer destinationPort = (Integer) event.get("destination_port");
		if (destinationPort != null)
			fragmentedDeliverSM.setDestinationPort(destinationPort.shortValue());

		// sar_msg_ref_num
		Integer sarMsgRefNum = (Integer) event.get("sar_msg_ref_num");
		// A present sar_msg_ref_num requires sar_total_segments and sar_segment_seqnum as well. If
		// either is missing, a NullPointerException is thrown.
		if (sarMsgRefNum != null) {
			// sar_total_segments
			byte sarTotalSegments = ((Integer) event.get("sar_total_segments")).byteValue();

			// sar_segment_seqnum
			byte sarSegmentSeqnum = ((Integer) event.get("sar_segment_seqnum")).byteValue();

			setSARParameters(fragmentedDeliverSM, sarMsgRefNum.shortValue(), sarTotalSegments, sarSegmentSeqnum);
		}

		// privacy_indicator
		Integer privacyIndicator = (Integer) event.get("privacy_indicator");
		if (privacyIndicator != null)
			fragmentedDeliverSM.setPrivacyIndicator(privacyIndicator.byteValue());

		// payload_type
		Integer payloadType = (Integer) event.get("payload_type");
		if (payloadType != null)
			fragmentedDeliverSM.setPayloadType(payloadType.byteValue());

		// callback_num
		String callbackNum = (String) event.get("callback_num");
		// A blank string makes getByteBuffer return null, and that null is still passed to the
		// setter.
		if (callbackNum != null)
			fragmentedDeliverSM.setCallbackNum(getByteBuffer(callbackNum));

		// source_subaddress
		String sourceSubaddress = (String) event.get("source_subaddress");
		if (sourceSubaddress != null)
			fragmentedDeliverSM.setSourceSubaddress(getByteBuffer(sourceSubaddress));

		// dest_subaddress
		String destSubaddress = (String) event.get("dest_subaddress");
		if (destSubaddress != null)
			fragmentedDeliverSM.setDestSubaddress(getByteBuffer(destSubaddress));

		// language_indicator
		Integer languageIndicator = (Integer) event.get("language_indicator");
		if (languageIndicator != null)
			fragmentedDeliverSM.setLanguageIndicator(languageIndicator.byteValue());

		// its_session_info
		Integer itsSessionInfo = (Integer) event.get("its_session_info");
		// The value is narrowed to a byte first, so only the low 8 bits survive, sign-extended.
		// For example, 200 becomes -56.
		if (itsSessionInfo != null)
			fragmentedDeliverSM.setItsSessionInfo((short) itsSessionInfo.byteValue());

		// network_error_code
		String networkErrorCode = (String) event.get("network_error_code");
		if (networkErrorCode != null)
			fragmentedDeliverSM.setNetworkErrorCode(getByteBuffer(networkErrorCode));

		// message_state
		Integer messageState = (Integer) event.get("message_state");
		if (messageState != null)
			fragmentedDeliverSM.setMessageState(messageState.byteValue());

		// receipted_message_id
		String receiptedMessageId = (String) event.get("receipted_message_id");
		// A receipted_message_id of the wrong length is dropped, and the PDU is sent without it.
		if (receiptedMessageId != null) {
			try {
				fragmentedDeliverSM.setReceiptedMessageId(receiptedMessageId);
			} catch (WrongLengthException e) {
				// we will ignore this exception and continue
			}
		}
	}

	/**
	 * This method sets the following TLVs that are used for message concatenation with 16 bts reference number. The
	 * following different TLV parameters uses this concatenation mechanism and hence only concatennation mechanism is
	 * used.
	 * 
	 * <li/>sar_total_segments
	 * <li/>sar_segment_seqnum
	 * <li/>sar_msg_ref_num
	 * 
	 * @param refNum
	 * @param totalSegments
	 * @param sequence
	 */
	private void setSARParameters(DeliverSM fragmentedDeliverSM, short refNum, byte totalSegments, byte sequence)
			throws IntegerOutOfRangeException {
		// sar_total_segments
		fragmentedDeliverSM.setSarTotalSegments((short) totalSegments);

		// sar_segment_seqnum
		fragmentedDeliverSM.setSarSegmentSeqnum((short) sequence);

		// sar_msg_ref_num
		fragmentedDeliverSM.setSarMsgRefNum(refNum);
	}

	/**
	 * This method returns a <tt>ByteBuffer</tt> object from a <tt>String</tt> object.
	 * 
	 * @param str specifies the <tt>String</tt> from which the <tt>ByteBuffer</tt> is to be constructed.
	 * @return <tt>ByteBuffer</tt> object if the specified <tt>String</tt> is not <tt>null</tt> or empty else returns a
	 *         null.
	 */
	private ByteBuffer getByteBuffer(String str) {
		// Because of trim, whitespace-only input also yields null.
		if (str == null || str.trim().equals(""))
			return null;

		ByteBuffer byteBuffer = new ByteBuffer();
		byteBuffer.appendString(str);

		return byteBuffer;
	}
}
