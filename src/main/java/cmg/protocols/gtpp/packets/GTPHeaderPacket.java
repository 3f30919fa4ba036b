package cmg.protocols.gtpp.packets;

import cmg.protocols.gtpp.GTPUtil;
import cmg.protocols.gtpp.GTPValidationException;
import cmg.protocols.gtpp.gtpattributes.GTPAttribute;
import cmg.protocols.gtpp.gtpattributes.GTPHeaderFirstByte;
import cmg.protocols.gtpp.gtpattributes.GTPHeaderLength;
import cmg.protocols.gtpp.gtpattributes.GTPHeaderMessageType;
import cmg.protocols.gtpp.gtpattributes.GTPHeaderSequenceNumber;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 *  GTP Header packet
 *
 */
public class GTPHeaderPacket extends GTPPacketBase {

	/**
	 * Init header attributes
	 */
	protected void init() {
		// Insertion order fixes both the parse offsets and the encode order. It must stay first
		// byte, message type, length, sequence number, because the length is read from bytes 2-3.
		headerModel.put("GTPHeaderFirstByte", new GTPHeaderFirstByte());
		headerModel.put("GTPHeaderMessageType", new GTPHeaderMessageType());
		headerModel.put("GTPHeaderLength", new GTPHeaderLength());
		headerModel.put("GTPHeaderSequenceNumber", new GTPHeaderSequenceNumber());
	}


	/**
	 * Validate header fields
	 */
	protected void validateIncoming() throws GTPValidationException {
		// Every header attribute is validated, whether or not it was populated.
		Entry<String, GTPAttribute> entry;
		Iterator<Entry<String, GTPAttribute>> itr = headerModel.entrySet().iterator();
		while (itr.hasNext()) {
			entry = itr.next();
			entry.getValue().validate();
		}
	}

	/**
	 * Populate header from byte array
	 *
	 * @param input binary header
	 */
	public void generateIncomingRequestList(byte[] input) throws GTPValidationException{
		Entry<String, GTPAttribute> entry;
		Iterator<Entry<String, GTPAttribute>> itr;

		int currIterCount = 0;
		int processedDataPos = 0;
		// Initialize intermediate byte array used for holding the bytes
		// that will be processed in any iteration.
		byte[] interMediateBytes = Arrays.copyOf(input, input.length);

		// Iterate through each header attribute and process their bytes.
		itr = headerModel.entrySet().iterator();
		// Each attribute consumes its own width from the front of the remaining bytes, so the
		// attributes must be visited in wire order.
		while (itr.hasNext()) {
			entry = itr.next();
			// Call populate value for the object.
			currIterCount = entry.getValue().populateValue(interMediateBytes,true);
			processedDataPos += currIterCount;

			// The intermediate byte array should hold only the remaining values
			// that are yet to be processed.
			interMediateBytes = new byte[input.length - processedDataPos];
			// This copies a fresh tail on every pass. If the attributes consume more than the
			// input length, the array size goes negative and allocation throws.
			GTPUtil.moveBytestoArray(input, interMediateBytes, processedDataPos, 0, interMediateBytes.length);
		}
	}

	/**
	 * Allows header to be populated using a Map
	 *
	 * @param request Map containing header attributes
	 */
	public void generateIncomingRequestList(Map<String, Object> request) throws GTPValidationException{
		Entry<String, GTPAttribute> entry;
		Iterator<Entry<String, GTPAttribute>> itr;

		int currIterCount = 0;
		int processedDataPos = 0;

		itr = headerModel.entrySet().iterator();
		while (itr.hasNext()) {
			entry = itr.next();
			// Call populate value for this object.
			currIterCount = entry.getValue().populateValue(request, true);
			// The total is accumulated but never read. The header bytes are rebuilt by encode()
			// below instead.
			processedDataPos += currIterCount;
		}

		// Method to encode the parameter values into byte stream.
		input = encode();
	}

	/**
	 * Method responsible for encoding the values of this header into a byte stream.
	 *
	 * @return Header encoded as bytes
	 */
	public byte[] encode() {
		// Unlike the IE encode, every attribute is written here, populated or not. This keeps the
		// header at a fixed width.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Entry<String, GTPAttribute> entry;
		Iterator<Entry<String, GTPAttribute>> itr = headerModel.entrySet().iterator();
		while (itr.hasNext()) {
			entry = itr.next();
			GTPAttribute avpParameter = entry.getValue();
			try {
				// ByteArrayOutputStream writes to memory, so this IOException path is not reached
				// in practice.
				baos.write(avpParameter.getBytes());
			} catch (IOException e) {
				// This exception is never thrown.
			}
		}
		return baos.toByteArray();
	}
}
