package cmg.stdapp.parlay.cs;

/**
 * This interface just contains all the constants that are used by the 
 * Parlay adapters.
 */
public interface ParlayParameters
{
	/**
	 * Names for objects the Parlay adapters store.
	 */
	public static final String OBJECT_IP_CHARGING_SESSION_IMPL = "IpChargingSessionImpl";
	public static final String OBJECT_CALLBACK_INTERFACE = "CallBackInterface";
	
	// String Constant for defining the type of the amount
	public static final String PARAM_PARAMETER_TYPE = "ParamTypeValue";
	
	// String constant for the "amount" of credit to be reserved.
	public static final String PARAM_VALUE_STR = "ParamValue";
    
    // The string to add to the 'PARAM_VALUE_STR' in case you want to get/set the "Optimal amount/unit" instead of actual amount/units 
    // used.
    public static final String PARAM_VALUE_STR_EXTENSION = "_OPT";
	
	// String constant for the "Unit" array if reserving a amount of Units
	public static final String PARAM_UNIT_ARRAY = "ParlayChargingUnitsArray";

	// Parameter constant for declaring one ChargingParameter array element.
	public static final String PARAM_CHARGING_PARAMETERS_ARRAY = "ParlayChParamArray";

	// String constant for if the reservation should be closed or not
	public static final String PARAM_CLOSE_RESERVATION = "ParlayCloseReservation";
	
	// Optimal amount
	public static final String PARAM_OPTIONAL_AMOUNT = "ParlayOptimalAmount";

	// Optimal unit
	public static final String PARAM_OPTIONAL_UNIT = "ParlayOptimalUnit";

	// String constant for the key containing the address type
	public static final String PARAM_ADDRESS_TYPE= "ParlayAddressType";
	
	// The reservation id.
	public static final String PARAM_RESERVATION_ID = "ParlayReservationID";	
	
	// Name of the parameter that defines if a service should create a New Reservation or being based on existing one.
	public static final String PARAM_NEW_RESERVATION = "ParlayNewRes";
		
	// String constant for the key containing the IP address 
	public static final String PARAM_IP_ADDRESS = "ParlayIpAddress";	
	
	// String constant for the key containing the stop date
	public static final String PARAM_STOP_DATE = "ParlayStopDate";	
	
	// String constant for the key containing the start date.
	public static final String PARAM_START_DATE = "ParlayStartDate";		

	// String constant for the key containing the User ID
	public static final String PARAM_USER_ID = "ParlayUserID";	
	
	// String constant for the key containing the parlay action
	public static final String PARAM_ACTION = "ParlayAction";
	
	// String constant for the parlay status returned
	public static final String PARAM_STATUS = "ParlayStatus";

	// String constant for the key containing the parlay Correlation id
	public static final String PARAM_CORRELATION_ID = "ParlayCorrelationID";
	
	// String constant for the key containing the parlay Session id
	public static final String PARAM_SESSION_ID = "ParlaySessionID";
	
	// String constant for the key containing the parlay Session type
	public static final String PARAM_SESSION_TYPE = "ParlaySessionType";	
	
	// Boolean used to determine if a reservation could be made or not when creating a new session
	public static final String PARAM_RESERVATION_MADE = "ParlayReservationMade";

	// Boolean used to determine if the service is created from a rate service
	public static final String PARAM_RATE_LIFETIME = "ParlayRateLifetime";		
	
	// Integer constant used to determine the discriminator of the Tp... values 
	public static final String PARAM_PARLAY_DISCRIMINATOR_DATATYPE = "ParlayDataType";
	
	// String constant amount to be put into the map for reservations
	public static final String PARAM_AMOUNT = "ParlayAmount";

	// String constant amount to be put into the map for currency used
	public static final String PARAM_CURRENCY = "ParlayCurrency";
	
	// String constant of the reservation lifetime to be put into the map
	public static final String PARAM_LIFETIME = "ParlayReservationLifeTime";
	
	// String constant of the subscriber type (one of the following values:
	// SUBSCRIBER_TYPE_PREPAID, SUBSCRIBER_TYPE_POSTPAID, SUBSCRIBER_TYPE_POSTPAID_FORCED)
	public static final String PARAM_SUBSCRIBER_TYPE = "ParlaySubscriberType";

	// String constant telling whether a debit or credit was done
	public static final String PARAM_DEBIT_OR_CREDIT_DONE = "ParlayDebitOrCreditDone";	
	
	// String key for the external SessionID..
	public static final String PARAM_EXTERNAL_SESSION_ID = "ParlayExternalSessionID";
	
	// Key for the sequense numbering.
	public static final String PARAM_EXTERNAL_SEQUENSE_NUMBER = "ParlayExternalSequenseNumber";
	
	// String constant for the key containing the user address
	public static final String PARAM_USER_ADDRESS = "ParlayUserAddress";
	
	// String constant for the key containing the merchant
	public static final String PARAM_MERCHANT = "ParlayMerchant";
	
	// String constant for the key containing the Merchant account id
	public static final String PARAM_MERCHANT_ACCOUNT_ID = "ParlayAccount";

	// String constant for the key containing the SessionDescription
	public static final String PARAM_SESSION_DESCRIPTION = "ParlaySessionDescription";
	
	// String constant for the key containing the ApplicationDescription
	public static final String PARAM_APPLICATION_DESCRIPTION = "ParlayApplicationDescription";
	
	// String constant for the key containing the ReleaseReason
	public static final String PARAM_RELEASE_REASON = "ParlayReleaseReason";

