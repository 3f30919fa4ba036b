/*
 * Decodes the fixed-layout body of an Invoke message into typed values, a property map and a text
 * dump; Message.createMessage builds it when header byte 6 is 0. Field positions are chained
 * offset constants, each the previous offset plus that field's byte width, and the constructor
 * refuses bodies shorter than the resulting BODY_SIZE. Text fields go through getAsString, which
 * trims trailing zero bytes and masks unprintable bytes. getAsMap and toString read the same
 * fields and leave out address, IMSI, logical SME and billing fields that are all zeros.
 */
package cmg.stdapp.airnable.protocol;

import java.util.HashMap;
import java.util.Map;

public class InvokeMessage extends Message {
	/**
	 * The body array exactly as passed to the constructor, not copied; every getter indexes it
	 * directly at the offsets below.
	 */
	private final byte[] m_body;

	/**
	 * Keys used by getAsMap and labels used by toString; INVOKE_KEY names the derived value from
	 * getInvokeKey rather than a body field.
	 */
	public static final String PPTAP_VERSION = "PPTAPVersion";
	public static final String INVOKE_KEY = "InvokeKey";
	public static final String SMSC_ID = "SMSCId";
	public static final String MODULE_ID = "ModuleId";
	public static final String INVOKE_ID = "InvokeId";
	public static final String PRE_PAY_ACTION = "PrePayAction";
	public static final String CHARGING_INFORMATION = "ChargingInformation";
	public static final String IS_REPLY_MESSAGE = "IsReplyMessage";
	public static final String IS_DELIVERY = "IsDelivery";
	public static final String IS_SUBMISSION = "IsSubmission";
	public static final String ATTEMPT_TYPE = "AttemptType";
	public static final String SM_TYPE = "SMType";
	public static final String PROTOCOL_ID = "ProtocolId";
	public static final String BEARER_TYPE_USED = "BearerTypeUsed";
	public static final String DESTINATION_TYPE_OF_ADDRESS = "DestinationType";
	public static final String DESTINATION_ADDRESS = "DestinationAddress";
	public static final String DESTINATION_IMSI = "DestinationIMSI";
	public static final String DESTINATION_LOGICAL_SME = "DestinationLogicalSME";
	public static final String DESTINATION_MSC_TYPE_OF_ADDRESS = "DestinationMSCType";
	public static final String DESTINATION_MSC_ADDRESS = "DestinationMSCAddress";
	public static final String ORIGINATING_TYPE_OF_ADDRESS = "OriginatingType";
	public static final String ORIGINATING_ADDRESS = "OriginatingAddress";
	public static final String ORIGINATING_IMSI = "OriginatingIMSI";
	public static final String ORIGINATING_LOGICAL_SME = "OriginatingLogicalSME";
	public static final String BILLING_ACCOUNT_ID = "BillingAccountId";
	public static final String ORIGINATING_MSC_TYPE_OF_ADDRESS = "OriginatingMSCType";
	public static final String ORIGINATING_MSC_ADDRESS = "OriginatingMSCAddress";
	
