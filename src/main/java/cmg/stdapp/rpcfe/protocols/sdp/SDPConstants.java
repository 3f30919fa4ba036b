/*
 * Holds the operation names, parameter lists and result texts of the SDP key=value RPC protocol
 * used by SDPMessageHandler, which implements this interface to use them unqualified. The request
 * arrays decide which parameters parseRequest copies into the MapEvent, and a missing mandatory
 * one gives a parameter fault. The handler reads the response arrays in fixed index ranges that
 * alternate single fields with repeated groups, so inserting or reordering entries shifts those
 * ranges: in the optional get-account-info list, indices 32 to 35 are the dedicated account group,
 * 36 to 39 the accumulator group and 46 to 49 the counter group.
 */
package cmg.stdapp.rpcfe.protocols.sdp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public interface SDPConstants {
	// Two operations for a subscriber 
	public static final String GENERAL_UPDATE_OPERATION = "UPDATE";
	/**
	 * Matched with equals, so case matters; createRPCResponse builds an update response for any
	 * operation other than this one.
	 */
	public static final String GET_ACCOUNT_INFO_OPERATION = "GETACCOUNTINFO";
	
	// Mandatory request parameters per operation
	public static final String[] MANDATORY_GET_ACCOUNT_INFO_REQ_PARAMS = 
		{"version", "CUST_TEL_NO", "origin_node_type", "origin_node_id", "transaction_id", 
		 "transaction_date_time", "operation", "return_data"};
	
	// Optional request parameters per operation
	public static final String[] OPTIONAL_GET_ACCOUNT_INFO_REQ_PARAMS = 
		{"msg_capability_flag", "charging_type", "charging_indicator", "correlation_id", 
		 "requested_info_flag"};
  
	
	// Mandatory response parameters per operation
	public static final String[] MANDATORY_GET_ACCOUNT_INFO_RESP_PARAMS = {"response_date_time", 
		  "master", "master_subordinate_flag", "service_class"};
	
	// Optional response parameters per operation
	public static final String[] OPT_GET_ACCOUNT_INFO_RESP_PARAMS = 
		{"account_group_id",
		 "service_offerings",
		 "orig_service_class",
		 "temp_service_class_exp_date",
		 "community_id_list",
		 "language",
		 "flags_before",
		 "flags_after",
		 "sfee_exp_date",
		 "sup_exp_date",
		 "max_servicefee_period",
		 "max_supervision_period",
		 "credit_clearance_grace_period",
		 "serv_removal_grace_period",
		 "neg_balance_barring_date",
		 "activation_date",	 
		 "refill_unbar_date_time",
		 "refill_fraud_counter",
		 "first_ivr_call_flag",
		 "prom_refill_counter",
		 "prom_refill_value",
		 "promotion_plan_id",
		 "prom_notification_code",
		 "prom_progress_value",
		 "prom_progress_counter",
		 "promotion_start_date",
		 "promotion_end_date",
		 "temp_blocked_flag",
		 "hlr_blocking_state",
		 "ussd_eocn_selection_id",		 
		 "account_balance",
		 "currency",	 
		 // dedicated_account group
		 "dedicated_account_id",
		 "dedicated_balance",
		 "dedicated_expiry_date",
		 "dedicated_campaign_identifier",		 
		 // Accumulator group
		 "accumulator",
		 "accumulator_value",
		 "start_date",
		 "reset_date",		 
		 "correlation_id",
		 "cost",
		 "charging_result_code",
		 "pin_code",
		 "sc_change_unbar_date",
		 "account_home_region",		 
		 //counter group
		 "counter_type_id",
		 "total_counter_value",
		 "period_counter_value",
		 "counter_clearing_date"}; 
	  
	// Optional response failure parameters
	public static final String[] OPT_GET_ACCOUNT_INFO_FAIL_RESP_PARAMS = 
		{"not_allowed_reason", "cost", "currency", "language"};
	
	// Mandatory request parameters per operation
	public static final String[] MANDATORY_UPDATE_REQ_PARAMS = 
		{"version", "CUST_TEL_NO", "origin_node_type", "origin_node_id", "transaction_id", 
		 "transaction_date_time", "operation"};
	
	// Optional request parameters per operation
	public static final String[] OPT_UPDATE_REQ_PARAMS = 
		{"origin_operator_id", 
		 "amount", 
		 "action", 
		 "currency",
		 // Dedicated Account group
		 "dedicated_account_id", 
		 "dedicated_amount", 
		 "dedicated_expiry_date_old", 
		 "dedicated_expiry_date_new", 
		 "action_ded_acc_amount", 
		 "action_prom_refill", 
		 "prom_refill_amount", 
		 "prom_refill_counter_amount", 
		 "promotion_plan_old", 
		 "promotion_plan_new", 
		 "prom_notification_code",
		 "action_prom_progression", 
		 "prom_progress_amount", 
		 "prom_progress_counter_amount", 
		 "temp_service_class_old", 
		 "temp_service_class_new", 
		 "service_class_old", 
		 "service_class_new", 
		 "service_class_exp_date_old",
		 "service_class_exp_date_new", 
		 "language_old", 
		 "language_new",
		 "sfee_exp_date_old", 
		 "sfee_exp_date_new", 
		 "sup_exp_date_old", 
		 "sup_exp_date_new",
		 "credit_clearance_grace_period", 
		 "serv_removal_grace_period",
		 "action_refill_barring", 
		 "refill_unbar_date_time", 
		 "first_ivr_call_done", 
		 "reason",
		 "transaction_code", 
		 "transaction_type", 
		 "charging_type", 
		 "charging_indicator",
		 "correlation_id", 
		 "pin_code", 
		 "account_home_region"};
	
	// Mandatory response parameters per operation
	public static final String[] MANDATORY_UPDATE_RESP_PARAMS = {"response_date_time",  "master"};
	
	// Optional response parameters per operation
	public static final String[] OPT_UPDATE_RESP_PARAMS = 
		{"flags_before",
		 "flags_after",
		 "activation_date",	 
		 "neg_balance_barring_date",
		 "new_account_balance", 
		 "amount_added",
		 "currency",
		 "refill_fraud_counter",
		 "dedicated_account_id", // dedicated_account group
		 "dedicated_balance",
		 "dedicated_expiry_date",
		 "dedicated_amount_added",
		 "dedicated_balance_cleared",
		 "prom_refill_value",
		 "prom_refill_counter",
		 "prom_progress_value",
		 "prom_progress_counter",	 
		 "correlation_id",
		 "cost",
		 "charging_result_code",
		 "account_home_region"}; 
	
	/**
	 * Mapping of the parameter groups field names and their sub-fields
	 */
	public static final Map<String, Set<String>> PARAMETER_GROUPS = new HashMap<String, Set<String>>() {
		// The double-brace initializer creates an anonymous HashMap subclass, which is
		// Serializable, so it declares its own serialVersionUID.
		private static final long serialVersionUID = 7189863936039839255L;

		{
			// getParameters treats each repeat of the map key as a new occurrence and joins every
			// member's values with VALUE_DELIMITER, padding gaps. Example: id=1,
			// dedicated_amount=5, id=2, dedicated_expiry_date_new=X gives id "1;2",
			// dedicated_amount "5;" and dedicated_expiry_date_new ";X".
			Set<String> dedicated_account_id = new HashSet<String>(5) {
				private static final long serialVersionUID = 844263311771435289L;

				{
					// The id field is also a member, so its values are counted and padded like the
					// other fields of the group.
					add("dedicated_account_id");
					add("dedicated_amount");
					add("dedicated_expiry_date_old");
					add("dedicated_expiry_date_new");
					add("action_ded_acc_amount");
				}
			};
			// The key must be the field that opens each occurrence; a key outside the set closes
			// the group.
			put("dedicated_account_id", dedicated_account_id);
		}
	};
	
	// Result codes
	public static final int OK = 0;
	/**
	 * createRPCResponse returns ProcessingResults.SUCCESS only when the first response node equals
	 * this text; error responses start with FAILURE instead.
	 */
	public static final String SUCCESS = "SUCCESS";
	
	/**
	 * Used for timeouts and for responses that cannot be built; the DecimalFormat "000" pattern
	 * writes it as "001".
	 */
	public static final int SDP_GATEWAY_FAILURE_CODE = 1;
	public static final String SDP_GATEWAY_FAILURE = "Gateway Failure";
	
	/**
	 * Sent when a mandatory request parameter is missing, formatted as "002".
	 */
	public static final int SDP_PARAMETER_FAULT_CODE = 2;
	public static final String SDP_PARAMETER_FAULT = "Parameter Fault";	
	
	// Failure response parameters
	public static final String[] OPT_UPDATE_FAIL_RESP_PARAMS = {"not_allowed_reason", "cost", "currency"};
	
	/**
	 * Every response lists the status, this marker, a code, a description, SDP_FIELDS, then
	 * name=value pairs.
	 */
	public static final String SDP_PRINTOUTS = "PRINTOUTS:";	
	public static final String SDP_FIELDS = "FIELDS:";
	
	/**
	 * Error responses put this text in the code slot and add the three-digit numeric code after
	 * the description.
	 */
	public static final String SDP_OPERATION_FAILED = "4002";
	public static final String FAILURE = "FAILURE";
	
	/**
	 * getTimeoutResponse sends this with the gateway failure code for either operation.
	 */
	public static final String TIMEOUT_ERROR = "Gateway Failure: The transaction timed out in the business logic";
	
	/**
	 * Delimiter which separates duplicate field values
	 */
	public static final String VALUE_DELIMITER = ";";	
}
