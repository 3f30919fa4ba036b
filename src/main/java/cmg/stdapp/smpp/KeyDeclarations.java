package cmg.stdapp.smpp;

/**
* Helper class, holds smpp Server constants
*
*/
public class KeyDeclarations {

	/**
	 * Explicit null constant for a parameter that is left unset.
	 */
	public static final String SMPP_NULL = null;
	
	public static final String TRUE = "true";
	
	/**
	 * Smpp version this system is using
	 */
	public static final String SMPP_VERSION = "3.4";
	
	/**
	 * SMPP bind type
	 */
	public static final String BIND_TRANSCEIVER = "Transceiver";
	
	/**
	 * SMPP bind type
	 */
	public static final String BIND_TRANSMITTER = "Transmitter";
	
	/**
	 * name of the attribute used to indicate if a reconnect shall be attempted on disconnect
	 */
	public static final String RECONNECT_ON_DISCONNECT = "reconnectOnDisconnect";
	
	/**
	 * name of the attribute used to set a period time between reconnection attempts which data are expressed in seconds
	 */
	public static final String RECONNECT_TIMER_SECONDS = "reconnectTimerSeconds";
	
	/**
	 * name of the attribute used to set the number of uninterrupted reconnection attempts
	 */
	public static final String RECONNECT_RETRY_ATTEMPTS = "reconnectRetryAttempts";
	
	/**
	 * name of the attribute used to indicate a time period expressed in seconds to wait for the SMPP response
	 */
	public static final String SMSC_RESPONSE_TIMEOUT_SECONDS = "smscResponseTimeoutSeconds";
	
	/**
	 * name of the version property
	 */
	public static final String VERSION = "version";
	
	/**
	 * property value to store the TON definition
	 */
	public static final String RANGE_TON = "range.ton";
	
	/**
	 * property value to store the NPI definition
	 */
	public static final String RANGE_NPI = "range.npi";

	/**
	 * Attribute name for requesting a delivery receipt.
	 */
	public static final String USE_DELIVERY_RECEIPT = "RequestDeliveryReceipt";
	
	/**
	 * Description indicating that the short message was handled successfully.
	 */
	public static final String SMPP_DESC_OK = "Ok";
	
	/**
	 * Result codes stored under SMPP_RESULT_KEY: 0 means success, other values mean an error.
	 */
	public static final short SMPP_OK = 0;
	public static final short SMPP_INTERNAL_ERROR = 1;
	public static final short SMPP_COMMUNICATION_ERROR = 2;
	
	/**
	 * The operation to perfom
	 */
	public static final String SMPP_SMS_OPERATION = "SmsOperation";
	
	/**
	 * Indicates the content of the sms
	 */
	public static final String SMPP_SMS_TYPE = "SmsType";
	
	/**
	 * The text to send as a sms
	 */
	public static final String SMPP_SMS_TEXT = "SmsText";
	
	/**
	 * The data coding scheme the sms is going to use
	 */
	public static final String SMPP_SMS_DCS = "SmsDCS";

	/**
	 * Result code and result description keys
	 */
	public static final String SMPP_RESULT_KEY = "SmppResultCode";
	/**
	 * Key for the text description that goes with SMPP_RESULT_KEY, for example SMPP_DESC_OK.
	 */
	public static final String SMPP_RESULT_DESC_KEY = "SmppResultDesc";
	
	/**
	 * Indicates if the Smsc has returned an informational string
	 * and what the string value is
	 */
	public static final String SMPP_MESSAGE_TEXT = "MessageText";
	
	/**
	 * Indicates that the operation to perform is a send sms
	 */
	public static final String ACTION_SEND = "Send";
	
	/**
	 * Indicates that the operation to perform is a replace sms
	 */
	public static final String ACTION_REPLACE = "Replace";
	
	/**
	 * Indicates that the operation to perform is a cancel sms
	 */
	public static final String ACTION_CANCEL = "Cancel";
	
	/**
	 * SMPP PDU parameter names
	 */
	