	/**
	 * Byte offsets into the body, each the previous offset plus the previous field's width: SMSC
	 * id at 1 (4 bytes), module id at 5 (8 bytes), invoke id at 13 (8 bytes), prepay action at 21
	 * and charging information at 22.
	 */
	private static final int PPTAP_VERSION_OFFSET = 0;
	private static final int SMSC_ID_OFFSET = PPTAP_VERSION_OFFSET+1;
	private static final int MODULE_ID_OFFSET = SMSC_ID_OFFSET+4;
	private static final int INVOKE_ID_OFFSET = MODULE_ID_OFFSET+8;
	private static final int PRE_PAY_ACTION_OFFSET = INVOKE_ID_OFFSET+8;
	private static final int CHARGING_INFORMATION_OFFSET = PRE_PAY_ACTION_OFFSET+1;
	/**
	 * The three flags share the charging information byte at 22 as bits 0, 1 and 2, so the attempt
	 * type follows directly at 23.
	 */
	private static final int IS_REPLY_MESSAGE_OFFSET = CHARGING_INFORMATION_OFFSET;
	private static final int IS_REPLAY_MESSAGE_BIT = 0;
	private static final int IS_DELIVERY_OFFSET = CHARGING_INFORMATION_OFFSET;
	private static final int IS_DELIVERY_BIT = 1;
	private static final int IS_SUBMISSION_OFFSET = CHARGING_INFORMATION_OFFSET;
	private static final int IS_SUBMISSION_BIT = 2;
	private static final int ATTEMPT_TYPE_OFFSET = CHARGING_INFORMATION_OFFSET+1;
	private static final int SM_TYPE_OFFSET = ATTEMPT_TYPE_OFFSET+1;
	private static final int PROTOCOL_ID_OFFSET = SM_TYPE_OFFSET+1;
	private static final int BEARER_TYPE_USED_OFFSET = PROTOCOL_ID_OFFSET+1;
	/**
	 * Destination block: type of address at 27, address 28–43, IMSI 44–59, logical SME 60–61, MSC
	 * type of address 62, MSC address 63–78.
	 */
	private static final int DESTINATION_TYPE_OF_ADDRESS_OFFSET = BEARER_TYPE_USED_OFFSET+1;
	private static final int DESTINATION_ADDRESS_OFFSET = DESTINATION_TYPE_OF_ADDRESS_OFFSET+1;			// note: 16 byte long
	private static final int DESTINATION_IMSI_OFFSET = DESTINATION_ADDRESS_OFFSET+16;						// note: 16 byte long
	private static final int DESTINATION_LOGICAL_SME_OFFSET = DESTINATION_IMSI_OFFSET+16;					// note: 2 byte long
	private static final int DESTINATION_MSC_TYPE_OF_ADDRESS_OFFSET = DESTINATION_LOGICAL_SME_OFFSET+2;
	private static final int DESTINATION_MSC_ADDRESS_OFFSET = DESTINATION_MSC_TYPE_OF_ADDRESS_OFFSET+1;	// note: 16 byte long
	/**
	 * The originating block mirrors it with a billing account id added: type of address 79,
	 * address 80–95, IMSI 96–111, logical SME 112–113, billing 114–117, MSC type of address 118,
	 * MSC address 119–134.
	 */
	private static final int ORIGINATING_TYPE_OF_ADDRESS_OFFSET = DESTINATION_MSC_ADDRESS_OFFSET+16;
	private static final int ORIGINATING_ADDRESS_OFFSET = ORIGINATING_TYPE_OF_ADDRESS_OFFSET+1;			// note: 16 byte long
	private static final int ORIGINATING_IMSI_OFFSET = ORIGINATING_ADDRESS_OFFSET+16;						// note: 16 byte long
	private static final int ORIGINATING_LOGICAL_SME_OFFSET = ORIGINATING_IMSI_OFFSET+16;					// note: 2 byte long
	private static final int BILLING_ACCOUNT_ID_OFFSET = ORIGINATING_LOGICAL_SME_OFFSET+2;					// note: 4 byte long
	private static final int ORIGINATING_MSC_TYPE_OF_ADDRESS_OFFSET = BILLING_ACCOUNT_ID_OFFSET+4;
	private static final int ORIGINATING_MSC_ADDRESS_OFFSET = ORIGINATING_MSC_TYPE_OF_ADDRESS_OFFSET+1;	// note: 16 byte long
	
	/**
	 * 119 + 16 = 135, the minimum body length; inserting or widening a field shifts every later
	 * offset and this size, and the constructor then rejects bodies shorter than the new size.
	 */
	static final int BODY_SIZE = ORIGINATING_MSC_ADDRESS_OFFSET+16;

