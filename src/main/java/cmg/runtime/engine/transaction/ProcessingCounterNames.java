/*
 * Names the counters and meters kept for transaction processing, as plain string constants shared
 * by the engine's counter calls.
 */
package cmg.runtime.engine.transaction;

public interface ProcessingCounterNames {
	
	public static final String QUEUED = "queued";
	public static final String OUTSTANDING = "outstanding";
	
	/**
	 * The meter labels contain spaces and are not dotted keys like the counter names below.
	 */
	public static final String METER_PROCESSING_TIME = "processingTime";
	
	public static final String METER_TRANSACTION_TOTAL_TIME = "Total Time";
	public static final String METER_TRANSACTION_SETUP_TIME = "Setup Time";
	public static final String METER_TRANSACTION_EXECUTION_TIME = "Processing Time";
	public static final String METER_TRANSACTION_QUEUE_TIME = "Queue Time";
	public static final String METER_TRANSACTION_EXTERNAL_TIME = "External Time";
	public static final String METER_TRANSACTION_ACTIVITY_QUEUE_TIME = "Activity Queue Time";
	public static final String METER_TRANSACTION_SUSPENDED_TIME = "Suspended Time";
	public static final String METER_TRANSACTION_ACTIVITY_PROCESSING_TIME = "Activity Time";
	
	/**
	 * MasterTransactionImpl reads TRANSACTION_CREATED through its constant but writes the started,
	 * appended, timeout, rejected and discarded names as equal string literals, so changing a
	 * value here does not move those counters.
	 */
	public static final String TRANSACTION_CREATED = "transactions.created";
	public static final String TRANSACTION_STARTED = "transactions.started";
	public static final String TRANSACTION_FINISHED = "transactions.finished";
	public static final String TRANSACTION_SUCCESS = "transactions.success";
	public static final String TRANSACTION_FAILED = "transactions.failed";
	public static final String TRANSACTION_APPENDED = "transactions.appended";
	public static final String TRANSACTION_TIMEOUT = "transactions.timeout";
	public static final String TRANSACTION_REJECTED = "transactions.rejected";
	public static final String TRANSACTION_DISCARDED = "transactions.discarded";

	public static final String TRANSACTION_ACTIVE = "transactions.active";
	public static final String TRANSACTION_QUEUE = "transactions.queue";
	public static final String TRANSACTION_TPS = "transactions.tps";

	public static final String SESSIONS_ACTIVE = "sessions.active";
	public static final String TRANSACTION_REQUEST_UNDEFINED = "requestsNotDefined";

}
