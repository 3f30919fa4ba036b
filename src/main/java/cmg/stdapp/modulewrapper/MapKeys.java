/*
 * Parameter names shared by the module wrapper classes for MapEvent entries; KEY_ACTION selects
 * the operation, while KEY_RESULT_CODE and KEY_RESULT_DESCRIPTION carry error results.
 */
package cmg.stdapp.modulewrapper;

/**
 * Map key definitions.
 * 
 */
public class MapKeys {

	public static final String KEY_TRANSACTION_ID="transactionId";
	public static final String KEY_SUBSCRIBER_ID="subscriberId";
	public static final String KEY_UNITS="units";
	public static final String KEY_CURRENCY="currency";
	public static final String KEY_SUBSCRIBER_LOCATION="subscriberLocation";
	public static final String KEY_ACTION="action";
	public static final String KEY_RESULT_CODE="result";
	public static final String KEY_RESULT_DESCRIPTION="resultDescription";
	public static final String KEY_REQUEST_ID="requestID";

	
}