	// Two-digit hex strings for all 256 "Type of Address" codes
	static String[] TYPE_OF_ADDRESS_CODES = getTypeOfAddressCodes();
	/**
	 * Maps index i to its uppercase two-digit hex, e.g. index 154 → "9A"; HEXDIGIT comes from
	 * Message, whose static initialisation runs before this subclass's.
	 */
	private static String[] getTypeOfAddressCodes() {
		String[] tmp = new String[256];
		char[] chunk = new char[2];
		int inx = 0;
		for (int hi = 0; hi < 16; hi++) {
			chunk[0] = HEXDIGIT[hi];
			for (int lo = 0; lo < 16; lo++) {
				chunk[1] = HEXDIGIT[lo];
				tmp[inx++] = new String(chunk);
			}
		}
		return tmp;
	}
	/**
	 * The index is always 0–255 because getTypeOfAddress masks the byte first, so the lookup
	 * cannot overrun the 256-entry table.
	 */
	private String getTypeOfAddressAsString(int offs) {
		return TYPE_OF_ADDRESS_CODES[getTypeOfAddress(offs)];
	}
	/**
	 * Reads the byte unsigned and flips its top bit: a raw 0x91 gives 0x11, printed as "11", and a
	 * raw 0x11 gives 0x91.
	 */
	private int getTypeOfAddress( int offs ) {
		return (m_body[offs] & 0xFF) ^ 0x80;
	}

	/**
	 * One flag bit as a cached Integer, 0 or 1, for use as a map value.
	 */
	private Integer getBitsAsInteger(int offs, int shift) {
		return getInteger(getBits(offs, shift));
	}
	private int getBits(int offs, int shift) {
		return getBits(offs, shift, 1);
	}
	/**
	 * The byte is sign-extended when promoted to int, but with mask 1 and shifts 0–7 only the
	 * wanted bit survives; a byte 0x06 gives bit 0 = 0, bit 1 = 1 and bit 2 = 1.
	 */
	private int getBits(int offs, int shift, int mask) {
		return (m_body[offs] >>> shift) & mask;
	}

	/**
	 * Unsigned value 0–255, boxed through Message.getInteger, which reuses cached instances below
	 * 100.
	 */
	private Integer getUbyteAsInteger(int offs) {
		return getInteger(((int) m_body[offs] & 0xFF));
	}
	private int getUbyte(int offs) {
		return (((int) m_body[offs] & 0xFF));
	}

	/**
	 * Returns an Integer when the trimmed text parses as a whole decimal number ("12" → 12) and
	 * otherwise the text itself ("A1" stays "A1"), so map values for these fields can be of either
	 * type; null when the field is all zeros.
	 */
	private Object getStringAsInteger(int offs, int nbytes) {
		String tmp = getAsString(offs, nbytes);
		if( tmp == null )	return null;
		try {
			return Integer.valueOf(tmp);
		}
		catch( NumberFormatException e ) {
			// Not a number - ok...
			return tmp;
		}
	}

	/**
	 * Shrinks nbytes while the last byte of the remaining range is zero, then converts what is
	 * left with unprintable bytes shown as '_'; the bytes '4' '2' 0 0 give "42", and a field of
	 * only zeros gives null, which callers use to omit it.
	 */
	private String getAsString(int offs, int nbytes) {
		// Strip any trailing zero-bytes!!
		while (nbytes >= 0) {
			if (m_body[offs+nbytes-1] != 0) {
				break;
			}
			nbytes--;
		}
		if( nbytes < 1 )	return null;
		return printableAsciiToString(m_body, offs, nbytes);
	}

	/**
	 * Message's constructor checks the header length first; a null or short body then fails here,
	 * before any getter could index past its end. Bytes beyond BODY_SIZE are accepted and not read
	 * by the decoding getters.
	 */
	InvokeMessage(byte[] header, byte[] body) throws MessageSizeException {
		super(header, body);
		int len = (body == null) ? 0 : body.length;
		if (len < BODY_SIZE) {
			throw new MessageSizeException("Body of InvokeMessage too short: "+len+" bytes");
		}
		m_body = body;
	}

	public int getPPTAPVersion() {
		return getUbyte( PPTAP_VERSION_OFFSET );
	}

	/**
	 * Joins the three ids with ';', using "" for an absent one so positions stay fixed: SMSC id
	 * "S1", no module id and invoke id "7" give "S1;;7". Returns null only when all three fields
	 * are all zeros.
	 */
	public String getInvokeKey() {
		String smsc_id = getSMSCId();
		String module_id = getModuleId();
		String invoke_id = getInvokeId();
		if( smsc_id == null && module_id == null && invoke_id == null )	return null; 
		if( smsc_id == null )	smsc_id = "";
		if( module_id == null )	module_id = "";
		if( invoke_id == null )	invoke_id = "";

		return smsc_id+";"+module_id+";"+invoke_id;
	}

