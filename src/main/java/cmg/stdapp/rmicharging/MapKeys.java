/*
 * Constant names for the string keys of the charging event parameter maps; "action", "result",
 * "resultDescription" and "requestID" are the same texts that PipsRmiCharging reads and writes as
 * literals.
 */
package cmg.stdapp.rmicharging;

public interface MapKeys
{
   public static final String KEY_TRANSACTION_ID = "transactionId";
   public static final String KEY_SUBSCRIBER_ID = "subscriberId";
   public static final String KEY_UNITS = "units";
   public static final String KEY_CURRENCY = "currency";
   public static final String KEY_SUBSCRIBER_LOCATION = "subscriberLocation";
   public static final String KEY_ACTION = "action";
   public static final String KEY_RESULT_CODE = "result";
   public static final String KEY_RESULT_DESCRIPTION = "resultDescription";
   public static final String KEY_REQUEST_ID = "requestID";
}
