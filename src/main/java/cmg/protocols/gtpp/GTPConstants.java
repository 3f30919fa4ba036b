/*
 * Holds shared numeric and text constants for GTP and GTP' message handling: field widths in
 * bytes, information element values, message types, cause codes with their description texts, and
 * the first-header-byte texts keyed by version. The attribute classes size their byte arrays from
 * the *_Length values and pass the *_Desc and message texts into GTPValidationException.
 */
package cmg.protocols.gtpp;

public class GTPConstants {

	// GTPP specific
	public static final int GTPNodeAliveNodeAddressIE_Length = 1;
	/**
	 * Widths here and below are byte counts; GTPBaseAttribute uses them as the number of bytes an
	 * attribute copies or encodes.
	 */
	public static final int GTPEchoRecoveryIE_Length = 1;
	public static final int GTPPacketTransferCommand_Length = 1;

	/**
	 * Expected value of the one-byte recovery element; GTPEchoIE.validate rejects any other value.
	 */
	public static final int GTPEchoRecoveryIE_Value = 14;
	public static final int GTPPacketTransferCommand_Value = 1;
	public static final int GTPPacketTransferCommandDuplicate_Value = 2;

	public static final int GTPPacketTransferCommandIE_Value = 126;
	public static final int GTPPacketTransferCommandIE_Length = 1;

	public static final int GTPPacketTransferDataRecordIE_Length = 1;
	public static final int GTPPacketTransferLength_Length = 2;
	public static final int GTPPacketTransferNumberofRecords_Length = 1;
	public static final int GTPPacketTransferRecordFormat_Length = 1;
	public static final int GTPPacketTransferRecordFormatVersion_length = 2;
	public static final int GTPPacketTransferPrivateIETYPE_Value = 255;

	public static final int GTPPacketTransferResponseCauseIE_Length = 1;
	public static final int GTPPacketTransferResponseCauseValue_Length = 1;
	public static final int GTPPacketTransferResponseRequestResponded_Length = 1;
	public static final int GTPPacketTransferResponselength_Length = 2;
	public static final int GTPPacketTransferResponsePrivateIE_Length = 1;
	public static final int GTPPacketTransferResponsePrivateIE_Value = 255;

	public static final int GTPPacketTransferDataRecordIE_Value = 252;

	public static final int GTPEchoRestartCounter_Length = 1;
	/**
	 * GTPNodeAliveIE and GTPNodeAliveAlternativeAddressType write 251 into a one-byte field
	 * whatever the input map holds.
	 */
	public static final int GTPNodeAliveNodeAddressIE_Value = 251;

	/**
	 * GTPNodeAliveIPAddress starts with this four-byte width, but the width it finally holds
	 * follows the parsed address, which is 16 bytes for IPv6.
	 */
	public static final int GTPNodeAliveIPAddress_Length = 4;
	public static final int GTPNodeAliveIPLength_Length = 2;

	// GTP specific
	public static final int GTPHeader_FirstByte = 15;
	public static final int GTPHeaderFirstByte_Length = 1;
	public static final int GTPHeaderMessageType_Length = 1;
	public static final int GTPHeaderLength_Length = 2;
	public static final int GTPHeaderSequenceNumber_Length = 2;

	/**
	 * Message type values; GTPHeaderMessageType.validate accepts exactly these nine, so a new type
	 * must be added there as well.
	 */
	public static final int GTPHeaderMessageType_EchoRequest = 1;
	public static final int GTPHeaderMessageType_EchoResponse = 2;
	public static final int GTPHeaderMessageType_VersionNotSupported = 3;
	public static final int GTPHeaderMessageType_NodeAliveRequest = 4;
	public static final int GTPHeaderMessageType_NodeAliveResponse = 5;
	public static final int GTPHeaderMessageType_RedirectionRequest = 6;
	public static final int GTPHeaderMessageType_RedirectionResponse = 7;
	public static final int GTPHeaderMessageType_DataTransferRequest = 240;
	public static final int GTPHeaderMessageType_DataTransferResponse = 241;
	/**
	 * Evaluates to 1 + 1 + 2 + 2 = 6 bytes, summing the first-byte, restart-counter, length and
	 * sequence-number widths as written.
	 */
	public static final int GTPHeader_Length = GTPConstants.GTPHeaderFirstByte_Length + GTPConstants.GTPEchoRestartCounter_Length
			+ GTPConstants.GTPHeaderLength_Length + GTPConstants.GTPHeaderSequenceNumber_Length;

	public static final int GTPCauseIE_Value = 1;
	public static final int GTPPacketTransferRecordSecondLength_Length = 2;

	/**
	 * Each *_Val is a cause code number and each *_Desc is a text; the attribute classes pass
	 * descriptions as the error attribute of GTPValidationException, for example
	 * MandatoryIEIncorrect_Desc when a mandatory field's bytes are too short.
	 */
	public static final String GTPCauseCode_CDRDecodingError_Desc = "GTPCauseCode_CDR_Decoding_Error";
    public static final int GTPCauseCode_CDRDecodingError_Val = 177;
	
