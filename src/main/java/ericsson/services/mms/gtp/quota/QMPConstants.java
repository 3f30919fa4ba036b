/*
 * Holds fixed protocol values for the quota messages: paired *_Code and *_Length ints, int arrays
 * listing allowed values, readable request labels, and a Type enum naming value kinds. Everything
 * is a static final with no other state. The handler's request map uses literal keys 32, 34, 36,
 * 37 and 38, which are members of MessageType_Set but are not read from it. Several values appear
 * twice under different names or spellings, so a change to one must be copied to its twin to keep
 * them equal.
 */
package ericsson.services.mms.gtp.quota;

public class QMPConstants {

	

	

	/**
	 * TLV_Message_Type_Length and TLV_Length both equal 2, as do QMPMessageType_Length and
	 * QMPLength_Length further down; 2 + 2 matches QMPTotalHeader_Length of 4.
	 */
	public static final int TLV_Message_Type_Length = 2;

	public static final int TLV_Length = 2;

	public static final int QMPUsageTLV_Code = 19;

	public static final int QMPUsageTLV_Length = 8;

	public static final int QMPUserIndexTLV_Code = 20;

	public static final int QMPUserIndexTLV_Length = 68;

	public static final int QMPIPAddress_Length = 4;

	/**
	 * Readable labels, one for each request kind the handler registers; as plain strings, any
	 * comparison against them depends on exact case and spacing.
	 */
	public static final String QMPServiceAuth_Request = "QMPServiceAuthorization Request";

	public static final String QMPServiceReAuth_Request = "QMPServiceReAuthorization Request";

	public static final String QMPServiceStop_Request = "QMPServiceStop Request";

	public static final String QMPUserProfile_Request = "QMPUserProfile Request";

	public static final String QMPQuotaReturn_Request = "QMPQuotaReturn Request";

	/**
	 * The arrays below list allowed values. ExtensionID_Set is not in ascending order, so a lookup
	 * must scan every element; Arrays.binarySearch needs sorted input.
	 */
	public static final int[ ] ActionCodes = new int[ ] { 0, 1, 2, 3, 4 };

	public static final int[ ] SessionTypes = new int[ ] { 1, 2 };

	/**
	 * Covers 0 to 15. ServiceAuthResponseCauseCodes (0 to 4) and QMPStopCauseCodes (0 and 5 to 9)
	 * are each subsets of it.
	 */
	public static final int[ ] CauseCodes = new int[ ] { 0, 1, 2, 3, 4, 5, 6,
			7, 8, 9, 10, 11, 12, 13, 14, 15 };

	public static final int[ ] ServiceAuthResponseCauseCodes = new int[ ] { 0,
			1, 2, 3, 4 };

	public static final int[ ] QMPStopCauseCodes = new int[ ] { 0, 5, 6, 7, 8,
			9 };

	public static final int[ ] Units = new int[ ] { 1, 2, 3, 4 };

	public static final int[ ] Flags = new int[ ] { 1, 2 };

	public static final int[ ] Action = new int[ ] { 1, 2, 3 };

	/**
	 * Members 35, 44, 47 and 48 equal QMPExtensionID_Code, QMPExtendedUserIndexTLV_Code,
	 * QMPReauthorizationDelay_Code and QMPRadiusTLVType.
	 */
	public static final int[ ] ExtensionID_Set = new int[ ] { 33, 40, 35, 44,
			48, 47 };

	/**
	 * The handler maps only 32, 34, 36, 37 and 38 to request classes, so other members of this
	 * set, such as 33 or 35, still fail lookup there.
	 */
	public static final int[ ] MessageType_Set = new int[ ] { 32, 33, 34, 35,
			36, 37, 38, 39, 40, 41, 42, 45 };

	public static final int QMPUserID_Length = 64;

	/**
	 * Same 46 and 9 as QMPQualifiedQuadrons_Code and _Length below; keep both pairs equal.
	 */
	public static final int QMPQualifiedQuadronsTLV_Code = 46;

	/**
	 * 9 equals QMPQualifiedQuandronUnits_Length (1) plus QualifiedQuadransChild_Length (8).
	 */
	public static final int QMPQualifiedQuadronsTLV_Length = 9;

	public static final int QMPQualifiedUsageTLV_Code = 73;

	public static final int QMPQualifiedUsageTLV_Length = 9;

