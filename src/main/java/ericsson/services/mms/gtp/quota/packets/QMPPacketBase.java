package ericsson.services.mms.gtp.quota.packets;

import cmg.protocols.gtp.GTPUtil;
import cmg.protocols.gtp.IllegalTypeFormatException;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapEventFactory;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPAttribute;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPElement;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPGroupedBaseAttribute;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for all other Packet classes.
 */
public abstract class QMPPacketBase {

	/**
	 * <b>Value :</b> {@link #getRequestAttributeModel()}.
	 */
	private final Map<Integer, QMPAttribute> requestAttributeModel;
	/**
	 * <b>Value :</b> {@link #getRequestMandatoryModel()}.
	 */
	private final Map<Integer, Boolean> requestMandatoryModel;
	/**
	 * <b>Value :</b> {@link #getResponseAttributeModel()}.
	 */
	private final Map<Integer, QMPAttribute> responseAttributeModel;
	/**
	 * <b>Value :</b> {@link #getResponseMandatoryModel()}.
	 */
	private final Map<Integer, Boolean> responseMandatoryModel;
	/**
	 * Stores QMPElement from request received on wire
	 */
	protected final List<QMPElement> incomingRequest;

	/**
	 * Stores QMPElement return from services
	 */
	protected final List<QMPElement> outgoingRequest;

	/**
	 * Maps attribute code of incoming request to its index in the list
	 */
	protected final Map<Integer, Integer> incomingNameMapping;

	/**
	 * Maps attribute code of outgoing request to its index in the list
	 */
	protected final Map<Integer, Integer> outgoingNameMapping;

	protected byte[] input;
	protected byte[] output;

	/**
	 * <b>Internal Function.</b> <br>
	 * Returns all attributes of a request, keyed by attribute code.
	 * 
	 * @return Map of attribute code to attribute for the request.
	 */
	public abstract Map<Integer, QMPAttribute> getRequestAttributeModel();

	/**
	 * <b>Internal Function.</b> <br>
	 * Returns the mandatory flags of request attributes, keyed by attribute
	 * code.
	 * 
	 * @return Map of attribute code to mandatory flag for the request.
	 */
	public abstract Map<Integer, Boolean> getRequestMandatoryModel();

	/**
	 * <b>Internal Function.</b> <br>
	 * Returns all attributes of a response, keyed by attribute code.
	 * 
	 * @return Map of attribute code to attribute for the response.
	 */
	public abstract Map<Integer, QMPAttribute> getResponseAttributeModel();

	/**
	 * <b>Internal Function.</b> <br>
	 * Returns the mandatory flags of response attributes, keyed by attribute
	 * code.
	 * 
	 * @return Map of attribute code to mandatory flag for the response.
	 */
	public abstract Map<Integer, Boolean> getResponseMandatoryModel();

	protected QMPPacketBase(byte[] request) throws QMPValidationException {
		// this() must run first to capture the attribute models and create the empty lists and
		// mappings.
		this();
		this.input = request;
	}

	/**
	 * <b>Internal Function.</b> <br>
	 * Validates every element of the list and then runs the mandatory
	 * attribute check for the request or response side.
	 * 
	 * @throws QMPValidationException
	 *             if any attribute is invalid or the mandatory check fails.
	 */
	protected void validateList(List<QMPElement> list, boolean bIsRequest)
			throws QMPValidationException {
		for (QMPElement element : list) {
			try {
				element.getAttribute().validate(element);
			} catch (QMPValidationException e) {
				throw e;
			}
		}

		// Element checks run first, so an invalid element is reported before a missing mandatory
		// one.
		if (bIsRequest)
			checkMandatory(this.incomingNameMapping, this.requestMandatoryModel,
					bIsRequest);
		else
			checkMandatory(this.outgoingNameMapping,
					this.responseMandatoryModel, bIsRequest);
	}

