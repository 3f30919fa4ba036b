package cmg.stdapp.gtp.gtpprime.protocol;

import java.util.HashMap;

/**
 * A class to identify the type of message received i.e. request or response.
 * 
 */
public class MessageTypeIdentifier {
	
	/**
	 * A Map representing the list of GTP control message types.
	 */
	private HashMap<Integer, MessageType> messageTypeMap = new HashMap<Integer, MessageType>(8);

	/**
	 * Constructor.
	 */
	public MessageTypeIdentifier() {
		// Keys are unsigned message type values; each maps to whether a frame is a request or a
		// response.
		messageTypeMap.put(1, MessageType.REQUEST);
		messageTypeMap.put(2, MessageType.RESPONSE);
		messageTypeMap.put(4, MessageType.REQUEST);
		messageTypeMap.put(5, MessageType.RESPONSE);
		messageTypeMap.put(6, MessageType.REQUEST);
		messageTypeMap.put(7, MessageType.RESPONSE);
		messageTypeMap.put(240, MessageType.REQUEST);
		messageTypeMap.put(241, MessageType.RESPONSE);
		messageTypeMap.put(3, MessageType.RESPONSE);
	}

	/**
	 * Identifies the receiving GTP frame as request or response.
	 * @param typeValue - control message type
	 * @return MessageType REQUEST/RESPONSE
	 * @throws InvalidMessageTypeException
	 */
	public MessageType identify(byte typeValue) throws InvalidMessageTypeException {
		// The byte is widened without sign so values from 128 to 255, such as 240 and 241, match
		// their keys.
		int value = convertBytetoUnsignedInt(typeValue);
		// Any type not in the map is rejected instead of being guessed.
		if (messageTypeMap.containsKey(value)) {
			return messageTypeMap.get(value);
		} else
			throw new InvalidMessageTypeException("Message Type is not valid GTPP message Type");
	}

	/**
	 * Returns type of message i.e REQUEST/RESPONSE.
	 */
	public enum MessageType {
		REQUEST(0), RESPONSE(1);

		private int messageType;

		MessageType(int type) {
			messageType = type;
		}

		public int getValue() {
			return messageType;
		}
	}

	/**
	 * Returns unsigned integer value of a byte.
	 */
	private int convertBytetoUnsignedInt(byte b) {
		// Masking drops sign extension: byte -16 becomes 240.
		return (b & 0x000000FF);
	}
}
