package cmg.stdapp.connector;

/**
 * Processing results of sent requests.
 * 
 */
public enum ProcessingResult {

	/** No problems detected. */
	OK("Success", 0),
	/** Peer timed out. */
	TIMEOUT("Time-out", 1),
	/** Processing failure in the request flow. */
	REQUEST_FLOW("Processing failure, request flow", 2),
	/** Processing failure in the response flow. */
	RESPONSE_FLOW("Processing failure, response flow", 3),
	/** Problems connecting to peer. */
	CONNECTION_FAILURE("Connection failure", 4),
	/** Unable send the request. */
	UNABLE_TO_DELIVER("Unable to Deliver", 5),
	/** Specified peer is too busy. */
	PEER_CONGESTION("Peer congestion", 6);

	/**
	 * Description and code are both shown by toString, for example "Time-out(1)".
	 */
	private final String description;
	private final Integer code;

	/**
	 * Construct new processing result with code and description.
	 * 
	 * @param description
	 *            - description as string, used in logging.
	 * @param code
	 *            - code as int.
	 */
	ProcessingResult(final String description, int code) {
		this.description = description;
		this.code = new Integer(code);
	}

	/**
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Gives the form used in log output, for example "Peer congestion(6)".
		return description + "(" + code + ")";
	}

	/**
	 * @return the code
	 */
	public Integer getCode() {
		return code;
	}
}
