/*
 * Converts one QMP message between raw bytes and a MapEvent of named parameters by pairing two
 * packet objects, a header and a request body, which each subclass supplies in its constructor.
 * Inbound bytes go through prepareInstance(byte[]), which splits off a fixed-length header, reads
 * the body length from it, hands each part to its packet and then runs validateRequest. decode
 * then merges the parameters both packets parsed into one event. Outbound, encode asks both
 * packets for bytes, patches a length into the header, runs validateResponse and joins the two.
 * decodeReceiverResponse reads a reply in the same header-then-body order, and decodeList flattens
 * packet elements into parameters.
 */
package ericsson.services.mms.gtp.quota.requests;

import cmg.protocols.gtp.GTPPayLoadValidationException;
import cmg.protocols.gtp.GTPUtil;
import cmg.protocols.gtp.IllegalTypeFormatException;
import cmg.protocols.gtp.requests.GTPPayLoad;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapEventFactory;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;
import ericsson.services.mms.gtp.quota.packets.QMPPacketBase;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPElement;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPGroupedBaseAttribute;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Subclasses fix the header lengths and the checks, and must set header and request before decode,
 * encode or either prepareInstance is called, since all of these dereference both fields.
 */
public abstract class QMPBaseRequest implements GTPPayLoad {
	private String requestName;
	/**
	 * Each packet keeps both incoming parsed elements and outgoing generated ones, so one instance
	 * can carry a request and its reply.
	 */
	protected QMPPacketBase header;
	protected QMPPacketBase request;
	protected Logger myLogger;

	protected abstract void validateResponse() throws QMPValidationException;

	protected abstract void validateRequest() throws QMPValidationException;

	protected abstract int getHeaderLength();
	
	protected abstract int getResponseHeaderLength();

	public QMPBaseRequest(String requestName, Logger logger) {
		this.requestName = requestName;
		myLogger = logger;
	}