	public static final String GTPCauseCode_InvalidMessageFormat_Desc = "Invalid Message Format";
	public static final int GTPCauseCode_InvalidMessageFormat_Val = 193;
	public static final int GTPCauseCode_NoResourceAvailable_Val = 199;
	public static final int GTPCauseCode_RequestNotFullfilled_Val = 255;

	/**
	 * Holds 252, the same value as
	 * GTPPCauseCode_Request_Related_To_Possibly_Duplicate_Packets_Already_Fulfilled further down.
	 */
	public static final int GTPCauseCode_RequestDuplicatedPacketsAlreadyFulfilled_Val = 252;
	public static final String GTPCauseCode_VersionNotSupported_Desc = "Version Not Supported";
	public static final String GTPCauseCode_FormatVersionNotSupported_Desc = " Data Format Version Not Supported";
	public static final int GTPCauseCode_FormatVersionNotSupported_Val = 198;
	public static final String GTPCauseCode_ServiceNotSupported_Desc = "Service Not Supported";
	public static final int GTPCauseCode_ServiceNotSupported_Val = 200;

	public static final String GTPCauseCode_MandatoryIEMissing_Desc = "Mandatory IE Missing";
	public static final int GTPCauseCode_MandatoryIEMissing_Val = 202;
	public static final String GTPCauseCode_MandatoryIEIncorrect_Desc = "Mandatory IE Incorrect";
	public static final int GTPCauseCode_MandatoryIEIncorrect_Val = 201;
	public static final int GTPCauseCode_RequestAlreadyFulfilled_Val = 253;

	public static final int GTPDefaultByte = 0;
	/**
	 * Holds 3, the same value as GTPHeaderMessageType_VersionNotSupported.
	 */
	public static final int GTPVersionNotSupportedMessageType = 3;

	/**
	 * Version numbers that VersionHandler maps to the first-header-byte texts below.
	 */
	public static final int GTPVersion_V0 = 0;
	public static final int GTPVersion_V1 = 1;
	public static final int GTPVersion_V2 = 2;

	/**
	 * These are decimal texts, not bytes: VersionHandler puts them into the event map,
	 * GTPHeaderFirstByte.populateValue parses them back into one byte, and its validate compares a
	 * byte against Integer.parseInt of each. All three values are below 128, so the signed byte
	 * comparison holds.
	 */
	public static final String GTPHeader_FirstHeaderByte_V0 = "15";
	public static final String GTPHeader_FirstHeaderByte_V1 = "46";
	public static final String GTPHeader_FirstHeaderByte_V2 = "78";
	public static final String GTPEchoRequest = "EchoRequest";
	public static final int GTPMessageTypeIndex = 1;
	/**
	 * Error attribute for header fields that are longer than their width, and for unknown message
	 * types.
	 */
	public static final String DISCARD_MESSAGE = "Discard Message";
	/**
	 * Message text of the GTPValidationException that GTPBaseAttribute.populateValue throws when
	 * the input byte array is shorter than needed.
	 */
	public static final String GTP_INVALID_MESSAGE_LENGTH = "Invalid Message Length";
	public static final String GTPCauseCode_OptionalIEIncorrect_Desc = "Optional IE Incorrect";
	public static final int GTPCauseCode_OptionalIEIncorrect_Val = 203;

	public static final int GTPCauseCode_RequestAccepted_Val = 128;

	public static final int GTPPCauseCode_THIS_NODE_GOING_DOWN_VAL = 63;
	public static final int GTPPCauseCode_ANOTHER_NODE_GOING_DOWN_VAL = 62;
	public static final int GTP_CauseCode_Reqeust_SYSTEM_FAILURE_VAL = 59;
	public static final int GTPPCauseCode_RECEIVER_BUFFERS_FULL_VAL = 61;
	public static final int GTPPCauseCode_SENDER_BUFFERS_FULL_VAL = 60;

	public static final String GTPDataTransferRequest = "DataTransferRequest";
	public static final int GTPPacketTransferCommandValue = 1;
	public static final int GTPDataRecordFormat_ASN_BER = 1;

	public static final int GTPIPV4Length = 4;
	public static final int GTPIPV6Length = 16;

	/**
	 * Both recommended-node element constants hold 254.
	 */
	public static final int GTPPAddressOfRecommendedNodeIE = 254;
	public static final int GTPPAlternativeAddressOfRecommendedNodeIE = 254;
	
	public static final int GTPPRedirectionResponseLength = 2;
    
	public static final int GTPPCauseCode_Request_Related_To_Possibly_Duplicate_Packets_Already_Fulfilled = 252;
	public static final int GTPPCauseCode_Sequence_Numbers_Of_Cancelled_Or_Released_Packets_IE_Incorrect_Val = 254;
	public static final int GTPCauseCode_Response_SYSTEM_FAILURE_VAL = 204;
	
	public static final int GTPDataRecordFormat_FirstByte_Value = 0;
	public static final int GTPDataRecordFormat_SecondByte_Value = 0;
	
	public static final String GTPPPrivateIEIdentifier_ATTRIBUTE_NAME = "GTPPPrivateIEIdentifier";
	
	public static final String GTPPCauseCode_Sequence_Numbers_Of_Cancelled_Or_Released_Packets_IE_Incorrect_Desc = "Sequence_Numbers_Of_Cancelled_Or_Released_Packets_IE_Incorrect";

}