	public static final int QMPQualifiedQuotaRemainingTLV_Code = 73;

	public static final int QMPQualifiedQuotaRemainingTLV_Length = 9;

	public static final int QMPServiceStartTimeStamp_Code = 66;

	public static final int QMPServiceStartTimeStamp_Length = 4;

	public static final int QMPIntervalUsageIPBytesTLV_Code = 74;

	/**
	 * 16 equals QMPDownloadedBytes_Length (8) plus QMPUploadedBytes_Length (8).
	 */
	public static final int QMPIntervalUsageIPBytesTLV_Length = 16;

	/**
	 * The Tarrif spelling repeats 79 and 16 from QMPTariffSwitchIntervalUsageIPBytes_Code and
	 * _Length; both spellings sit side by side, so edit them together.
	 */
	public static final int QMPTarrifSwitchIntervalUsageIPBytesTLV_Code = 79;

	public static final int QMPTarrifSwitchIntervalUsageIPBytesTLV_Length = 16;

	public static final int QMPIntervalUsageTimeStampTLV_Code = 76;

	/**
	 * 8 equals QMPTimeStampFirstUsage_Length plus QMPTimeStampLastUsage_Length, 4 each.
	 */
	public static final int QMPIntervalUsageTimeStampTLV_Length = 8;

	public static final int QMPDownloadedBytes_Length = 8;

	public static final int QMPUploadedBytes_Length = 8;

	public static final int QMPUnits_Length = 1;

	public static final int QMPTimeStampTLV_Code = 6;

	public static final int QMPTimeStampTLV_Length = 8;

	public static final int QMPTimeStampFirstUsage_Length = 4;

	public static final int QMPTimeStampLastUsage_Length = 4;

	public static final int QMPStartTime_Length = 4;

	public static final int QMPDuration_Length = 4;

	public static final int QMPExtendedUserIndexTLV_Code = 44;

	public static final int QMPExtendedUserIndexTLV_Length = 17;

	public static final int QMPReserved_Length = 2;

	public static final int QualifiedQuadransChild_Length = 8;

	public static final int QMPTableName_Length = 15;

	/**
	 * The trailing hex comments restate the decimal value; the compiler does not check them, so
	 * update both together.
	 */
	public static final int QMPBillingPlanID_Code = 16; // 0x10

	public static final int QMPBillingPlanID_Length = 64; // 0x40

	public static final int QMPConnectServiceID_Code = 43; // 0x2B

	public static final int QMPConnectServiceID_Length = 16; // 0x10

	public static final int QMPAuthorizationAction_Code = 51; // 0x33

	public static final int QMPAuthorizationAction_Length = 16; // 0x10

	public static final int QMPActionCode_Length = 1;

	public static final int QMPActionSpecificData_Length = 9; // 0x09

	public static final int QMPSessionID_Code = 22; // 0x16

	public static final int QMPSessionID_Length = 8; // 0x08

	public static final int QMPServiceID_Code = 21;

	public static final int QMPServiceID_Length = 16; // 0x10

	public static final int QMPQuadrons_Code = 18; // 0x12

	public static final int QMPQuadrons_Length = 4; // 0x04

	public static final int QMPQualifiedQuadrons_Code = 46;

	public static final int QMPQualifiedQuadrons_Length = 9;

	public static final int QMPQualifiedQuandronUnits_Length = 1;

	public static final int QMPSessionType_Code = 55;

	public static final int QMPSessionType_Length = 1;

	public static final int QMPCause_Code = 17; // 0x11

	public static final int QMPCause_Length = 1;

	public static final int QMPServiceList_Code = 25; // 0x19

	public static final int QMPServiceList_Length = 0; // 0x00;

	public static final int QMPTimeOut_Code = 23; // 0x17

	public static final int QMPTimeOut_Length = 4; // 0x04

	public static final int QMPServiceVerify_Code = 64; // 0x40

	public static final int QMPServiceVerify_Length = 1; // 0x01

	public static final int QMPTariffSwitchTime_Code = 77; // 0x4D

	public static final int QMPTariffSwitchTime_Length = 4; // 0x04

	public static final int QMPGrantedQuadrons_Code = 45;

	public static final int QMPGrantedQuadrons_Length = 14;

	public static final int QMPFlags_Length = 1; // 0x01