	/**
	 * Must follow prepareInstance, because it reads what the packets parsed; header parameters are
	 * added first, then body parameters, into a fresh event.
	 */
	public MapEvent decode() throws GTPPayLoadValidationException {

		MapEvent returnEvent = MapEventFactory.createDummyMapEvent();
		try {
			returnEvent.addParameters(header.getIncomingEvent());
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Received QMP Header Input Parameters");
				myLogger.finer(header.getIncomingEvent().toString());
			}

			returnEvent.addParameters(request.getIncomingEvent());
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Received QMP Request Parameters");
				myLogger.finer(request.getIncomingEvent().toString());
			}
			return returnEvent;
		} catch (Exception e) {
			myLogger.severe("Encountered a severe error in QMP Packet decoding :" + e.getMessage());
			// Every failure becomes a GTPPayLoadValidationException; only a QMPValidationException
			// passes on its error attribute, and only when one is set.
			if (e instanceof QMPValidationException) {
				QMPValidationException ex = (QMPValidationException) e;
				if(ex.getErrorAttribute() != null){
					throw new GTPPayLoadValidationException(ex.getMessage(), ex.getErrorAttribute());
				}				
				else{
					throw new GTPPayLoadValidationException(ex.getMessage());
				}
			} else {
				throw new GTPPayLoadValidationException(e.getMessage());
			}
		}
	}

	public byte[] encode(MapEvent mapevent) throws GTPPayLoadValidationException {
		byte[] returnArray;
		try {
			// Generate bytes for the Header
			returnArray = header.generateOutgoingBytes(mapevent);
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("QMP Header response Parameters");
				printList("QMP Header response Parameters", header.getOutgoingRequest());
			}

			// Generate and append the remaining bytes
			byte[] secondArray = request.generateOutgoingBytes(mapevent);
			// The length field covers the request bytes plus two more octets
			int length = secondArray.length + 2;

			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("QMP Header response Parameters");
				printList("QMP Header response Parameters", request.getOutgoingRequest());
			}

			// The length is stored big-endian in header octets 1 and 2: a 298-byte body gives 300,
			// stored as 1 (300/256) and 44 (300%256). A length above 65535 does not fit and keeps
			// only its low 16 bits.
			returnArray[1] = (byte) (length / 256);
			returnArray[2] = (byte) (length % 256);

			// Runs after both packets have produced output, since subclasses inspect the outgoing
			// elements; a failure throws before any bytes are returned.
			validateResponse();

			ByteBuffer returnBuffer = ByteBuffer.allocate(returnArray.length + secondArray.length);
			returnBuffer.put(returnArray);
			returnBuffer.put(secondArray);
			
			return returnBuffer.array();

		} catch (QMPValidationException qmpE) {
			throw new GTPPayLoadValidationException(qmpE.getMessage());
		}

	}

	/**
	 * Parses an inbound packet: the first getHeaderLength() bytes are the header, and the header
	 * element with code 61183 gives the body size in bytes with no two-octet adjustment, unlike
	 * decodeReceiverResponse.
	 */
	public void prepareInstance(byte[] incomingData) throws QMPValidationException {

		byte[] headerBytes = new byte[getHeaderLength()];
		GTPUtil.moveBytestoArray(incomingData, headerBytes, 0, 0, headerBytes.length);
		header.prepareInstance(headerBytes);
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("QMP Header Input Parameters");
			printList("QMP Header Input Parameters", header.getIncomingRequest());
		}

		int lengthOfOtherBytes;
		try {
			lengthOfOtherBytes = header.getIncomingElementbyCode(61183)
					.getIntValue();
		} catch (IllegalTypeFormatException e) {
			throw new QMPValidationException(e.getMessage());
		}
		int startIndex = 0 + headerBytes.length;
		// Rejects a negative length or one running past the packet end: with 20 bytes and a 4-byte
		// header, 16 is accepted and 17 rejected. Bytes beyond the stated length are ignored.
		if (lengthOfOtherBytes < 0 || lengthOfOtherBytes > incomingData.length - startIndex) {
			throw new QMPValidationException("Invalid QMP request length " + lengthOfOtherBytes
					+ " for packet of " + incomingData.length + " bytes");
		}
		byte[] requestBytes = new byte[lengthOfOtherBytes];
		GTPUtil.moveBytestoArray(incomingData, requestBytes, startIndex, 0, requestBytes.length);
		request.prepareInstance(requestBytes);
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("QMP Request Input Parameters");
			printList("QMP Request Input Parameters", request.getIncomingRequest());
		}

		// Subclass checks run last, on a fully parsed header and body.
		validateRequest();
	}

	public byte[] getInputHeaderBytes() {
		return header.getInput();
	}

	public byte[] getInputProtocolBytes() {
		return request.getInput();
	}

	/**
	 * Rebuilds the inbound packet as header input followed by body input.
	 */
	public byte[] getInputPacket() {
		ByteBuffer returnBuffer = ByteBuffer
				.allocate(getInputHeaderBytes().length + getInputProtocolBytes().length);
		returnBuffer.put(getInputHeaderBytes());
		returnBuffer.put(getInputProtocolBytes());
		return returnBuffer.array();
	}

	@Override
	public String getName() {
		return requestName;
	}

	public byte[] getOutputHeaderBytes() {
		return header.getOutput();
	}

	/**
	 * Joins header output and body output; subclasses that produce no output override this to
	 * return null.
	 */
	@Override
	public byte[] getOutputPacket() {
		ByteBuffer returnBuffer = ByteBuffer.allocate(getOutputHeaderBytes().length
				+ getOutputProtocolBytes().length);
		returnBuffer.put(getOutputHeaderBytes());
		returnBuffer.put(getOutputProtocolBytes());
		return returnBuffer.array();
	}

	public byte[] getOutputProtocolBytes() {
		return request.getOutput();
	}

	/**
	 * Flattens the elements through decodeList only for the log line, so callers wrap it in a
	 * FINER check to skip that work.
	 */
	protected void printList(String logMessage, List<QMPElement> incomingRequest) {
		// Parse for nested information
		MapEvent tempEvent = decodeList(incomingRequest);
		myLogger.finer(logMessage + tempEvent.toString());
	}

	/**
	 * Builds both packets from a parameter map; a QMPValidationException from either is logged as
	 * a warning and rethrown with the same message.
	 */
	public void prepareInstance(MapEvent receivedRequest) throws QMPValidationException {

		try {
			header.prepareInstance(receivedRequest);
		} catch (QMPValidationException e) {
			myLogger.warning("Exception received while creating GTP header from request Map");
			throw new QMPValidationException(e.getMessage());
		}

		try {
			request.prepareInstance(receivedRequest);
		} catch (QMPValidationException e) {
			myLogger.warning("Exception received while creating GTP header from request Map");
			throw new QMPValidationException(e.getMessage());
		}

		// After both packets exist, the body's input length goes big-endian into header octets 2
		// and 3, and the array is set back on the header; a 260-byte body stores 1 and 4.
		byte[] headerBytes = header.getInput();
		int extensionTypeLength = request.getInput().length;
		headerBytes[2] = (byte) (extensionTypeLength / 256);
		headerBytes[3] = (byte) (extensionTypeLength % 256);

		header.setInput(headerBytes);
	}

	/**
	 * Each subclass returns a new instance of its own type built from the map or bytes; the
	 * receiving object lends only its logger.
	 */
	public abstract QMPBaseRequest getInstance(MapEvent incomingEventRequest) throws QMPValidationException;

	public abstract QMPBaseRequest getInstance(byte[] incomingByteRequest) throws QMPValidationException;

	// Utility method to decode request parameters
	public MapEvent decodeList(List<QMPElement> qmpElements){
		// Each non-grouped element becomes one parameter named after its attribute, its value
		// turned into text by the attribute's declared type, with any other type read as a string.
		// An empty list gives an empty event.
		MapEvent returnEvent = MapEventFactory.createDummyMapEvent();
		for (QMPElement indivisualElement : qmpElements) {
			try {
				if (!indivisualElement.getAttribute().isGrouped()) {
					if (indivisualElement.getAttribute().getType() == QMPConstants.Type.Int) {
						returnEvent.addParameter(indivisualElement.getAttribute().getName(), String
								.valueOf(indivisualElement.getIntValue()));
					} else if (indivisualElement.getAttribute().getType() == QMPConstants.Type.Bytes) {
						String convertedValue = GTPUtil
								.constructStringFromUnknownType(indivisualElement);
						returnEvent.addParameter(indivisualElement.getAttribute().getName(),
								convertedValue);
					} else if (indivisualElement.getAttribute().getType() == QMPConstants.Type.Long) {
						returnEvent.addParameter(indivisualElement.getAttribute().getName(), String
								.valueOf(indivisualElement.getLongValue()));
					} else if (indivisualElement.getAttribute().getType() == QMPConstants.Type.SignedInt) {
						returnEvent.addParameter(indivisualElement.getAttribute().getName(), String
								.valueOf(indivisualElement.getSignedIntValue()));
					} else if (indivisualElement.getAttribute().getType() == QMPConstants.Type.SignedLong) {
						returnEvent.addParameter(indivisualElement.getAttribute().getName(), String
								.valueOf(indivisualElement.getSignedLongValue()));
					} else {
						returnEvent.addParameter(indivisualElement.getAttribute().getName(),
								indivisualElement.getStringValue());
					}
				} else {
					// Element is Grouped!
					QMPGroupedBaseAttribute quotaRequestElements = (QMPGroupedBaseAttribute) indivisualElement
							.getAttribute();
					try {
						// A grouped attribute parses its element into several parameters, which
						// are merged into the result.
						returnEvent.addParameters(quotaRequestElements.parseElement(indivisualElement));
					} catch (QMPValidationException e) {
						// Grouped elements that fail to parse are skipped
						e.printStackTrace();
					}

				}
			} catch (IllegalTypeFormatException e) {
				// Elements with an unreadable value are skipped
			}

		}
		return returnEvent;
	}

	// Utility function to decode the data received from the Quota service
	public MapEvent decodeReceiverResponse(byte[] incomingData) throws QMPValidationException {

		// The reply header may be longer than the request header, so its own length is used, and
		// the header bytes are parsed as output, not input.
		byte[] headerBytes = new byte[getResponseHeaderLength()];
		MapEvent returnEvent = MapEventFactory.createDummyMapEvent();
		GTPUtil.moveBytestoArray(incomingData, headerBytes, 0, 0, headerBytes.length);
		header.generateOutputfromBytes(headerBytes);
		returnEvent.putAll(decodeList(header.getOutgoingRequest()));
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("QMP Header Output Parameters");
			printList("QMP Header Input Parameters", header.getOutgoingRequest());
		}

		int lengthOfOtherBytes; // the length field counts two octets beyond the request bytes
		try {
			// A stored length of 50 gives 48 body bytes; a stored value below 2 turns negative and
			// is rejected just below.
			lengthOfOtherBytes = header.getOutgoingElementbyCode(61183)
					.getIntValue()
					- 2;
		} catch (IllegalTypeFormatException e) {
			throw new QMPValidationException(e.getMessage());
		}
		int startIndex = 0 + headerBytes.length;
		// Same bounds rule as for inbound requests: the body must fit in the bytes left after the
		// reply header.
		if (lengthOfOtherBytes < 0 || lengthOfOtherBytes > incomingData.length - startIndex) {
			throw new QMPValidationException("Invalid QMP response length " + lengthOfOtherBytes
					+ " for packet of " + incomingData.length + " bytes");
		}
		byte[] requestBytes = new byte[lengthOfOtherBytes];
		GTPUtil.moveBytestoArray(incomingData, requestBytes, startIndex, 0, requestBytes.length);
		request.generateOutputfromBytes(requestBytes);
		returnEvent.putAll(decodeList(request.getOutgoingRequest()));
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("QMP Request Input Parameters");
			printList("QMP Request Input Parameters", request.getIncomingRequest());
		}
		return returnEvent;
	}
}
