package cmg.stdapp.rpc;

/**
 * Key names and codes for the request and response MapEvents.
 */
public class RPCStaticParameters {

	// =============== Parameters used in the input/output MapEvents =====================
	
	public final static String RPC_SERVICE_CLASS = "service_class";

	/* These are the names of the property values that are used to provide input data to the RPC system. */
	public final static String RPC_NEW_SERVICE_FEE_EXPIRY_DATE = "sfee_exp_date";
	public final static String RPC_NEW_SUPERVISION_FEE_EXPIRY_DATE = "sup_exp_date";
	public final static String RPC_OLD_SERVICE_FEE_EXPIRY_DATE = "sfee_exp_date_old";
	public final static String RPC_OLD_SUPERVISION_FEE_EXPIRY_DATE = "sup_exp_date_old";
	public final static String RPC_ACCOUNT_BALANCE = "account_balance";
	public final static String RPC_INCOMING_OLD_SERVICE_CLASS = "service_class_old";
	public final static String RPC_DEDICATED_ACCOUNT_ID = "dedicated_account_id";
	public final static String RPC_CURRENCY = "currency";
	public final static String RPC_DEDICATED_BALANCE_CLEARED = "dedicated_balance_cleared";
	public final static String RPC_ACTIVATION_DATE = "activation_date";
	
	/* This is the name of the property (from the MapEvent output) used by the RPC to set the new account balance */
	public final static String RPC_NEW_ACCOUNT_BALANCE = "new_account_balance";

	/* These are the names of the map-event properties with request meta-data inserted in the properties in the
	 * incoming set-up event */
	public final static String RPC_INCOMING_ACTION = "action";
	public final static String RPC_INCOMING_MSISDN = "CUST_TEL_NO";
	public final static String RPC_INCOMING_TRANSACTION_ID = "transaction_id";
	public final static String RPC_INCOMING_AMOUNT = "amount";
	
	public final static String RPC_RESULT_CODE_KEY = "RPC_RESULT_CODE";


	// ============================= Valid input parameter values ========================
	/* These are the action types in RPC terms. */
	public final static int OPERATION_GET_ACCOUNT_BALANCE = 1;
	public final static int OPERATION_CHECK_ACCOUNT = 2;
	/**
	 * Values 3, 4, 7 and 8 change the balance and get the charge signature in ChargingSystemRPC.
	 */
	public final static int OPERATION_DIRECT_DEBIT_AMOUNT = 3;
	public final static int OPERATION_DIRECT_CREDIT_AMOUNT = 4;
	public final static int OPERATION_GET_DEDICATED_ACCOUNTS = 5;
	public final static int OPERATION_SET_DEDICATED_ACCOUNT_BALANCE = 6;
	public final static int OPERATION_DEBIT_DEDICATED_ACCOUNT = 7;
	public final static int OPERATION_CREDIT_DEDICATED_ACCOUNT = 8;
	public final static int OPERATION_GET_SERVICE_CLASS = 9;
	public final static int OPERATION_SET_SERVICE_CLASS = 10;
	public final static int OPERATION_SET_TEMPORARY_BLOCK = 11;
	public final static int OPERATION_CLEAR_TEMPORARY_BLOCK = 12;
	public final static int OPERATION_SET_SUPERVISION_AND_SERVICE_FEE_EXPIRY_DATE = 13;

	// ============================ Possible RPC result codes ============================
	/* This is the set of result code that can be set by the RPC. */
	public final static int RESULT_OK = 0;
	public final static int RESULT_INSUFFICIENT_FUNDS = 1;
	public final static int RESULT_PARAMETER_MISSING = 2;
	public final static int RESULT_PARAMETER_ERROR = 3;
	public final static int RESULT_GENERAL_ERROR = 4;
	public final static int RESULT_CONNECTION_ERROR = 5;
	/**
	 * Set by RPCRequestHandlerThread when sending throws, together with
	 * RPC_RESULT_ERROR_DESCRIPTION.
	 */
	public final static int RESULT_SEND_REQUEST_FAILED = 6;
	public final static int RESULT_UNSUPPORTED_OPERATION = 99;

	// ============================  Additional data used by the protocol ================
	public final static String RPC_RESULT_ERROR_DESCRIPTION = "RPC_ERROR_DESCRIPTION";

	// Type fields
	public final static int TYPE_STRING = 0;
	public final static int TYPE_NUMBER = 1;

	// Currency
	public final static String LOCAL_CURRENCY = "0";
	public final static String EURO_CURRENCY = "1";
}