	// String constant for the key containing the RequestNumber
	public static final String PARAM_REQUEST_NUMBER = "ParlayReqNo";
	
	// String constant for the key containing the ClientReleased (boolean)
	public static final String PARAM_CLIENT_RELEASED = "ParlayClientReleased";
	
	// String constants used for different attributes used in TpCharginParameter 
	public static final String PARAM_PARAMETER_ID = "ParlayParameterID";
	
	// String constants for defining arrays in the different requests to be able to have more than one UserID even in 
	// direct/reserve stuff like reserveUnit, directDebitUnits etc...
	public static final String PARAM_USER_ID_ARRAY = "ParlayUserIDArray";
	/**
	 * Per-user arrays parallel to PARAM_USER_ID_ARRAY, so one request can name several users.
	 */
	public static final String PARAM_USER_ADDRESS_ARRAY = "ParlayUserAddressArray";
	public static final String PARAM_ADDRESS_TYPE_ARRAY = "ParlayAddressTypeArray";
	public static final String PARAM_IP_ADDRESS_ARRAY = "ParlayIpAddressArray";
	
	// String constant used in Parlay Create multiple requests to determine the first and last UserID values
	public static final String PARAM_USER_NUMBER = "ParlayUserNumber";
	
	/**
	 * Key for the separator used with split sessions.
	 */
	public static final String PARAM_SPLIT_SEPARATOR = "ParlaySplitSessionSeparator"; 
	
	// Parlay actions.
	public static final int ACTION_RESERVE_AMOUNT = 0;
	/**
	 * Action codes are stored under PARAM_ACTION; getdoubleFromMap compares against
	 * ACTION_RELEASE.
	 */
	public static final int ACTION_RESERVE_UNITS = 1;
	public static final int ACTION_DEBIT_AMOUNT = 2;
	public static final int ACTION_DEBIT_UNITS = 3;
	public static final int ACTION_DEBIT_DIRECT_AMOUNT = 4;
	public static final int ACTION_DEBIT_DIRECT_UNITS = 5;
	public static final int ACTION_CREDIT_AMOUNT = 6;
	public static final int ACTION_CREDIT_UNITS = 7;
	public static final int ACTION_CREDIT_DIRECT_AMOUNT = 8;
	public static final int ACTION_CREDIT_DIRECT_UNITS = 9;
	public static final int ACTION_RELEASE = 10;
	public static final int ACTION_RATE = 11;	
	public static final int ACTION_LIFETIME_EXTEND = 12;
	public static final int ACTION_LIFETIME_LEFT = 13;
	public static final int ACTION_GET_AMOUNT_LEFT = 14;
	public static final int ACTION_GET_UNIT_LEFT = 15;			
	public static final int ACTION_CREATE_SESSION = 16;		
	public static final int ACTION_CREATE_SPLIT_SESSION = 17;		
	
	/**
	 * The DIRECT_* codes 18 to 21 are separate from the DEBIT_DIRECT_* and CREDIT_DIRECT_* codes
	 * 4, 5, 8 and 9, so values must not be mixed between the two sets.
	 */
	public static final int ACTION_DIRECT_CREDIT_AMOUNT = 18;		
	public static final int ACTION_DIRECT_CREDIT_UNITS = 19;		
	public static final int ACTION_DIRECT_DEBIT_AMOUNT = 20;		
	public static final int ACTION_DIRECT_DEBIT_UNITS = 21;		
	

	// Possible status values to be returned from Parlay service.
	public static final int STATUS_OK = 0;
	/**
	 * Status codes are stored under PARAM_STATUS, with 0 meaning success.
	 */
	public static final int STATUS_ERROR_NO_CONNECTION = 1;
	public static final int STATUS_ERROR_UNSUPPORTED_OPERATION = 2;
	public static final int STATUS_ERROR_COMMUNICATION = 3;
	public static final int STATUS_ERROR_NO_CREDIT = 4;
	public static final int STATUS_ERROR_USER_UNKNOWN = 5;	
	public static final int STATUS_ERROR_OTHER = 6;	
	public static final int STATUS_ERROR_PARAMETER = 7;		
	public static final int STATUS_ERROR_NO_DEBIT = 8;	
	public static final int STATUS_ERROR_CURRENCY = 9;	
	public static final int STATUS_ERROR_RESERVATION_LIMIT = 10;	
	public static final int STATUS_ERROR_NO_EXTEND = 11;	
	public static final int STATUS_ERROR_VOLUMES = 12;	
	public static final int STATUS_ERROR_MERCHANT_ACCOUNT = 13;		
	
	// Custom status codes for releases.
	public static final int STATUS_SYSTEM_STOPPED = 96;
	/**
	 * The release codes start at 96, keeping them apart from the error codes 1 to 13.
	 */
	public static final int STATUS_RESERVATION_TIMEOUT = 97;
	public static final int STATUS_SESSION_TIMEOUT = 98;
	public static final int STATUS_CLIENT_RELEASING = 99;
	
	// Possible subscriber-type constant values
	public static final int SUBSCRIBER_TYPE_PREPAID = 0;		
	/**
	 * Values for PARAM_SUBSCRIBER_TYPE.
	 */
	public static final int SUBSCRIBER_TYPE_POSTPAID = 1;			
	public static final int SUBSCRIBER_TYPE_POSTPAID_FORCED = 2;	
	
	// Session types.
	public static final int SESSION_TYPE_SINGLE = 0;
	/**
	 * Values for PARAM_SESSION_TYPE.
	 */
	public static final int SESSION_TYPE_SPLIT = 1;
}
