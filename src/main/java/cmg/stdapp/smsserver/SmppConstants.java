/*
 * Holds string constants naming SMPP fields and message attributes, for use by implementing or
 * referencing the interface. The lowercase snake_case values are SMPP parameter names, grouped as
 * bind settings, PDU header fields, mandatory body fields and optional parameters. The CamelCase
 * values such as MessageText and SourceNumber are a separate set of attribute names, not SMPP
 * field names.
 */
package cmg.stdapp.smsserver;

/**
 * This interface contains SMPP constants
 */
public interface SmppConstants {

    /**
     * Parameter names used by the SMPP bind operations.
     */
    public static final String SYSTEM_ID = "system_id";

    public static final String PASSWORD = "password";

    public static final String SYSTEM_TYPE = "system_type";

    public static final String INTERFACE_VERSION = "interface_version";

    public static final String ADDR_TON = "addr_ton";

    public static final String ADDR_NPI = "addr_npi";

    public static final String ADDRESS_RANGE = "address_range";

	/**
	 * Up to SMPP_FE_SERVICE_TYPE, the values are CamelCase attribute names, not SMPP field names.
	 * Here the constant name and its value can differ: SOURCE_ADDRESS holds "SourceNumber", and
	 * NPI_ADDRESS and TON_ADDRESS hold Source-prefixed values.
	 */
	public static final String MESSAGE_TEXT = "MessageText";

	public static final String SMS_ID = "SmsID";

	public static final String SOURCE_ADDRESS = "SourceNumber";

	public static final String NPI_ADDRESS = "SourceNPI";

	public static final String TON_ADDRESS = "SourceTON";

	public static final String SMPP_FE_DESTINATION_ADDRESS = "DestinationNumber";

	public static final String SMPP_FE_SERVICE_TYPE = "ServiceType";

    // PDU params

    public static final String COMMAND_LENGTH = "command_length";

    /**
     * Together with command_length above, these name the four fields of every SMPP PDU header.
     */
    public static final String COMMAND_ID = "command_id";

    public static final String COMMAND_STATUS = "command_status";

    public static final String SEQUENCE_NUMBER = "sequence_number";

	// PDU Body

    public static final String SERVICE_TYPE = "service_type";

    /**
     * These follow the submit_sm body order, except for the two subunit names, which SMPP defines
     * as optional parameters.
     */
    public static final String SOURCE_ADDR_TON = "source_addr_ton";

    public static final String SOURCE_ADDR_NPI = "source_addr_npi";

    public static final String SOURCE_ADDR = "source_addr";

    public static final String SOURCE_ADDR_SUBUNIT = "source_addr_subunit";

    public static final String DEST_ADDR_TON = "dest_addr_ton";

    public static final String DEST_ADDR_NPI = "dest_addr_npi";

    public static final String DESTINATION_ADDR = "destination_addr";

	public static final String DEST_ADDR_SUBUNIT = "dest_addr_subunit";

	public static final String ESM_CLASS = "esm_class";

	public static final String PROTOCOL_ID = "protocol_id";

	public static final String PRIORITY_FLAG = "priority_flag";

	public static final String SCHEDULE_DELIVERY_TIME = "schedule_delivery_time";

	public static final String VALIDITY_PERIOD = "validity_period";

	public static final String REGISTERED_DELIVERY = "registered_delivery";

	public static final String REPLACE_IF_PRESENT_FLAG = "replace_if_present_flag";

	/**
	 * The constant is named DATA_CODING_SCHEME, but its value is the SMPP field name data_coding.
	 */
	public static final String DATA_CODING_SCHEME = "data_coding";

	public static final String SM_DEFAULT_MSG_ID = "sm_default_msg_id";

	/**
	 * sm_length gives the octet length of short_message.
	 */
	public static final String SM_LENGTH = "sm_length";

	public static final String SHORT_MESSAGE = "short_message";

    // Optional PDU parameters

    public static final String MESSAGE_ID = "message_id";

    /**
     * From here on, the names are SMPP optional (TLV) parameters. The sar_ trio carries the
     * concatenation reference, total and sequence, and message_payload is the alternative to
     * short_message for longer content.
     */
    public static final String USER_MESSAGE_REFERENCE = "user_message_reference";

    public static final String SOURCE_PORT = "source_port";

    public static final String DESTINATION_PORT = "destination_port";

    public static final String SAR_MSG_REF_NUM = "sar_msg_ref_num";

    public static final String SAR_TOTAL_SEGMENTS = "sar_total_segments";

    public static final String SAR_SEGMENT_SEQNUM = "sar_segment_seqnum";

    public static final String USER_RESPONSE_CODE = "user_response_code";

    public static final String PRIVACY_INDICATOR = "privacy_indicator";

    public static final String PAYLOAD_TYPE = "payload_type";

    public static final String MESSAGE_PAYLOAD = "message_payload";

    public static final String CALLBACK_NUM = "callback_num";

    public static final String CALLBACK_NUM_PRES_IND = "callback_num_pres_ind";

    public static final String SOURCE_SUBADDRESS = "source_subaddress";

    public static final String DEST_SUBADDRESS = "dest_subaddress";

    public static final String LANGUAGE_INDICATOR = "language_indicator";

    public static final String ITS_SESSION_INFO = "its_session_info";

    public static final String NETWORK_ERROR_CODE = "network_error_code";

    /**
     * message_state and receipted_message_id identify the original message and its final state in
     * a delivery receipt.
     */
    public static final String MESSAGE_STATE = "message_state";

    public static final String RECEIPTED_MESSAGE_ID = "receipted_message_id";

	public static final String MORE_MESSAGES_TO_SEND = "more_messages_to_send";

	public static final String CALLBACK_NUM_ATAG = "callback_num_atag";

    public static final String DISPLAY_TIME = "display_time";

    public static final String SMS_SIGNAL = "sms_signal";

    public static final String MS_VALIDITY = "ms_validity";

    public static final String MS_MSG_WAIT_FACILITIES = "ms_msg_wait_facilities";

    public static final String NUMBER_OF_MESSAGES = "number_of_messages";

    public static final String ALERT_ON_MSG_DELIVERY = "alert_on_msg_delivery";

    public static final String ITS_REPLY_TYPE = "its_reply_type";

    public static final String USSD_SERVICE_OP = "ussd_service_op";

	/**
	 * Unlike the other lowercase values, delivery_receipt_text is not an SMPP field or parameter
	 * name.
	 */
	public static final String DELIVERY_RECEIPT_TEXT = "delivery_receipt_text";
}
