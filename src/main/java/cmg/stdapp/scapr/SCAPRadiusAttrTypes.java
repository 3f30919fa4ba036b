/*
 * Defines the numeric codes and text names of vendor-specific RADIUS accounting attributes sent
 * under a single vendor id. The numeric codes 1 to 17 line up with slots in ATTRIBUTE_KEYS, so a
 * code can be turned into its name by indexing; the other string constants name attributes that
 * have no code here. In the shown code, SessionHandler uses the vendor id and RESULT_CODE to build
 * the Result-Code attribute of its error replies.
 */
package cmg.stdapp.scapr;

public class SCAPRadiusAttrTypes
{
	/**
	 * Vendor field of every vendor-specific attribute built in the shown code; SessionHandler
	 * pairs it with RESULT_CODE when it attaches an error result.
	 */
	public static final int VENDOR_ERICSSON_JUNIPER_ID=10923;
	public static final int REQUESTED_SERVICE_UNIT=1;
	public static final int USED_SERVICE_UNIT=2;
	public static final int GRANTED_SERVICE_UNIT=3;
	public static final int UNIT_TYPE=4;
	public static final int UNIT_VALUE=5;
	public static final int VALUE_DIGITS=6;
	public static final int EXPONENT=7;
	public static final int CURRENCY_CODE=8;
	public static final int SUBSCRIPTION_ID=9;
	public static final int ADDITIONAL_SUBSCRIPTION_ID=10;
	public static final int SUBSCRIPTION_ID_TYPE=11;
	public static final int SUBSCRIPTION_ID_DATA=12;
	public static final int EVENT_TIMESTAMP=13;
	public static final int ACCOUNTING_RECORD_NUMBER=14;
	public static final int RESULT_CODE=15;
	public static final int ACCOUNTING_INTERIM_INTERVAL=16;
	public static final int ORIGIN_STATE_ID=17;
	/**
	 * These three are not attribute codes and have no slot of their own in ATTRIBUTE_KEYS; their
	 * numbers overlap codes above (3 is also GRANTED_SERVICE_UNIT), so indexing the array with
	 * them gives an unrelated name.
	 */
	public static final int UNIT_TYPE_MONEY=3;
	public static final int END_USER_MSISDN=0;
	public static final int END_USER_IMSI=1;

	
	public static final String REQUESTED_SERVICE_UNIT__STRING="Requested-Service-Unit";
	public static final String USED_SERVICE_UNIT__STRING="Used-Service-Unit";
	public static final String GRANTED_SERVICE_UNIT__STRING="Granted-Service-Unit";
	public static final String UNIT_TYPE__STRING="Unit-Type";
	public static final String UNIT_VALUE__STRING="Unit-Value";
	/**
	 * The Requested-, Used-, Granted- and Additional- prefixed names, down to
	 * Additional-Subscription-Id-Data, have no numeric code and no entry in ATTRIBUTE_KEYS.
	 */
	public static final String REQUESTED_UNIT_TYPE__STRING="Requested-Unit-Type";
	public static final String REQUESTED_UNIT_VALUE__STRING="Requested-Unit-Value";
	public static final String USED_UNIT_TYPE__STRING="Used-Unit-Type";
	public static final String USED_UNIT_VALUE__STRING="Used-Unit-Value";
	public static final String GRANTED_UNIT_TYPE__STRING="Granted-Unit-Type";
	public static final String GRANTED_UNIT_VALUE__STRING="Granted-Unit-Value";
	public static final String VALUE_DIGITS__STRING="Value-Digits";
	public static final String REQUESTED_UNIT_DIGITS__STRING="Requested-Unit-Digits";
	public static final String USED_UNIT_DIGITS__STRING="Used-Unit-Digits";
	public static final String GRANTED_UNIT_DIGITS__STRING="Granted-Unit-Digits";
	public static final String EXPONENT__STRING="Exponent";
	public static final String REQUESTED_UNIT_EXPONENT__STRING="Requested-Unit-Exponent";
	public static final String USED_UNIT_EXPONENT__STRING="Used-Unit-Exponent";
	public static final String GRANTED_UNIT_EXPONENT__STRING="Granted-Unit-Exponent";	
	public static final String CURRENCY_CODE__STRING="Currency-Code";
	public static final String SUBSCRIPTION_ID__STRING="Subscription-Id";
	public static final String ADDITIONAL_SUBSCRIPTION_ID__STRING="Additional-Subscription-Id";
	public static final String SUBSCRIPTION_ID_TYPE__STRING="Subscription-Id-Type";
	public static final String SUBSCRIPTION_ID_DATA__STRING="Subscription-Id-Data";
	public static final String ADDITIONAL_SUBSCRIPTION_ID_TYPE__STRING="Additional-Subscription-Id-Type";
	public static final String ADDITIONAL_SUBSCRIPTION_ID_DATA__STRING="Additional-Subscription-Id-Data";
	public static final String EVENT_TIMESTAMP__STRING="Event-Timestamp";
	public static final String ACCOUNTING_RECORD_NUMBER__STRING="Accounting-Record-Number";
	public static final String RESULT_CODE__STRING="Result-Code";
	public static final String ACCOUNTING_INTERIM_INTERVAL__STRING="Accounting-Interim-Interval";
	public static final String ORIGIN_STATE_ID__STRING="Origin-State-Id";

	
	/**
	 * Indexed by attribute code, e.g. ATTRIBUTE_KEYS[RESULT_CODE] is ATTRIBUTE_KEYS[15],
	 * "Result-Code"; slot 0 only pads so that code 1 lands at index 1, and a new code needs its
	 * name placed at the same index.
	 */
	public static final String ATTRIBUTE_KEYS[]={"","Requested-Service-Unit", "Used-Service-Unit", "Granted-Service-Unit", "Unit-Type", "Unit-Value", "Value-Digits","Exponent","Currency-Code", "Subscription-Id", "Additional-Subscription-Id", "Subscription-Id-Type", "Subscription-Id-Data", "Event-Timestamp", "Accounting-Record-Number", "Result-Code", "Accounting-Interim-Interval","Origin-State-Id"};
}
