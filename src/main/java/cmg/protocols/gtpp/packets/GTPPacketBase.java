package cmg.protocols.gtpp.packets;

import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;
import cmg.protocols.gtpp.gtpattributes.GTPAttribute;
import cmg.protocols.gtpp.gtpie.AbstractGTPInformationElement;
import cmg.protocols.gtpp.gtpie.GTPPIEKey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 *
 * Base GTP Packet representation
 *
 */
public abstract class GTPPacketBase {

	/**
	 * This is a LinkedHashMap so that iteration, validation and encoding follow the order set in
	 * init().
	 */
	protected Map<GTPPIEKey, AbstractGTPInformationElement> informationElementContainer = new LinkedHashMap<GTPPIEKey, AbstractGTPInformationElement>();
	protected Map<String, GTPAttribute> headerModel = new LinkedHashMap<String, GTPAttribute>();
	protected byte[] input;

	/**
	 * init() runs from the constructor, before any subclass field initializers. Subclasses must
	 * fill only the inherited maps there.
	 */
	public GTPPacketBase() {
		// Initialization of fields specific to packet.
		init();
	}

	/**
	 * Initialize fields - Should be implemented by all the Derived Packet classes.
	 */
	protected abstract void init();

	/**
	 * Validates the attributes of this packet. Throws exception if the data is in
	 * some way incorrect.
	 *
	 * @throws GTPValidationException
	 */
	protected void validateIncoming() throws GTPValidationException {
		// A missing mandatory IE fails fast on the first one found. Optional IEs are validated
		// only when present.
		for (Entry<GTPPIEKey, AbstractGTPInformationElement> entry : informationElementContainer.entrySet()) {
			AbstractGTPInformationElement ie = entry.getValue();
			
			if (ie.isMandatory() && !ie.isValuePopulated()) {
				throw new GTPValidationException("Mandatory IE Missing.", "Mandatory IE Missing");
			} else if(ie.isValuePopulated()) {
				ie.validate();
			}
		}
	}

	/**
	 * Method to get ie map
	 *
	 * @return container containing ie's in this packet
	 */
	public Map<GTPPIEKey, AbstractGTPInformationElement> getInformationElements() {
		return informationElementContainer;
	}

	/**
	 * Method to get packet input
	 *
	 * @return packet as bytes
	 */
	public byte[] getInputData() {
		return input;
	}

	/**
	 * All the attributes of a packet are populated using this method.
	 * All the GTP Protocol Packets extend this class.
	 *
	 * @param grammarBytes
	 * @throws GTPValidationException
	 */
	protected void generateIncomingRequestList(byte[] grammarBytes)	throws GTPValidationException {
		byte[] interMediateBytes;
		AbstractGTPInformationElement ie;
		int currIterCount = 0;
		int processedDataPos = 0;

		// Initialize intermediate byte array used for holding the bytes
		// that will be processed in any iteration.
		interMediateBytes = Arrays.copyOf(grammarBytes, grammarBytes.length);

		int byteCode;
		
		// Parsing stops at the first unknown type byte, or at a type whose plain and repeated
		// slots are both already filled. Any remaining bytes are left unparsed, and no error is
		// raised.
		while (interMediateBytes.length > 0) {
			byteCode = GTPUtil.convertByteToUnsignedInt(interMediateBytes[0]);

			// try to find without repeated flag.
			GTPPIEKey ieKey = new GTPPIEKey(byteCode, false);
			// The lookup first tries the non-repeated key for this type byte.
			if (informationElementContainer.containsKey(ieKey) == false) {
				// IE not present in the container, deliver to application.
				break;
			}

			ie = informationElementContainer.get(ieKey);
			if (!ie.isValuePopulated()) {
				// populateValues returns the number of bytes it consumed. This count must be
				// greater than zero, or the loop would not advance.
				currIterCount = ie.populateValues(interMediateBytes);
				processedDataPos += currIterCount;

				// The intermediate byte array should hold only the remaining values
				// that are yet to be processed.
				interMediateBytes = new byte[grammarBytes.length- processedDataPos];
				GTPUtil.moveBytestoArray(grammarBytes,interMediateBytes, processedDataPos, 0, interMediateBytes.length);

			} else {
				// Value is already populated, the PDU should have repeat flag on.
				ieKey = new GTPPIEKey(byteCode, true); // repeated ie
				// A second occurrence of the same type byte goes into the slot with the repeated
				// flag set, for example 251 as the alternative node address. A third occurrence
				// stops parsing.
				if (informationElementContainer.containsKey(ieKey) == true) {
					ie = informationElementContainer.get(ieKey);

					if (ie.isValuePopulated()) {
						// deliver this to application.
						break;
					}

					currIterCount = ie.populateValues(interMediateBytes);
					processedDataPos += currIterCount;

					// The intermediate byte array should hold only the remaining values
					// that are yet to be processed.
					interMediateBytes = new byte[grammarBytes.length- processedDataPos];
					GTPUtil.moveBytestoArray(grammarBytes, interMediateBytes, processedDataPos, 0, interMediateBytes.length);
				} else {
					// IE not present in the container, deliver to application.
					break;
				}
			}
		}
	}