	public static final String COMMAND_LENGTH 		= "command_length";
	/**
	 * Keys follow the lower case SMPP PDU field names, and values read from events depend on these
	 * exact spellings.
	 */
	public static final String COMMAND_ID 			= "command_id";
	public static final String COMMAND_STATUS 		= "command_status";
	public static final String SEQUENCE_NUMBER 		= "sequence_number";
	public static final String SERVICE_TYPE 		= "service_type";
	public static final String SOURCE_ADDR_TON 		= "source_addr_ton";
	public static final String SOURCE_ADDR_NPI 		= "source_addr_npi";
	public static final String SOURCE_ADDR 			= "source_addr";
	public static final String DEST_ADDR_TON 		= "dest_addr_ton";
	public static final String DEST_ADDR_NPI 		= "dest_addr_npi";
	public static final String DESTINATION_ADDR 	= "destination_addr";
	public static final String ESM_CLASS 			= "esm_class";
	public static final String PROTOCOL_ID 			= "protocol_id";
	public static final String PRIORITY_FLAG 		= "priority_flag";
	public static final String SCHEDULE_DELIVERY_TIME="schedule_delivery_time";
	public static final String VALIDITY_PERIOD 		= "validity_period";
	public static final String REGISTERED_DELIVERY 	= "registered_delivery";
	public static final String REPLACE_IF_PRESENT_FLAG="replace_if_present_flag";
	public static final String SM_DEFAULT_MSG_ID 	= "sm_default_msg_id";
	public static final String SM_LENGTH 			= "sm_length";
	public static final String SHORT_MESSAGE 		= "short_message";
	public static final String DATA_ENCODING 		= "data_encoding";
	/**
	 * These four are front end attribute names rather than PDU field names, so they use a
	 * different naming style.
	 */
	public static final String TON_ADDRESS 			= "SourceTON";
	public static final String NPI_ADDRESS 			= "SourceNPI";
	public static final String SOURCE_ADDRESS 		= "SourceNumber";
	public static final String SMPP_FE_DESTINATION_ADDRESS = "DestinationNumber";
	public static final String SMPP_FE_SERVICE_TYPE	= "ServiceType";
	public static final String USER_MESSAGE_REFERENCE="user_message_reference";
	public static final String SOURCE_PORT 			= "source_port";
	public static final String DESTINATION_PORT 	= "destination_port";
	public static final String SAR_MSG_REF_NUM 		= "sar_msg_ref_num";
	public static final String SAR_TOTAL_SEGMENTS 	= "sar_total_segments";
	public static final String SAR_SEGMENT_SEQNUM 	= "sar_segment_seqnum";
	public static final String USER_RESPONSE_CODE 	= "user_response_code";
	public static final String PRIVACY_INDICATOR 	= "privacy_indicator";
	public static final String PAYLOAD_TYPE 		= "payload_type";
	public static final String MESSAGE_PAYLOAD 		= "message_payload";
	public static final String CALLBACK_NUM 		= "callback_num";
	public static final String SOURCE_SUBADDRESS 	= "source_subaddress";
	public static final String DEST_SUBADDRESS 		= "dest_subaddress";
	public static final String LANGUAGE_INDICATOR 	= "language_indicator";
	public static final String ITS_SESSION_INFO 	= "its_session_info";
	public static final String NETWORK_ERROR_CODE 	= "network_error_code";
	public static final String MESSAGE_STATE 		= "message_state";
	public static final String RECEIPTED_MESSAGE_ID = "receipted_message_id";
	/**
	 * Unlike the names above, this is not a standard SMPP field name.
	 */
	public static final String SECURED_HEADER 		= "secure_header_TAR";

	/* Common config element constants */

	public static final short GSM_TON_NPI_NOTVALID = -1;
	/**
	 * Each "_NAME" string is the configuration display text and each short value is the number
	 * sent in the PDU; the leading number in a name always equals its value, for example "10 -
	 * ERMES" maps to 0x0A.
	 */
	public static final String GSM_TON_NPI_UNKNOWN_NAME = "0 - Unknown";
	/**
	 * Zero serves as "unknown" for both TON and NPI, so one name is used in both lookups.
	 */
	public static final short GSM_TON_NPI_UNKNOWN = 0x00;