	/**
	 * <b>Internal Function.</b> <br>
	 * Checks the mapped attribute codes against the mandatory model.
	 * 
	 * @throws QMPValidationException
	 *             naming the first attribute that fails the check.
	 */
	protected void checkMandatory(Map<Integer, Integer> nameMapping,
			Map<Integer, Boolean> refMandatoryModel, boolean bIsRequest)
			throws QMPValidationException {
		for (Map.Entry<Integer, Boolean> entry : refMandatoryModel.entrySet()) {
			// Every code flagged mandatory must also be in the matching attribute model. Otherwise
			// the get below returns null and getName throws NullPointerException. A null flag
			// throws NullPointerException on unboxing, and codes flagged false are never checked.
			if (entry.getValue() && !nameMapping.containsKey(entry.getKey())) {
				if (bIsRequest)
					throw new QMPValidationException("Mandatory Attribute '"
							+ this.requestAttributeModel.get(entry.getKey())
									.getName() + "' missing");
				else
					throw new QMPValidationException("Mandatory Attribute '"
							+ this.responseAttributeModel.get(entry.getKey())
									.getName() + "' missing");
			}
		}
	}

	/**
	 * <b>Utility Function.</b><br>
	 * Returns the raw incoming bytes.
	 * 
	 * @return returns the received bytes
	 */
	public byte[] getInput() {
		return input;
	}

	/**
	 * <b>Utility Function.</b><br>
	 * Returns the prepared outgoing bytes, as generated in
	 * {@link #generateOutgoingBytes} or given to
	 * {@link #generateOutputfromBytes}.
	 * 
	 * @return the outgoing bytes
	 */
	public byte[] getOutput() {
		return output;
	}

	/**
	 * Constructs an QMP Map Event containing all received incoming request as
	 * strings.
	 * 
	 * @return MapEvent Incoming Mapevent comprising entire incoming stream
	 *         data.
	 * @throws QMPValidationException
	 */
	public MapEvent getIncomingEvent() throws IllegalTypeFormatException,
			QMPValidationException {
		MapEvent mapEvent = MapEventFactory.createDummyMapEvent();

		for (QMPElement element : incomingRequest) {
			if (!element.getAttribute().isGrouped()) {
				if (element.getAttribute().getType() == QMPConstants.Type.Int)
					mapEvent.put(element.getAttribute().getName(),
							String.valueOf(element.getIntValue()));
				else if (element.getAttribute().getType() == QMPConstants.Type.Bytes) {
					String value = GTPUtil.constructStringFromUnknownType(element);
					mapEvent.put(element.getAttribute().getName(), value);
				} else if (element.getAttribute().getType() == QMPConstants.Type.Long)
					mapEvent.put(element.getAttribute().getName(),
							String.valueOf(element.getLongValue()));
				else if (element.getAttribute().getType() == QMPConstants.Type.String)
					mapEvent.put(element.getAttribute().getName(),
							element.getStringValue());
				else if (element.getAttribute().getType() == QMPConstants.Type.SignedInt)
					mapEvent.put(element.getAttribute().getName(),
							String.valueOf(element.getSignedIntValue()));
				else if (element.getAttribute().getType() == QMPConstants.Type.SignedLong)
					mapEvent.put(element.getAttribute().getName(),
							String.valueOf(element.getSignedLongValue()));
				else
					mapEvent.put(element.getAttribute().getName(), new String(
							element.getBytes()));
			} else {
				// isGrouped is taken to mean the attribute is a QMPGroupedBaseAttribute. All the
				// names it parses are added at once.
				mapEvent.putAll(((QMPGroupedBaseAttribute) element
						.getAttribute()).parseElement(element));
			}
		}
		return mapEvent;
	}

	/**
	 * <b>Utility Function.</b><br>
	 * Converts the packet back to bytes which could be sent out over the wire.
	 * Overriding {@link #prepareOutput} results in custom packaging of
	 * response data.
	 * 
	 * @param mapEvent
	 *            MapEvent Event Received containing all the mandatory and
	 *            optional
	 * @throws QMPValidationException
	 */
	public byte[] generateOutgoingBytes(MapEvent mapEvent)
			throws QMPValidationException {
		// The list is built first, validated second and turned into bytes last, so no output is
		// built from an invalid list. outgoingRequest and outgoingNameMapping are never cleared in
		// this class, so a second call appends to the first.
		this.generateOutgoingRequestList(mapEvent, this.outgoingRequest);
		this.validateList(this.outgoingRequest, false);
		this.prepareOutput();
		return this.output;
	}

