/*
 * Gathers the fixed numbers the GTP code uses to lay out and check packets. These are sizes of
 * fields and messages (the _Length names), the fixed value a field carries (the _Value names),
 * header message-type codes, and cause codes paired with display strings. They also include string
 * keys for header fields and request kinds. Every field is public static final and the class keeps
 * no state. GTPRequestRepository reads the message-type codes and GTPMessageTypeIndex to pick a
 * request prototype from a raw packet.
 */
package cmg.protocols.gtp;

/**
 * This class is designed to encapsulate all constants used throughout the GTP
 * classes and enums
 */
public class GTPConstants {


    // DEFAULT CONSTANTS

    public static final int GTPNodeAliveNodeAddressIE_Length = 1;


    // Variables used in different classes
    // ----------------------------------
    // ----------------------------------
    public static final int GTPEchoRecoveryIE_Length = 1;
    public static final int GTPPacketTransferCommand_Length = 1;


    public static final int GTPEchoRecoveryIE_Value = 0x0e;
    public static final int GTPPacketTransferCommand_Value = 1;
    public static final int GTPPacketTransferCommandIE_Value = 0x7e;
    public static final int GTPPacketTransferCommandIE_Length = 1;
    public static final int GTPPacketTransferDataRecordIE_Length = 1;
    public static final int GTPPacketTransferLength_Length = 2;

    public static final int GTPPacketTransferNumberofRecords_Length = 1;
    public static final int GTPPacketTransferNumberofRecords_Value = 1;
    public static final int GTPPacketTransferRecordFormat_Value = 49;
    public static final int GTPPacketTransferRecordFormat_Length = 1;
    public static final int GTPPacketTransferRecordFormatVersion_length = 2;
    public static final int GTPPacketTransferRecordFormatVersion_Value = 0;
    public static final int GTPPacketTransferResponseCauseIE_Length = 1;
    public static final int GTPPacketTransferResponseCauseIE_Value = 1;
    public static final int GTPPacketTransferResponseCauseValue_Length = 1;

    public static final int GTPPacketTransferResponseRequestResponded_Length = 1;
    public static final int GTPPacketTransferResponselength_Length = 2;
    public static final int GTPPacketTransferResponselength_Value = 2;
    public static final int GTPPacketTransferResponseSequence_Length = 2;
    public static final int GTPPacketTransferResponsePrivateIE_Length = 1;
    public static final int GTPPacketTransferResponsePrivateIE_Value = 0xFF;
    public static final int GTPPacketTransferResponseRequestResponded_Value = 0xfd;
    public static final int GTPPacketTransferDataRecordIE_Value = 0xFC;

    // ----------------------------------
    public static final int GTPEchoRestartCounter_Length = 1;
    /**
     * The range 0 to 255 is exactly what fits in the one-byte restart counter field.
     */
    public static final int GTPEchoRestartCounter_MinValue = 0;
    public static final int GTPEchoRestartCounter_MaxValue = 255;
    public static final int GTPEchoResponse_Length = 2;

    public static final int GTPNodeAliveNodeAddressIE_Value = 0xfb;
    public static final int GTPNodeAliveIPAddress_Length = 4;
    public static final int GTPNodeAliveIPLength_Length = 2;
    /**
     * Equals GTPNodeAliveIPAddress_Length. Together with the one-byte IE and the two-byte length
     * field, the sizes add up to 1 + 2 + 4 = 7, the value of GTPNodeAliveRequest_Length.
     */
    public static final int GTPNodeAliveIPLength_Value = 4;

    // ----------------------------------
    public static final int GTPHeader_FirstByte = 15;
    public static final int GTPHeaderFirstByte_Length = 1;
    public static final int GTPHeaderMessageType_Length = 1;
    public static final int GTPHeaderLength_Length = 2;
    public static final int GTPHeaderSequenceNumber_Length = 2;

    /**
     * 0 to 65535 is the full unsigned range of the two-byte sequence number field.
     */
    public static final int GTPHeaderSequenceNumber_MinValue = 0;
    public static final int GTPHeaderSequenceNumber_MaxValue = 65535;
    public static final int GTPHeaderMessageType_EchoRequest = 1;
    public static final int GTPHeaderMessageType_EchoResponse = 2;
    public static final int GTPHeaderMessageType_EchoResponse_Length = 2;
    public static final int GTPHeaderMessageType_VersionNotSupported = 3;
    public static final int GTPHeaderMessageType_NodeAliveRequest = 4;
    public static final int GTPHeaderMessageType_NodeAliveResponse = 5;
    public static final int GTPHeaderMessageType_RedirectionRequest = 6;
    public static final int GTPHeaderMessageType_RedirectionResponse = 7;
    /**
     * Codes 240 and 241 exceed 127, so a raw Java byte holding them reads as negative (240 reads
     * as -16). Lookups must mask with 0xFF, as GTPRequestRepository does.
     */
    public static final int GTPHeaderMessageType_DataTransferRequest = 240;
    public static final int GTPHeaderMessageType_DataTransferResponse = 241;
    public static final int GTPHeaderMessageType_ErrorDataTransferlength = 7;

    /**
     * Sum of the four header field sizes, 1 + 1 + 2 + 2 = 6, so changing any of those sizes
     * changes this total.
     */
    public static final int GTPHeader_Length = GTPHeaderFirstByte_Length
            + GTPHeaderMessageType_Length + GTPHeaderLength_Length + GTPHeaderSequenceNumber_Length;

