package cmg.stdapp.gtp.gtpprime.backend.cgf;

/**
 * 
 *         Represents the different reasons for change in CGF Status
 * 
 */
public enum CGFStatusChangeReason {
	/**
	 * Node Alive is received from CGF
	 */
	NODE_ALIVE("NODE_ALIVE"),
	/**
	 * Echo Request is received/sent to/from CGF
	 */
	ECHO_REQUEST("ECHO_REQUEST"),
	/**
	 * Redirect request received from CGF
	 */
	REDIRECTION_REQUEST("REDIRECTION_REQUEST"),
	/**
	 * TCP Connection lost with CGF
	 */
	TCP_CONNECTION_LOST("TCP_CONNECTION_LOST"),
	/**
	 * TCP Connection successfully established with CGF
	 */
	TCP_CONNECTION_SUCCESSFUL("TCP_CONNECTION_SUCCESSFUL"),
	/**
	 * Failed to send DRTR to CGF
	 */
	DRTR_SENDING_FAILED("DRTR_SENDING_FAILED"),
	/**
	 * Reason unknown
	 */
	UNKNOWN_REASON("UNKNOWN_REASON");

	/**
	 * Text passed along as the reason string in alarm and log messages.
	 */
	private String reasonName;

	private CGFStatusChangeReason(String reasonName) {
		this.reasonName = reasonName;
	}

	public String getValue() {
		return this.reasonName;
	}
}