	/**
	 * Converts the List outgoingRequest to bytes.
	 */
	protected void prepareOutput() {
		int length = 0;
		ByteBuffer b = ByteBuffer.allocate(0);
		byte[] cummulativeBytes = null;
		// Each pass copies everything so far into a buffer sized to the running total, so the
		// result holds exactly the TLVs in list order. With no elements, output is an empty array.
		for (QMPElement element : this.outgoingRequest) {
			byte[] typeBytes = GTPUtil.constructTlvTypeParameters(element
					.getAttribute().getCode());
			byte[] lengthBytes = GTPUtil.constructTlvTypeParameters(Integer
					.valueOf(element.getBytes().length));
			byte[] dataBytes = element.getBytes();
			length += dataBytes.length + typeBytes.length + lengthBytes.length;

			cummulativeBytes = b.array();
			b = ByteBuffer.allocate(length);
			b.put(cummulativeBytes);
			b.put(typeBytes);
			b.put(lengthBytes);
			b.put(dataBytes);
		}
		this.output = b.array();
	}

	/*
	 * Convert the TLV buffer into List<QMPElement> Parsing is based on
	 * attribute code given in requestAttributes
	 */
	protected void generateIncomingRequestList(byte[] buffer,
			List<QMPElement> incomingRequest) throws QMPValidationException {
		this.generateRequestList(buffer, this.requestAttributeModel,
				this.incomingNameMapping, this.incomingRequest);

		this.input = buffer;
	}

	/*
	 * Convert mapEvent to outgoingRequest Referencing the Mapevent keys using
	 * responseAttributeModel
	 */
	protected void generateOutgoingRequestList(MapEvent mapEvent,
			List<QMPElement> outgoingRequest) throws QMPValidationException {
		String value;
		int countElemAdd = 0;
		// Elements are added in the iteration order of the response model, and that order becomes
		// the TLV order in prepareOutput.
		for (QMPAttribute attr : this.responseAttributeModel.values()) {
			if (!attr.isGrouped()) {
				if (!mapEvent.containsKey(attr.getName())) {
					// Boolean.TRUE.equals treats an absent or null flag as optional.
					if (Boolean.TRUE.equals(this.responseMandatoryModel.get(attr.getCode())))
						throw new QMPValidationException("Node "
								+ attr.getName() + " not found in the Map Event .");
					continue;
				}
				// Values must be Strings; any other type throws ClassCastException.
				value = (String) mapEvent.get(attr.getName());
				try {
					outgoingRequest.add(new QMPElement(attr, GTPUtil
							.constructResponseBytes(attr, value)));
					// The recorded index equals the list position only when outgoingRequest was
					// empty at the start.
					this.outgoingNameMapping.put(attr.getCode(),
							countElemAdd++);
				} catch (IllegalTypeFormatException e) {
					throw new QMPValidationException(
							"Unexpected value at :" + e.getMessage());
				}
			} else {
				try {
					outgoingRequest.add(((QMPGroupedBaseAttribute) attr)
							.constructElement(mapEvent));
					this.outgoingNameMapping.put(attr.getCode(),
							countElemAdd++);
				} catch (Exception e) {
					// Any exception from an optional grouped attribute drops that attribute; only
					// mandatory ones fail the call.
					if (Boolean.TRUE.equals(this.responseMandatoryModel.get(attr.getCode())))
						throw new QMPValidationException(
								"Error during element construction :"
										+ e.getMessage());
				}
			}
		}

	}

	/**
	 * Construction is split into generate ***List() and generate ***Bytes().
	 * 
	 * @param input
	 * @throws QMPValidationException
	 */
	public void prepareInstance(byte[] input) throws QMPValidationException {
		this.input = input;
		this.generateIncomingRequestList(this.input, this.incomingRequest);
		this.validateList(this.incomingRequest, true);
	}