	/**
	 * These widths must match the gaps between the offset constants above.
	 */
	public String getSMSCId() {
		return getAsString( SMSC_ID_OFFSET, 4 );
	}

	public String getModuleId() {
		return getAsString( MODULE_ID_OFFSET, 8 );
	}

	public String getInvokeId() {
		return getAsString( INVOKE_ID_OFFSET, 8 );
	}

	public int getAttemptType() {
		return getUbyte( ATTEMPT_TYPE_OFFSET );
	}

	/**
	 * Optional text fields are left out rather than stored as null, and each type-of-address entry
	 * goes in only when its address is present. At most 30 entries are added, under the 32 that
	 * capacity 64 with load factor 0.5 holds before resizing.
	 */
	public Map<String, Object> getAsMap() {
		Map<String, Object> properties = new HashMap<String, Object>( 64, 0.5f );

		// Header values come from Message; the operation reference is stored as a Long by
		// autoboxing.
		properties.put(OPERATION_REFERENCE, getOperationReference());
		properties.put(MESSAGE_TYPE, getInteger(getMessageType()));
		properties.put(OPERATION_CODE, getInteger(getOperationCode()));

		properties.put( PPTAP_VERSION, getUbyteAsInteger( PPTAP_VERSION_OFFSET ) );
		String invoke_key = getInvokeKey();
		if( invoke_key != null ) {
			properties.put( INVOKE_KEY, invoke_key );
		}
		String smsc_id = getSMSCId();
		if( smsc_id != null ) {
			properties.put( SMSC_ID, smsc_id );
		}
		String module_id = getModuleId();
		if( module_id != null ) {
			properties.put( MODULE_ID, module_id );
		}
		String invoke_id = getInvokeId();
		if( invoke_id != null ) {
			properties.put( INVOKE_ID, invoke_id );
		}
		properties.put( PRE_PAY_ACTION, getUbyteAsInteger( PRE_PAY_ACTION_OFFSET ) );
		properties.put( CHARGING_INFORMATION, getUbyteAsInteger( CHARGING_INFORMATION_OFFSET ) );
		// Each flag is 0 or 1, taken from the charging information byte also stored whole above;
		// for example 0x05 gives IsReplyMessage 1, IsDelivery 0 and IsSubmission 1.
		properties.put( IS_REPLY_MESSAGE, getBitsAsInteger(IS_REPLY_MESSAGE_OFFSET, IS_REPLAY_MESSAGE_BIT) );
		properties.put( IS_DELIVERY, getBitsAsInteger(IS_DELIVERY_OFFSET, IS_DELIVERY_BIT) );
		properties.put( IS_SUBMISSION, getBitsAsInteger(IS_SUBMISSION_OFFSET, IS_SUBMISSION_BIT) );
		properties.put( ATTEMPT_TYPE, getUbyteAsInteger( ATTEMPT_TYPE_OFFSET ) );
		properties.put( SM_TYPE, getUbyteAsInteger( SM_TYPE_OFFSET ) );
		properties.put( PROTOCOL_ID, getUbyteAsInteger( PROTOCOL_ID_OFFSET ) );
		properties.put( BEARER_TYPE_USED, getUbyteAsInteger( BEARER_TYPE_USED_OFFSET ) );

		String destinationAddress = getAsString( DESTINATION_ADDRESS_OFFSET, 16 );
		if( destinationAddress != null ) {
			properties.put( DESTINATION_TYPE_OF_ADDRESS, getTypeOfAddressAsString(DESTINATION_TYPE_OF_ADDRESS_OFFSET) );
			properties.put( DESTINATION_ADDRESS, destinationAddress );
		}
		String destinationIMSI = getAsString( DESTINATION_IMSI_OFFSET, 16 );
		if( destinationIMSI != null ) {
			properties.put( DESTINATION_IMSI, destinationIMSI );
		}
		// Logical SME and billing account id may be stored as Integer or String; see
		// getStringAsInteger.
		Object destinationLogicalSME = getStringAsInteger( DESTINATION_LOGICAL_SME_OFFSET, 2 );
		if( destinationLogicalSME != null ) {
			properties.put( DESTINATION_LOGICAL_SME, destinationLogicalSME );
		}
		String destinationMSCAddress = getAsString( DESTINATION_MSC_ADDRESS_OFFSET, 16 );
		if( destinationMSCAddress != null ) {
			properties.put( DESTINATION_MSC_TYPE_OF_ADDRESS, getTypeOfAddressAsString(DESTINATION_MSC_TYPE_OF_ADDRESS_OFFSET) );
			properties.put( DESTINATION_MSC_ADDRESS, destinationMSCAddress );
		}

		String originatingAddress = getAsString( ORIGINATING_ADDRESS_OFFSET, 16 );
		if( originatingAddress != null ) {
			properties.put( ORIGINATING_TYPE_OF_ADDRESS, getTypeOfAddressAsString(ORIGINATING_TYPE_OF_ADDRESS_OFFSET) );
			properties.put( ORIGINATING_ADDRESS, originatingAddress );
		}
		String originatingIMSI = getAsString( ORIGINATING_IMSI_OFFSET, 16 );
		if( originatingIMSI != null ) {
			properties.put( ORIGINATING_IMSI, originatingIMSI );
		}
		Object originatingLogicalSME = getStringAsInteger( ORIGINATING_LOGICAL_SME_OFFSET, 2 );
		if( originatingLogicalSME != null ) {
			properties.put( ORIGINATING_LOGICAL_SME, originatingLogicalSME );
		}
		Object billingAccountId = getStringAsInteger( BILLING_ACCOUNT_ID_OFFSET, 4 );
		if( billingAccountId != null ) {
			properties.put( BILLING_ACCOUNT_ID, billingAccountId );
		}
		String originatingMSCAddress = getAsString( ORIGINATING_MSC_ADDRESS_OFFSET, 16 );
		if( originatingMSCAddress != null ) {
			properties.put( ORIGINATING_MSC_TYPE_OF_ADDRESS, getTypeOfAddressAsString(ORIGINATING_MSC_TYPE_OF_ADDRESS_OFFSET) );
			properties.put( ORIGINATING_MSC_ADDRESS, originatingMSCAddress );
		}

		return properties;
	}

