/*
 * Handles a fixed-layout header rather than TLVs. A request is two 2-byte fields read at offsets 0
 * and 2. A response is one 1-byte field and two 2-byte fields packed into exactly five bytes. The
 * static models reach the base constructor through the getter overrides, so base validation,
 * mandatory checks and MapEvent conversion all run against these maps. The codes looked up here
 * (0xFFEE, 0xEEFF, 0xEFFE, 0x23) must match the codes the repository gives the named attributes,
 * because a key missing from a model makes get return null.
 */
package ericsson.services.mms.gtp.quota.packets;

import cmg.protocols.gtp.GTPUtil;
import cmg.services.mapevent.MapEvent;

import ericsson.services.mms.gtp.quota.QMPElementRepository;
import ericsson.services.mms.gtp.quota.QMPValidationException;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPAttribute;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPElement;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * There is no explicit constructor, so the implicit one calls the base no-arg constructor, which
 * reads the four models through the overridden getters. Class initialization has already filled
 * the static maps by then.
 */
public class QMPHeaderPacket extends QMPPacketBase {

	/**
	 * These maps are shared by every instance and captured by reference in the base constructor.
	 * They are built once in the static block below and keyed by the repository's attribute codes.
	 */
	protected static final Map<Integer, QMPAttribute> requestAttributeModel;
	protected static final Map<Integer, Boolean> requestMandatoryModel;
	protected static final Map<Integer, QMPAttribute> responseAttributeModel;
	protected static final Map<Integer, Boolean> responseMandatoryModel;

	static {
		requestAttributeModel = new HashMap<Integer, QMPAttribute>();
		QMPAttribute attributeRef;
		attributeRef = QMPElementRepository.getAttribute("MessageType");
		requestAttributeModel.put(attributeRef.getCode(), attributeRef);
		attributeRef = QMPElementRepository.getAttribute("Length");
		requestAttributeModel.put(attributeRef.getCode(), attributeRef);

		// Both request codes are mandatory, so checkMandatory fails if either one is absent from
		// incomingNameMapping.
		requestMandatoryModel = new HashMap<Integer, Boolean>();
		requestMandatoryModel.put(QMPElementRepository.getAttribute("MessageType").getCode(), true);
		requestMandatoryModel.put(QMPElementRepository.getAttribute("Length").getCode(), true);

		responseAttributeModel = new HashMap<Integer, QMPAttribute>();
		attributeRef = QMPElementRepository.getAttribute("GTPPrimeIEType");
		responseAttributeModel.put(attributeRef.getCode(), attributeRef);
		attributeRef = QMPElementRepository.getAttribute("Length");
		responseAttributeModel.put(attributeRef.getCode(), attributeRef);
		attributeRef = QMPElementRepository.getAttribute("ExtensionID");
		responseAttributeModel.put(attributeRef.getCode(), attributeRef);

		// All three response codes are mandatory, and validateList(..., false) checks them in both
		// generateOutputfromBytes and generateOutgoingBytes.
		responseMandatoryModel = new HashMap<Integer, Boolean>();
		responseMandatoryModel.put(QMPElementRepository.getAttribute("GTPPrimeIEType").getCode(), true);
		responseMandatoryModel.put(QMPElementRepository.getAttribute("Length").getCode(), true);
		responseMandatoryModel.put(QMPElementRepository.getAttribute("ExtensionID").getCode(), true);
	}

	/*
	 * Reads the fixed-layout header (message type, then length) into the
	 * given incomingRequest list.
	 */
	@Override
	protected void generateIncomingRequestList(byte[] buffer,
											   List<QMPElement> incomingRequest) throws QMPValidationException {
		// Offsets are fixed: bytes 0-1 go to the element under code 0xFFEE and bytes 2-3 to code
		// 0xEEFF, and anything past byte 3 is ignored. Unlike the base version, this does not
		// assign input; prepareInstance(byte[]) sets input before the call and validates
		// afterwards.
		int iStart = 0;
		int iEnd = 0;
		int countElemAdd = 0;
		byte[] bytearray;
		QMPElement element;
		bytearray = new byte[2];

		iStart = iEnd;
		// 1st .. Message Type
		GTPUtil.moveBytestoArray(buffer, bytearray, iStart, 0,
				bytearray.length);
		iEnd = iStart + bytearray.length;

		element = new QMPElement(
				QMPHeaderPacket.requestAttributeModel.get(0xFFEE), bytearray);
		incomingRequest.add(element);
		// Indexes 0 and 1 assume the list was empty on entry, and getIncomingElementbyCode relies
		// on these positions.
		this.incomingNameMapping.put(0xFFEE, countElemAdd++);

		iStart = iEnd;
		// 2nd .. length
		bytearray = new byte[2];
		GTPUtil.moveBytestoArray(buffer, bytearray, iStart, 0,
				bytearray.length);
		element = new QMPElement(
				QMPHeaderPacket.requestAttributeModel.get(0xEEFF), bytearray);
		incomingRequest.add(element);
		this.incomingNameMapping.put(0xEEFF, countElemAdd++);
	}