	/**
	 * Construction is split into generate ***List() and generate ***Bytes().
	 * Please refer {@link QMPPacketBase} for further details.
	 * 
	 * @param mapEvent
	 *            MapEvent Event Received containing all the mandatory and
	 *            optional
	 * @throws QMPValidationException
	 *             this is thrown to denote that the input parameters were
	 *             incorrect.
	 */
	public void prepareInstance(MapEvent mapEvent) throws QMPValidationException {
		int country = 0;
		int totalLength = 0;
		ByteBuffer b;
		QMPElement element;

		for (QMPAttribute attribute : this.requestAttributeModel.values()) {
			try {
				element = attribute.constructElement(mapEvent);
				totalLength += element.getSize();
				this.incomingRequest.add(element);
				this.incomingNameMapping.put(element.getAttribute().getCode(),
						country);
				country++;
			} catch (QMPValidationException e) {
				// swallow it over here as it represents optional elements..
			}
		}

		// Attributes that failed to build are already dropped, and this check throws if a
		// mandatory one was among them.
		checkMandatory(this.incomingNameMapping, this.requestMandatoryModel, true);

		// Each TLV takes 2 type bytes and 2 length bytes plus its value, so two elements with 3
		// and 5 value bytes need 4*2 + 8 = 16 bytes. The buffer fits only if getSize matches the
		// value bytes written below. A larger total leaves trailing zeros, and a smaller one
		// throws BufferOverflowException.
		b = ByteBuffer.allocate(0x04 * country + totalLength);
		byte[] temp;

		for (QMPElement qElem : this.incomingRequest) {
			// Type ..
			temp = new byte[2];
			Integer code = Integer.valueOf(qElem.getAttribute().getCode());
			// Written big-endian in two bytes, so code 300 gives 0x01 0x2C. Codes above 65535 lose
			// their high bits.
			temp[0] = Integer.valueOf(code / 256).byteValue();
			temp[1] = Integer.valueOf(code % 256).byteValue();
			b.put(temp);

			// Length ..
			temp = new byte[2];
			int length = Integer.valueOf(qElem.getBytes().length);
			// The same two-byte split limits a value to 65535 bytes. A longer length keeps only
			// its low 16 bits.
			temp[0] = Integer.valueOf(length / 256).byteValue();
			temp[1] = Integer.valueOf(length % 256).byteValue();
			b.put(temp);

			// Value ..
			b.put(qElem.getBytes());
		}

		// incomingRequest keeps the built elements, so a second call appends to them and to their
		// mappings.
		this.input = b.array();
	}

	/**
	 * Construction is split into generate ***List() and generate ***Bytes().
	 * Please refer {@link QMPPacketBase} for further details.
	 * 
	 * @param output
	 *            a TLV byte stream, parsed with the response attribute model.
	 */
	public void generateOutputfromBytes(byte[] output)
			throws QMPValidationException {
		this.generateRequestList(output, this.responseAttributeModel,
				this.outgoingNameMapping, this.outgoingRequest);
		this.output = output;
	}