    // ----------------------------------
    public static final int GTPCauseIE_Length = 1;
    public static final int GTPCauseIE_Value = 1;
    public static final int GTPCauseValue_Length = 1;

    /**
     * Every named cause code in this class appears here: 0x80 is GTPCauseValue_Successful (128),
     * and 0xc1, 0xc6, 0xc8, 0xc9, 0xca and 0xff match the _Val constants 193, 198, 200, 201, 202
     * and 255. The other entries have no named cause constant.
     */
    public static final int[] GTPCauseCode_Values = { 0x80, 0xc1, 0xc6, 0xc7, 0xc8, 0xc9, 0xca, 0xcb,
            0xcc, 0xfc, 0xfd, 0xff }; // Contains Body with Hex values
    public static final int GTPCauseValue_Successful = 128; // 0x80

    public static final int GTPRequestRespondedIE_Length = 1;
    public static final int GTPRequestRespondedIE_Value = 253; // 0xfd // Request
                                                               // was
                                                               // responded
    public static final int GTPDataResponseNumberLength_Length = 2;
    public static final byte[] GTPDataResponseNumberLength_Value = { 0x00, 0x02 };

    // ----------------------------------
    public static final int GTPPacketTransferRequest_Length = 11;
    public static final int GTPEchoRequest_Length = 0;

    // ----------------------------------
    public static final int GTPNodeAliveRequest_Length = 7;
    public static final int GTPNodeAliveResponse_Length = 0;

    public static final int GTPNodeAliveMessage_Length = 6;
    public static final int GTPPacketTransferRecordSecondLength_Length = 2;
    /**
     * Equals the sum of the response field sizes: cause IE 1 + cause value 1 + request-responded
     * IE 1 + length 2 + sequence 2 = 7.
     */
    public static final int GTPPacketDataTransferResponse_Length = 7;

    /**
     * Each _Desc string pairs with the _Val code after it, except VersionNotSupported, which has
     * no code. FormatVersionNotSupported_Desc begins with a space, and any exact comparison must
     * include it. GTPRequestRepository passes ServiceNotSupported_Desc as the error type for an
     * unknown message type.
     */
    public static final String GTPCauseCode_InvalidMessageFormat_Desc = "Invalid Message Format";
    public static final int GTPCauseCode_InvalidMessageFormat_Val = 193;//0xc1
    public static final String GTPCauseCode_RequestNotFullfilled_Desc = "Request Not Fullfilled";
    public static final int GTPCauseCode_RequestNotFullfilled_Val = 255; //0xff
    public static final String GTPCauseCode_VersionNotSupported_Desc = "Version Not Supported";
    public static final String GTPCauseCode_FormatVersionNotSupported_Desc = " Data Format Version Not Supported";
    public static final int GTPCauseCode_FormatVersionNotSupported_Val = 198; // 0xc6
    public static final String GTPCauseCode_ServiceNotSupported_Desc = "Service Not Supported";
    public static final int GTPCauseCode_ServiceNotSupported_Val = 200; // 0xc8
    public static final String GTPCauseCode_MandatoryIEMissing_Desc = "Mandatory IE Missing";
    public static final int GTPCauseCode_MandatoryIEMissing_Val = 202; // 0xca
    public static final String GTPCauseCode_MandatoryIEIncorrect_Desc = "Mandatory IE Incorrect";
    public static final int GTPCauseCode_MandatoryIEIncorrect_Val = 201; //0xc9
    /**
     * A String key, separate from the int sizes and limits whose names begin the same way.
     */
    public static final String GTPHeaderSequenceNumber = "GTPHeaderSequenceNumber";

    // Default, Constant Byte
    public static final int GTPDefaultByte = 0;
    public static final int GTPVersionNotSupportedMessageType = 3;
    public static final int GTPDataTransferSuccessfulResponse = 128;

    // GTP Version
    public static final int GTPVersion_V0 = 0;
    public static final int GTPVersion_V1 = 1;
    public static final int GTPVersion_V2 = 2;
    /**
     * The first-byte variants are decimal strings, not ints; the V0 string "15" matches the int
     * GTPHeader_FirstByte.
     */
    public static final String GTPHeader_FirstHeaderByte_V0 = "15";
    public static final String GTPHeader_FirstHeaderByte_V1 = "46";
    public static final String GTPHeader_FirstHeaderByte_V2 = "78";

    public static final String GTPHeaderFirstByte = "GTPHeaderFirstByte";
    public static final String GTPHeaderMessageType = "GTPHeaderMessageType";
    public static final String GTPHeaderLength = "GTPHeaderLength";

    // GTP Request Type
    public static final String GTPEchoRequest = "EchoRequest";
    public static final String GTPNodeAliveRequest = "NodeAliveRequest";
    public static final String GTPDataTransferRequest = "DataTransferRequest";

    // Used for validation - validate message type
    public static final int GTPMessageTypeIndex = 1;


    /**
     * Each constant prints as the text given to it rather than its own name, so Int prints as
     * "int" while the other three print text equal to their names.
     */
    public enum Type {
        String("String"),
        Int("int"),
        Bytes("Bytes"),
        Undefined("Undefined");

        private String myName;

        private Type(String myName) { this.myName = myName; }

        @Override
        public String toString() { return myName; }
    }

}