	/*
	 * Convert MapEvent to outgoingRequest List Reference the MapEvent keys
	 * using outgoingAttributes There should be no need to do anything else as
	 * it would be handled in super class
	 */
	@Override
	protected void generateOutgoingRequestList(MapEvent mapEvent,
											   List<QMPElement> outgoingRequest) throws QMPValidationException {
		// The base loop walks responseAttributeModel, so each of the three mandatory response
		// attributes must be constructible from the MapEvent, or a QMPValidationException is
		// thrown.
		super.generateOutgoingRequestList(mapEvent, outgoingRequest);
	}

	/**
	 * Returns the shared static map, not a copy, so changes made through it affect every instance.
	 */
	@Override
	public Map<Integer, QMPAttribute> getRequestAttributeModel() {
		return requestAttributeModel;
	}

	@Override
	public Map<Integer, Boolean> getRequestMandatoryModel() {
		return requestMandatoryModel;
	}

	@Override
	public Map<Integer, QMPAttribute> getResponseAttributeModel() {
		return responseAttributeModel;
	}

	@Override
	public Map<Integer, Boolean> getResponseMandatoryModel() {
		return responseMandatoryModel;
	}

	@Override
	protected void prepareOutput() {
		QMPElement e;
		// Five bytes are written: the elements under 0xEFFE, 0xEEFF and 0x23, in that order, with
		// no type or length prefixes. Each must be in outgoingNameMapping, since
		// getOutgoingElementbyCode returns null otherwise, and their bytes must total at most five
		// or put overflows. If they total less, the remaining bytes of the array stay zero.
		ByteBuffer b = ByteBuffer.allocate(5);
		e = this.getOutgoingElementbyCode(0xEFFE);
		b.put(e.getBytes());
		e = this.getOutgoingElementbyCode(0xEEFF);
		b.put(e.getBytes());
		e = this.getOutgoingElementbyCode(0x23);
		b.put(e.getBytes());
		this.output = b.array();
	}

	/*
	 * Parses the fixed-layout response header (1 byte type, 2 bytes length,
	 * 2 bytes extension id) into outgoingRequest and validates the result.
	 */
	@Override
	public void generateOutputfromBytes(byte[] output)
			throws QMPValidationException {
		// Example: output a b c d e splits into [a] from offset 0, [b c] from offset 1 and [d e]
		// from offset 3. Bytes past offset 4 are not read, yet they stay in output because the
		// whole array is kept.
		int iStart = 0;
		int iEnd = 0;

		byte[] tempBytes;

		QMPElement element;
		int countElemAdd = 0;

		tempBytes = new byte[1];
		iStart = iEnd;
		GTPUtil.moveBytestoArray(output, tempBytes, iStart, 0,
				tempBytes.length);
		iEnd = iStart + tempBytes.length;
		element = new QMPElement(
				QMPHeaderPacket.responseAttributeModel.get(0xEFFE), tempBytes);
		this.outgoingRequest.add(element);
		this.outgoingNameMapping.put(0xEFFE, countElemAdd++);

		tempBytes = new byte[2];
		iStart = iEnd;
		GTPUtil.moveBytestoArray(output, tempBytes, iStart, 0,
				tempBytes.length);
		iEnd = iStart + tempBytes.length;
		element = new QMPElement(
				QMPHeaderPacket.responseAttributeModel.get(0xEEFF), tempBytes);
		this.outgoingRequest.add(element);
		this.outgoingNameMapping.put(0xEEFF, countElemAdd++);

		tempBytes = new byte[2];
		iStart = iEnd;
		GTPUtil.moveBytestoArray(output, tempBytes, iStart, 0,
				tempBytes.length);
		element = new QMPElement(
				QMPHeaderPacket.responseAttributeModel.get(0x23), tempBytes);
		this.outgoingRequest.add(element);
		this.outgoingNameMapping.put(0x23, countElemAdd++);

		// This is the response-side check: each element is validated, then the three mandatory
		// codes are checked against outgoingNameMapping.
		this.validateList(this.outgoingRequest, false);
		this.output = output;
	}

	/*
	 * Builds incomingRequest from the MapEvent, skipping attributes that
	 * cannot be constructed. input holds the plain concatenated values,
	 * without type or length fields.
	 */
	@Override
	public void prepareInstance(MapEvent mapEvent) throws QMPValidationException {
		// Unlike the base version, this adds no 4-byte type/length prefix per element and runs no
		// mandatory check. Element order follows HashMap iteration over the model values, not the
		// order of the puts in the static block.
		int country = 0;
		int totalLength = 0;
		ByteBuffer buffer;

		for (QMPAttribute element : QMPHeaderPacket.requestAttributeModel
				.values()) {
			try {
				QMPElement qmpElement = element.constructElement(mapEvent);
				totalLength += qmpElement.getSize();
				this.incomingRequest.add(qmpElement);
				this.incomingNameMapping.put(qmpElement.getAttribute()
						.getCode(), country);
				country++;
			} catch (QMPValidationException e) {
			}
		}

		// The buffer is sized from the summed getSize values but filled from getBytes, so each
		// element's size must be at least its byte count for put to fit.
		buffer = ByteBuffer.allocate(totalLength);

		for (QMPElement element : this.incomingRequest) {
			// Value ..
			buffer.put(element.getBytes());
		}

		this.input = buffer.array();
	}

}
