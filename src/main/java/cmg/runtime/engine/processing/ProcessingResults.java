package cmg.runtime.engine.processing;

/**
 * The result of processing in a activity.
 * 
 * 
 */
public enum ProcessingResults {
	/**
	 * Outcomes of local processing; SUSPEND is returned only when the work is handed to another
	 * thread.
	 */
	SUCCESS, TIMEOUT, DISCARD, FAIL, CRITICAL,
	/**
	 * The processing has not been finalized, the transaction will be suspended.
	 */
	SUSPEND
}