	/**
	 * <b>Internal Function.</b> <br>
	 * Parses a TLV buffer into a list of elements using the given attribute
	 * model. TLVs of type 48 not present in the model are skipped.
	 * 
	 * @param bytes
	 *            This is a byte buffer parameter which is passed to the
	 *            function and then is parsed and converted into an List
	 * @param attributeModel
	 *            attribute model used to look up the attribute codes
	 * @param nameMapping
	 *            This is used to update the name mapping for referencing and
	 *            later usage
	 * @param list
	 *            This is the list where the values are parsed to and are used
	 *            to reference the incoming request.
	 * @throws QMPValidationException
	 */
	public void generateRequestList(byte[] bytes,
			Map<Integer, QMPAttribute> attributeModel,
			Map<Integer, Integer> nameMapping, List<QMPElement> list)
			throws QMPValidationException {
		int countElemAdd = 0;
		QMPElement element;
		int length = 0;
		Integer type = 0;
		int offset = 0;
		int index = 0;
		QMPAttribute attribute;
		try {
			while (offset < bytes.length) {
				byte temp[] = new byte[2];
				index = offset;
				GTPUtil.moveBytestoArray(bytes, temp, index,
						0, temp.length);
				offset = index + temp.length;
				// The type is read as an unsigned big-endian pair, so 0x00 0x30 gives 48.
				type = ((temp[0] & 0xFF) << 8) | (temp[1] & 0xFF);
				attribute = attributeModel.get(type);
				if (attribute == null) {
					// A type-48 TLV that is absent from the model is skipped by its length instead
					// of being rejected.
					if (type == 48) {
						temp = new byte[2];
						index = offset;
						GTPUtil.moveBytestoArray(bytes, temp, index,
								0, temp.length);
						offset = index + temp.length;
						length = ((temp[0] & 0xFF) << 8) | (temp[1] & 0xFF);
						if (length > bytes.length - offset)
							throw new QMPValidationException(
									"Illegal length in Payload Header..TLV Not Found !!", "Invalid Message Format");
						offset += length;
						continue;
					}
					throw new QMPValidationException(
							"An unknown TLV was encountered !!", "Invalid Message Format");
				}
				temp = new byte[2];
				index = offset;
				GTPUtil.moveBytestoArray(bytes, temp, index,
						0, temp.length);
				offset = index + temp.length;
				length = ((temp[0] & 0xFF) << 8) | (temp[1] & 0xFF);
				// The value must fit in what remains. In a 10-byte buffer, a 4-byte header at
				// offset 0 leaves the offset at 4, so a length of 7 is rejected and 6 is accepted.
				if (length > bytes.length - offset)
					throw new QMPValidationException(
							"Illegal length in Payload Header..TLV Not Found !!", "Invalid Message Format");

				temp = new byte[length];
				index = offset;
				GTPUtil.moveBytestoArray(bytes, temp, index,
						0, temp.length);
				offset = index + temp.length;

				element = new QMPElement(attribute, temp);
				list.add(element);
				// A repeated type keeps both elements in the list, but the mapping points at the
				// last one.
				nameMapping.put(type, countElemAdd++);
			}
		} catch (ArrayIndexOutOfBoundsException exception) {
			// A copy that runs past the buffer end, such as a header cut short, is reported as the
			// same format error.
			throw new QMPValidationException(
					"Illegal length in Payload Header..TLV Not Found !!", "Invalid Message Format");
		}
	}

	/**
	 * <b>Internal Function.</b> <br>
	 * Returns the incoming {@link QMPElement} corresponding to a given code,
	 * or null if it is not mapped.
	 * 
	 * @param sCode
	 *            QMP Attribute Code
	 * @return QMPElement
	 */
	public QMPElement getIncomingElementbyCode(Integer sCode) {
		Integer index = this.incomingNameMapping.get(sCode);
		// The index is valid only while the mapping and the list are filled together by the
		// methods of this class.
		if (index != null)
			return this.incomingRequest.get(index);
		else
			return null;
	}

	/**
	 * <b>Internal Function.</b> <br>
	 * Returns the outgoing {@link QMPElement} corresponding to a given code,
	 * or null if it is not mapped.
	 * 
	 * @param sCode
	 *            QMP Attribute Code
	 * @return QMPElement Found else Null
	 */
	public QMPElement getOutgoingElementbyCode(Integer sCode) {
		Integer sIndex = this.outgoingNameMapping.get(sCode);
		if (sIndex != null)
			return this.outgoingRequest.get(sIndex);
		else
			return null;
	}

	/**
	 * Returns the incoming request
	 * 
	 */
	public List<QMPElement> getIncomingRequest() {
		return this.incomingRequest;
	}

	/**
	 * Returns the outgoing request
	 * 
	 */
	public List<QMPElement> getOutgoingRequest() {
		return this.outgoingRequest;
	}

	/**
	 * Takes the attribute models from the subclass and creates empty request
	 * lists and mappings.
	 */
	public QMPPacketBase() {
		// These abstract calls run before any subclass field is initialized, so implementations
		// must build their maps without using subclass instance fields. The maps are captured
		// once, and later changes to what the getters return are not seen.
		this.requestAttributeModel = getRequestAttributeModel();
		this.requestMandatoryModel = getRequestMandatoryModel();
		this.responseAttributeModel = getResponseAttributeModel();
		this.responseMandatoryModel = getResponseMandatoryModel();

		this.incomingNameMapping = new HashMap<Integer, Integer>();
		this.outgoingNameMapping = new HashMap<Integer, Integer>();
		this.incomingRequest = new ArrayList<QMPElement>();
		this.outgoingRequest = new ArrayList<QMPElement>();
	}

	/**
	 * Replaces the raw input bytes.
	 */
	public void setInput(byte[] rawBytes) {
		// Only the raw bytes change; the parsed lists and mappings are left as they are.
		this.input = rawBytes;

	}

}