	public static final int QMPThreshold_Length = 4; // 0x04

	public static final int QMPReauthorizationDelay_Code = 47;

	/**
	 * 5 equals QMPDelay_Length (4) plus QMPAction_Length (1).
	 */
	public static final int QMPReauthorizationDelay_Length = 5;

	public static final int QMPDelay_Length = 4; // 0x04

	public static final int QMPAction_Length = 1;

	public static final int QMPQualifiedQuotaRemaining_Code = 54; // 0x36

	public static final int QMPQualifiedQuotaRemaining_Length = 9;

	public static final int QMPQualifiedUsage_Code = 73;

	public static final int QMPQualifiedUsage_Length = 9;

	public static final int QMPRemainingQuota_Code = 24; // 0x18

	public static final int QMPRemainingQuota_Length = 8; // 0x08

	public static final int QMPQuotaServerFlags_Code = 68; // 0x44

	public static final int QMPQuotaServerFlags_Length = 4; // 0x04

	public static final int QMPTariffSwitchQualifiedUsage_Code = 78;

	public static final int QMPTariffSwitchQualifiedUsage_Length = 9;

	public static final int QMPTariffSwitchIntervalUsageIPBytes_Code = 79;

	public static final int QMPTariffSwitchIntervalUsageIPBytes_Length = 16; // 0x10

	public static final int QMPTariffSwitchIntervalUsageSeconds_Code = 80;

	public static final int QMPTariffSwitchIntervalUsageSeconds_Length = 8;

	public static final int QMPTariffSwitchIntervalUsageTimeStamp_Code = 81; // 0x51

	public static final int QMPTariffSwitchIntervalUsageTimeStamp_Length = 8; // 0x08

	public static final int QMPTimeStampFirstBillable_Length = 4; // 0x04

	public static final int QMPTimeStampLastBillable_Length = 4; // 0x04

	// To be used for Child Count when there is no Child Elements
	public static final int QMPChildNodesCode_default = 0;

	/**
	 * These values are all at most 65535, so each fits in two bytes.
	 */
	public static final int QMPHeaderMessage_Code = 65518;

	public static final int QMPHeaderMessage_LengthCode = 61183;

	public static final int GTPPrimeIEType_code = 61438;

	public static final int QMPServiceListLength_Code = 65263;

	public static final int QMPServiceListLength_Length = 2;

	public static final int QMPServiceListIDCount_Code = 3823; // 0xEEF

	public static final int QMPServiceListIDCount_Length = 2; // 0x02;

	public static final int GTPPrimeIEType_Length = 1;

	/**
	 * 255 is the largest value one unsigned byte holds, matching GTPPrimeIEType_Length of 1; cast
	 * to a Java byte it becomes -1.
	 */
	public static final int GTPPrimeIEType_Value = 255; // 0xFF.

	public static final int QMPIntervalUsageSeconds_Code = 75;

	public static final int QMPIntervalUsageSeconds_Length = 8;

	public static final int QMPTarrifSwitchQualifiedUsageTLV_Code = 78;

	public static final int QMPTarrifSwitchQualifiedUsageTLV_Length = 9;

	public static final int QMPMessageType_Length = 2;

	public static final int QMPLength_Length = 2;

	public static final int QMPExtensionID_Length = 2;

	public static final int QMPExtensionID_Code = 35;

	public static final int QMPTotalHeader_Length = 4;

	/**
	 * The response header is one byte longer than the request header: 4 + 1 = 5.
	 */
	public static final int QMPTotalHeaderResponse_Length = QMPTotalHeader_Length + 1;

	/**
	 * Same value 35 as QMPExtensionID_Code.
	 */
	public static final int QMPAuthorizationResponseExtensionId = 35;

	public static final int QMPRadiusTLVType = 48;

	/**
	 * Names the kinds of value an attribute can hold. toString returns the label passed to each
	 * constant, so Int prints as lower-case "int" while the others keep their capitalised names;
	 * any text comparison against these labels must use that exact case.
	 */
	public enum Type {
		String("String"), Int("int"), Bytes("Bytes"), Long("Long"), SignedInt(
				"SignedInt"), SignedLong("SignedLong"), Undefined("Undefined");

		private String myName;

		Type(String myName) {
			this.myName = myName;
		}

		public String toString() {
			return this.myName;
		}
	}

}
