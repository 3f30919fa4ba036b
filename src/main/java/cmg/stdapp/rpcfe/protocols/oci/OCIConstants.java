/*
 * Shared parameter names, value limits, reply labels and numeric result codes for the charging
 * protocol. They are available unqualified to any class implementing this interface, such as the
 * request handlers.
 */
package cmg.stdapp.rpcfe.protocols.oci;

public interface OCIConstants {
	
	/*
	 * Parameter names
	 */

	public static final String ADD = "ADD";

	public static final String SUBTRACT = "SUBTRACT";

	public static final String CUST_TEL_NO = "CUST_TEL_NO";

	public static final String ACTION = "action";

	public static final String AMOUNT = "amount";
	
	/**
	 * Mandatory parameters per operation. The literals equal CUST_TEL_NO, ACTION and AMOUNT, so
	 * renaming those constants needs these arrays changed too.
	 */
	public static final String[] UPDATE_BALANCE_PARAMETERS= {"CUST_TEL_NO", "action", "amount"};
	public static final String[] GET_BALANCE_PARAMETERS = {"CUST_TEL_NO"};

	public static final int MIN_CUST_TEL_NO_LEN = 1;

	public static final int MAX_CUST_TEL_NO_LEN = 28;

	/**
	 * Accepts only 1 to 28 ASCII digits, repeating the two length limits above: "0123" passes,
	 * "+4412" fails.
	 */
	public static final String NUMBER_REG_EXP = "[0-9]{1,28}";

	public static final float MIN_AMOUNT_VAL = 0;

	/**
	 * The amount range is inclusive, so 0 and 1000000 pass while 1000000.5 fails.
	 */
	public static final float MAX_AMOUNT_VAL = 1000000;

	public static final float MAX_ACCOUNT_BALANCE = 9999999;

	/**
	 * Checked against the absolute value of a negative balance, so -1000000 is accepted and
	 * -1000001 rejected.
	 */
	public static final float MAX_NEGATIVE_BALANCE = 1000000;

	/*
	 * Service operations
	 */

	public static final String UPDATE_BALANCE_OPERATION = "UPDATE_BALANCE";

	public static final String GET_BALANCE_OPERATION = "GET_BALANCE";

	public static final String GENERAL_UPDATE_OPERATION = "UPDATE";

	public static final String GET_ACCOUNT_INFO_OPERATION = "GETACCOUNTINFO";

	/*
	 * Parameter types
	 */

	public static final String STRING = "STRING";

	public static final String INTEGER = "INTEGER";

	public static final String FLOAT = "FLOAT";

	/*
	 * Result message labels
	 */

	public static final String SUCCESS = "SUCCESS";

	public static final String FAILURE = "FAILURE";

	/**
	 * Failure replies are the node chain FAILURE, PRINTOUTS:, error message, FIELDS:.
	 */
	public static final String PRINTOUTS = "PRINTOUTS:";

	public static final String FIELDS = "FIELDS:";

	/*
	 * Success message labels
	 */

	public static final String NUMBER_OF_UNITS = "number_of_units";

	public static final String CURRENCY = "currency";

	public static final String NUMBER_OF_DEBIT_UNITS = "number_of_debit_units";

	/*
	 * Error codes
	 */

	public static final int OK = 0;

	public static final int PARAMETER_FAULT_CODE = 1;

	public static final int SERVICE_EXECUTION_FAILED_CODE = 2;

	public static final int SUBSCRIBER_NOT_FOUND_CODE = 3;

	public static final int ACCOUNT_OVERFLOW_CODE = 4;

	public static final int ACCOUNT_UNDERFLOW_CODE = 5;

	/*
	 * Error messages
	 */

	public static final String PARAMETER_FAULT = "Parameter fault";

	public static final String SERVICE_EXECUTION_FAILED = "Service execution failed";

	public static final String SUBSCRIBER_NOT_FOUND = "Subscriber not defined";

	public static final String ACCOUNT_OVERFLOW = "Account overflow";

	public static final String ACCOUNT_UNDERFLOW = "Account underflow";

	public static final String UNKNOWN_ERROR = "Unknown error type";
}