	/**
	 * Writes all attributes from requestMap to response
	 *
	 * @param requestMap
	 * @throws GTPValidationException
	 */
	protected void generateIncomingRequestList(Map<String, Object> requestMap) throws GTPValidationException {

		AbstractGTPInformationElement ie;

		int currIterCount = 0;
		int processedDataPos = 0;

		// Populate each IE from the request map.
		for (Entry<GTPPIEKey, AbstractGTPInformationElement> entry : informationElementContainer.entrySet()) {
			ie = entry.getValue();
			// Every IE is offered the map. Whether it counts as populated afterwards decides
			// whether encode() writes it.
			currIterCount = ie.populateValues(requestMap);

			processedDataPos += currIterCount;
		}

		// Method to encode the parameter values into byte stream.
		input = encode();
	}

	/**
	 * Looks up IE with given key in the packet
	 *
	 * @param attributeName
	 * @return
	 */
	public AbstractGTPInformationElement getIncomingInformationElementByType(GTPPIEKey attributeName) {
		return informationElementContainer.get(attributeName);
	}

	/**
	 * Looks up a header attribute by name
	 *
	 * @param attributeName
	 * @return
	 */
	public GTPAttribute getIncomingHeaderAttributeByName(String attributeName) {
		return headerModel.get(attributeName);
	}

	public void getInstance(byte[] input) throws GTPValidationException {
		prepareInstance(input);
	}

	public void getInstance(Map<String, Object> requestMap) throws GTPValidationException {
		prepareInstance(requestMap);
	}

	/**
	 * The raw bytes are kept before parsing so that getInputData() returns what was received. A
	 * later encode() overwrites them.
	 */
	protected void prepareInstance(byte[] input) throws GTPValidationException {
		this.input = input;
		generateIncomingRequestList(input);
		validateIncoming();
	}

	protected void prepareInstance(Map<String, Object> requestMap) throws GTPValidationException {
		generateIncomingRequestList(requestMap);
		validateIncoming();
	}

	/**
	 * encode each populated IE and return the complete request packet
	 * @return
	 */
	public byte[] encode() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		AbstractGTPInformationElement ie;

		for (Entry<GTPPIEKey, AbstractGTPInformationElement> entry : informationElementContainer.entrySet()) {
			ie = entry.getValue();
			if (ie.isValuePopulated()) {
				// write this ie to the response msg
				try {
					baos.write(ie.encode());
				} catch (IOException e) {
					// This exception is never thrown.
				}
			}
		}

		// This caches the encoded bytes as the packet's input. Callers that change IE values must
		// call encode() again to refresh it.
		input = baos.toByteArray();
		return input;
	}
}