	/**
	 * Lists the fields of getAsMap one per line with the platform line separator, omitting empty
	 * address-type fields. It shows the message type by name and the logical SME and billing id as
	 * raw text, not parsed numbers, and does not list the three flag bits separately.
	 */
	public String toString() {
		String eol = System.getProperty( "line.separator", "\n" );
		StringBuilder sb = new StringBuilder();
		sb.append( OPERATION_REFERENCE ).append( "=" ).append( getOperationReference() ).append( eol );
		sb.append( MESSAGE_TYPE ).append( "=" ).append( getMessageTypeAsString() ).append( eol );
		sb.append( OPERATION_CODE ).append( "=" ).append( getOperationCode() ).append( eol );
		sb.append( PPTAP_VERSION ).append( "=" ).append( getUbyte( PPTAP_VERSION_OFFSET ) ).append( eol );
		// An absent id is null here, which StringBuilder appends as the text "null", whereas
		// getAsMap omits it.
		sb.append( SMSC_ID ).append( "=" ).append( getSMSCId() ).append( eol );
		sb.append( MODULE_ID ).append( "=" ).append( getModuleId() ).append( eol );
		sb.append( INVOKE_ID ).append( "=" ).append( getInvokeId() ).append( eol );
		sb.append( PRE_PAY_ACTION ).append( "=" ).append( getUbyte( PRE_PAY_ACTION_OFFSET ) ).append( eol );
		sb.append( CHARGING_INFORMATION ).append( "=" ).append( getUbyte( CHARGING_INFORMATION_OFFSET ) ).append( eol );
		sb.append( ATTEMPT_TYPE ).append( "=" ).append( getUbyte( ATTEMPT_TYPE_OFFSET ) ).append( eol );
		sb.append( SM_TYPE ).append( "=" ).append( getUbyte( SM_TYPE_OFFSET ) ).append( eol );
		sb.append( PROTOCOL_ID ).append( "=" ).append( getUbyte( PROTOCOL_ID_OFFSET ) ).append( eol );
		sb.append( BEARER_TYPE_USED ).append( "=" ).append( getUbyte( BEARER_TYPE_USED_OFFSET ) ).append( eol );

		String destinationAddress = getAsString( DESTINATION_ADDRESS_OFFSET, 16 );
		if( destinationAddress != null ) {
			sb.append( DESTINATION_TYPE_OF_ADDRESS ).append( "=" ).append( getTypeOfAddressAsString(DESTINATION_TYPE_OF_ADDRESS_OFFSET) ).append( eol );
			sb.append( DESTINATION_ADDRESS ).append( "=" ).append( destinationAddress ).append( eol );
		}

		String destinationIMSI = getAsString( DESTINATION_IMSI_OFFSET, 16 );
		if( destinationIMSI != null ) {
			sb.append( DESTINATION_IMSI ).append( "=" ).append( destinationIMSI ).append( eol );
		}
		String destinationLogicalSME = getAsString( DESTINATION_LOGICAL_SME_OFFSET, 2 );
		if( destinationLogicalSME != null ) {
			sb.append( DESTINATION_LOGICAL_SME ).append( "=" ).append( destinationLogicalSME ).append( eol );
		}
		String destinationMSCAddress = getAsString( DESTINATION_MSC_ADDRESS_OFFSET, 16 );
		if( destinationMSCAddress != null ) {
			sb.append( DESTINATION_MSC_TYPE_OF_ADDRESS ).append( "=" ).append( getTypeOfAddressAsString(DESTINATION_MSC_TYPE_OF_ADDRESS_OFFSET) ).append( eol );
			sb.append( DESTINATION_MSC_ADDRESS ).append( "=" ).append( destinationMSCAddress ).append( eol );
		}

		String originatingAddress = getAsString( ORIGINATING_ADDRESS_OFFSET, 16 );
		if( originatingAddress != null ) {
			sb.append( ORIGINATING_TYPE_OF_ADDRESS ).append( "=" ).append( getTypeOfAddressAsString(ORIGINATING_TYPE_OF_ADDRESS_OFFSET) ).append( eol );
			sb.append( ORIGINATING_ADDRESS ).append( "=" ).append( originatingAddress ).append( eol );
		}
		String originatingIMSI = getAsString( ORIGINATING_IMSI_OFFSET, 16 );
		if( originatingIMSI != null ) {
			sb.append( ORIGINATING_IMSI ).append( "=" ).append( originatingIMSI ).append( eol );
		}
		String originatingLogicalSME = getAsString( ORIGINATING_LOGICAL_SME_OFFSET, 2 );
		if( originatingLogicalSME != null ) {
			sb.append( ORIGINATING_LOGICAL_SME ).append( "=" ).append( originatingLogicalSME ).append( eol );
		}
		String billingAccountId = getAsString( BILLING_ACCOUNT_ID_OFFSET, 4 );
		if( billingAccountId != null ) {
			sb.append( BILLING_ACCOUNT_ID ).append( "=" ).append( billingAccountId ).append( eol );
		}
		String originatingMSCAddress = getAsString( ORIGINATING_MSC_ADDRESS_OFFSET, 16 );
		if( originatingMSCAddress != null ) {
			sb.append( ORIGINATING_MSC_TYPE_OF_ADDRESS ).append( "=" ).append( getTypeOfAddressAsString(ORIGINATING_MSC_TYPE_OF_ADDRESS_OFFSET) ).append( eol );
			sb.append( ORIGINATING_MSC_ADDRESS ).append( "=" ).append( originatingMSCAddress ).append( eol );
		}

		return sb.toString();
	}

	/**
	 * Copies each byte to a char, replacing any outside 0x20–0x7E with '_'; bytes are signed, so
	 * 0x80–0xFF arrive negative and are replaced too, e.g. 0x41 0x00 0xC3 → "A__". startIx and
	 * length must lie within array, or ArrayIndexOutOfBoundsException is thrown.
	 */
	public static String printableAsciiToString(byte[] array, int startIx, int length) {
		char[] cs = new char[length];
		for (int ix = 0; ix < length; ix++) {
			int b = array[startIx+ix];
			if (b < 0x20 || b > 0x7E) {	// Not printable ASCII
				b = (byte) '_';
			}
			cs[ix] = (char) b;
		}
		return new String(cs);
	}
}