	public static final String GSM_TON_INTERNATIONAL_NAME = "1 - International";
	public static final short GSM_TON_INTERNATIONAL = 0x01;

	public static final String GSM_TON_NATIONAL_NAME = "2 - National";
	public static final short GSM_TON_NATIONAL = 0x02;

	public static final String GSM_TON_NETWORK_NAME = "3 - Network Specific";
	public static final short GSM_TON_NETWORK = 0x03;

	public static final String GSM_TON_SUBSCRIBER_NAME = "4 - Subscriber number";
	public static final short GSM_TON_SUBSCRIBER = 0x04;

	public static final String GSM_TON_ALPHANUMERIC_NAME = "5 - Alphanumeric";
	public static final short GSM_TON_ALPHANUMERIC = 0x05;

	public static final String GSM_TON_ABBREVIATED_NAME = "6 - Abbreviated";
	public static final short GSM_TON_ABBREVIATED = 0x06;

	public static final String GSM_NPI_E164_NAME = "1 - ISDN (E163/E164)";
	public static final short GSM_NPI_E164 = 0x01;

	public static final String GSM_NPI_X121_NAME = "3 - Data (X.121)";
	public static final short GSM_NPI_X121 = 0x03;

	public static final String GSM_NPI_TELEX_NAME = "4 - Telex (F.69)";
	public static final short GSM_NPI_TELEX = 0x04;

	public static final String GSM_NPI_LAND_MOBILE_NAME = "6 - Land Mobile (E.212)";
	public static final short GSM_NPI_LAND_MOBILE = 0x06;

	public static final String GSM_NPI_NATIONAL_NAME = "8 - National";
	public static final short GSM_NPI_NATIONAL = 0x08;

	public static final String GSM_NPI_PRIVATE_NAME = "9 - Private";
	public static final short GSM_NPI_PRIVATE = 0x09;

	public static final String GSM_NPI_ERMES_NAME = "10 - ERMES";
	public static final short GSM_NPI_ERMES = 0x0A;

	public static final String GSM_NPI_INTERNET_NAME = "14 - Internet (IP)";
	public static final short GSM_NPI_INTERNET = 0x0E;

	/**
	 * Character encoding constants
	 */
	public static final String CHARACTER_GSM_NAME = "GSM";
	/**
	 * Display names pair with the "_VALUE" constants below, which are the charset or encoding
	 * class names actually used.
	 */
	public static final String CHARACTER_ISO_LATIN_1_NAME = "ISO-LATIN-1";
	public static final String CHARACTER_US_ASCII_NAME = "US-ASCII";
	public static final String CHARACTER_UCS2_NAME = "UCS-2";

	public static final String CHARACTER_GSM_VALUE = "GSM";
	public static final String CHARACTER_ISO_LATIN_1_VALUE = "ISO8859_1";
	public static final String CHARACTER_US_ASCII_VALUE = "ASCII";
	/**
	 * Unlike the other values, this one names an encoding class instead of a Java charset.
	 */
	public static final String CHARACTER_UCS2_VALUE = "ie.ncl.sms.dcs.UCS2AlphabetEncoding";

	/**
	 * Fragmentation protocol constants
	 */
	public static final String FRAGMENTATION_NONE = "None";
	/**
	 * Selects how long messages are split: not at all, with SAR optional parameters, or with UDH
	 * headers.
	 */
	public static final String FRAGMENTATION_SAR = "SAR";
	public static final String FRAGMENTATION_UDH = "UDH";

	/*
	 * Additional sms client request parameter keys
	 */
	public static final String SMPP_PROTOCOL_ID = "sms.ProtocolId";
	/**
	 * Dotted keys for extra request parameters, separate from the PDU field names.
	 */
	public static final String SMPP_DATA_ENCODING = "sms.DataCodingScheme";
	
	/* secured header */
	public static final String SMPP_CP_TAR = "CP_01_TAR";
	/**
	 * Both are needed when IE 0x70 is present; IEFinder reads the TAR key and throws if it is
	 * missing.
	 */
	public static final String SMPP_CP_PAYLOAD = "CP_01_Payload";
	
}
