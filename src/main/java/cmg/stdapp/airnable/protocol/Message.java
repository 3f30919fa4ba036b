/*
 * Frames protocol messages as a 10-byte header plus an optional body and reads and writes them on
 * streams. The header holds two 0xAA start-marker bytes, a big-endian operation reference in bytes
 * 2–5, the message type in byte 6, an operation or result code in byte 7, and the body length, low
 * byte first, in bytes 8–9. read takes one whole frame, checks the framing and passes the bytes to
 * createMessage, which picks the subclass by the type byte. Getters and setters work directly on
 * the header array.
 */
package cmg.stdapp.airnable.protocol;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class Message implements MessageContainer {
	/**
	 * Always LENGTH_OF_HEADER bytes, which both constructors guarantee, so header accessors index
	 * it without checks.
	 */
	private byte[] m_header;
	/**
	 * Null when the frame had no body; write and getMessageDataLength treat null as empty.
	 */
	private byte[] m_body = null;

	private static final int LENGTH_OF_HEADER = 10;
	private static final int LENGTH_OF_STARTMARKER = 2;
	/**
	 * Both of the first two header bytes must equal this, or read throws OutOfSyncException.
	 */
	public static final byte START_MARKER_BYTE = (byte)0xAA;
	public static final String OPERATION_REFERENCE = "OperationReference";
	public static final String MESSAGE_TYPE = "MessageType";
	public static final String RESULT_CODE = "ResultCode";
	public static final String OPERATION_CODE = "OperationCode";
	public static final String MESSAGE_BODY_LENGTH = "MessageDataLength";
	public static final String MESSAGE_BODY = "MessageData";

	// RESULT CODES 
	public static final int ACTION_PERFORMED_OK = 0;
	public static final int NOT_ENOUGH_CREDIT_SENDER = 1;
	public static final int NOT_ENOUGH_CREDIT_RECIPIENT = 2;
	public static final int NOT_PREPIAD = 3;
	public static final int NO_SMS_SENDER = 4;
	public static final int NO_SMS_RECIPIENT = 5;
	public static final int CANNOT_UNDERSTAND_INVOKE = 6;
	public static final int INVALID_ACTION = 7;
	public static final int CONGESTION = 8;

	// OPERATION CODES
	public static final int OPCODE_PREPAY_ACTIONS = 0;

	// MESSAGE TYPES
	public static final int MESSAGE_TYPE_INVOKE = 0;
	public static final int MESSAGE_TYPE_RESULT = 1;
	/**
	 * Indexed by message type, so its order must follow MESSAGE_TYPE_INVOKE = 0 and
	 * MESSAGE_TYPE_RESULT = 1.
	 */
	private static final String[] MESSAGE_TYPE_STRINGS = {
		"Invoke",
		"Result"
	};

	// For converting bytes to Hex-strings
	static final char[] HEXDIGIT = "0123456789ABCDEF".toCharArray();

	// Table for caching of commonly used Integer-instances (0-99)  
	private static final Integer[] SMALL_INTEGER = getSmallInteger();

	/**
	 * Chooses the class by header byte 6; a MessageSizeException, such as an Invoke body shorter
	 * than its layout, becomes a null return, so read can return null after consuming a whole
	 * frame.
	 */
	private static Message createMessage(byte[] h, byte[] b) {
		int msgtype = h[6] & 0xFF;
		Message msg;
		try {
			switch( msgtype ) {
			case MESSAGE_TYPE_INVOKE:
				msg = new InvokeMessage(h,b);
				break;
			case MESSAGE_TYPE_RESULT:
				msg = new ResultMessage(h,b);
				break;
			default:
				msg = new Message(h,b);
				break;
			}
		}
		catch( MessageSizeException e ) {
			return null;
		}
		return msg;
	}

	/**
	 * Keeps the given arrays without copying; only the header length is checked here, and
	 * subclasses check their bodies.
	 */
	Message(byte[] h, byte[] b) throws MessageSizeException {
		int len = (h == null) ? 0 : h.length;
		if( len != LENGTH_OF_HEADER ) {
			throw new MessageSizeException( "Illegal header size: "+len );
		}
		m_header = h;
		m_body = b;
	}

	/**
	 * Only the low 32 bits of opRef are stored, and an opRef of 0 leaves bytes 2–5 at zero. The
	 * length bytes 8–9 and the body are not set here.
	 */
	public Message(long opRef, int msgType, int commandCode) {
		m_header = new byte[LENGTH_OF_HEADER];
		m_header[0] = START_MARKER_BYTE;
		m_header[1] = START_MARKER_BYTE;
		if( opRef != 0 ) {
			m_header[2] = (byte) ((opRef >>> 24) & 0xFF);
			m_header[3] = (byte) ((opRef >>> 16) & 0xFF);
			m_header[4] = (byte) ((opRef >>> 8) & 0xFF);
			m_header[5] = (byte) (opRef & 0xFF);
		}
		m_header[6] = (byte)msgType;
		m_header[7] = (byte)commandCode;
	}

	/**
	 * Header then body go out back to back and are flushed; the length in bytes 8–9 is sent as it
	 * stands in the header.
	 */
	public void write(OutputStream os) throws IOException {
		os.write( m_header );
		if( m_body != null ) {
			os.write( m_body );
		}
		os.flush();
	}

	/**
	 * Body length comes from bytes 8–9, e.g. h[8] = 0x87 and h[9] = 0x00 give 135. A stream that
	 * ends inside the header or body throws EOFException.
	 */
	public static Message read(InputStream is) throws IOException {
		byte[] h = new byte[LENGTH_OF_HEADER];
		byte[] b = null;
		int bodylen = 0;
		int nread = 0;
		int ix = 0;

		nread = readHeader(is, h);
		if( nread <= 0 )	return null;

		// Body length is in header at positions 8 (low-part) and 9 (high-part)
		bodylen = ((h[9]&0xFF) << 8) | (h[8]&0xFF);
		// Loops because InputStream.read may return fewer bytes than requested.
		if( bodylen > 0 ) {
			b = new byte[bodylen];
			for( ix = 0; ix < bodylen; ) {
				nread = is.read(b, ix, bodylen-ix);
				if( nread <= 0 )	break;
				ix += nread;
			}
			if( ix < bodylen ) {
				throw new EOFException( "Unexpected EOF in body after "+ix+" bytes" );
			}
		}

		// Look for another header...
		if( is.available() != 0 && is.markSupported() ) {
			// When bytes are already waiting and marking works, peeks at the next two to catch a
			// wrong body length early, then resets so the next read starts at that header; if
			// fewer than two come back it resets and returns this frame.
			byte[] smarker = new byte[LENGTH_OF_STARTMARKER];
			is.mark( LENGTH_OF_STARTMARKER );
			nread = is.read(smarker);
			if( nread != LENGTH_OF_STARTMARKER ) {
				is.reset();
				return createMessage(h, b);
			}
			if( smarker[0] != START_MARKER_BYTE | smarker[1] != START_MARKER_BYTE ) {
				throw new OutOfSyncException("Start Marker 0xAAAA not found (1)");
			}
			is.reset();
		}

		return createMessage(h, b);
	}

	/**
	 * Fills the whole header over short reads and returns its length or throws: EOFException on a
	 * short header, OutOfSyncException when either start byte is not 0xAA.
	 */
	private static int readHeader( InputStream is, byte[] h )
	throws IOException, EOFException, OutOfSyncException {
		int nread = 0;
		int ix = 0;
		while( ix < h.length ) {
			nread = is.read(h, ix, h.length-ix);
			if( nread <= 0 )	break;
			ix += nread;
		}
		if( ix != h.length) {
			throw new EOFException( "Unexpected EOF in header after "+ix+" bytes" );
		}
		nread = ix;
		if( h[0] != START_MARKER_BYTE || h[1] != START_MARKER_BYTE ) {
			throw new OutOfSyncException("Start Marker 0xAAAA not found (1)");
		}
		return nread;
	}

	public int getMessageDataLength() {
		return m_body != null ? m_body.length : 0;
	}

	public int getMessageType() {
		return m_header[6] & 0xFF;
	}
	public void setMessageType(int mt) {
		m_header[6] = (byte)mt;
	}

	/**
	 * Types 0 and 1 map to their names; any other value, e.g. 5, comes back as its decimal text
	 * "5".
	 */
	public String getMessageTypeAsString() {
		int tmp = getMessageType();
		try {
			return MESSAGE_TYPE_STRINGS[tmp];
		}
		catch( ArrayIndexOutOfBoundsException e ) {
			// Unknown type
		}
		return Integer.toString(tmp);
	}

	/**
	 * Joins bytes 2–5 big-endian into an unsigned 32-bit value, e.g. 00 00 01 02 → 258; each byte
	 * is masked before shifting, so high bytes never turn the result negative.
	 */
	public long getOperationReference() {
		long tmp = (0L
				| (long)(m_header[2]&0xFF) << 24
				| (long)(m_header[3]&0xFF) << 16
				| (long)(m_header[4]&0xFF) << 8
				| (long)(m_header[5]&0xFF)
		);
		return (tmp & 0xFFFFFFFFL);
	}
	public void setOperationReference(long ref) {
		m_header[2] = (byte)((ref >>> 24) & 0xFFL);
		m_header[3] = (byte)((ref >>> 16) & 0xFFL);
		m_header[4] = (byte)((ref >>> 8) & 0xFFL);
		m_header[5] = (byte)(ref & 0xFFL);
	}

	/**
	 * Operation code and result code share header byte 7; the message type decides which meaning
	 * applies.
	 */
	public int getOperationCode() {
		return getResultCode();
	}
	public void setOperationCode(int opCode) {
		setResultCode(opCode);
	}

	public int getResultCode() {
		return m_header[7] & 0xFF;
	}
	public void setResultCode(int rc) {
		m_header[7] = (byte)rc;
	}

	byte[] getBody() {
		return m_body;
	}

	public Message getMessage() {
		return this;
	}

	/**
	 * Exposes the operation reference, message type and the body as uppercase hex; InvokeMessage
	 * overrides this with decoded fields.
	 */
	public Map<String, Object> getAsMap() {
		Map<String, Object> properties = new HashMap<String, Object>( 20 );

		properties.put(OPERATION_REFERENCE, getOperationReference());
		properties.put(MESSAGE_TYPE, getInteger(getMessageType()));

		if (m_body != null) {
			properties.put( MESSAGE_BODY, bytesToHex(m_body) );
		}
		return properties;
	}
	
	/**
	 * Two digits per byte, high nibble first, e.g. {0x0A, (byte) 0xFF} → "0AFF"; masking after the
	 * shift keeps negative bytes in range. Null gives null.
	 */
	public static final String bytesToHex(byte[] raw) {
		if( raw == null )	return null;
		final int len = raw.length;
		final char[] hex = new char[len << 1];
		for( int ix = 0, jx = 0; ix < len; ix++ ) {
			final byte tmp = raw[ix];
			hex[jx++] = HEXDIGIT[(tmp >> 4) & 0x0F];
			hex[jx++] = HEXDIGIT[tmp & 0x0F];
		}
		return new String(hex);
	}

		private static final Integer[] getSmallInteger() {
			Integer[] tmp = new Integer[100];
			for( int ix = 0; ix < 100; ix++ ) {
				tmp[ix] = Integer.valueOf(ix);
			}
			return tmp;
		}
		/**
		 * Cached instance for 0–99, Integer.valueOf for anything else.
		 */
		public static Integer getInteger(int v) {
			if( 0 <= v && v < 100 ) {
				return SMALL_INTEGER[v];
			}
			return Integer.valueOf(v);
		}

		/**
		 * Byte 7 is labelled ResultCode for result messages and OperationCode for all others; a
		 * body, if present, is printed in hex.
		 */
		public String toString() {
			String eol = System.getProperty("line.separator", "\n");
			StringBuilder sb = new StringBuilder(50);
			sb.append( OPERATION_REFERENCE ).append('=').append( getOperationReference() ).append( eol );
			sb.append( MESSAGE_TYPE ).append('=').append( getMessageTypeAsString() ).append( eol );
			if( getMessageType() == Message.MESSAGE_TYPE_RESULT ) {
				sb.append( RESULT_CODE ).append('=').append( getResultCode() ).append( eol );
			}
			else {
				sb.append( OPERATION_CODE ).append('=').append( getOperationCode() ).append( eol );
			}
			sb.append( MESSAGE_BODY_LENGTH ).append('=').append( getMessageDataLength() ).append( eol );
			if ( m_body != null ) {
				sb.append( MESSAGE_BODY ).append('=').append( bytesToHex(m_body) ).append( eol );
			}
			return sb.toString();
		}

}
