package cmg.stdapp.gtp.gtpprime.backend.cgf;

/**
 * 
 *         Enum which represents the different Status of CGF
 * 
 */
public enum CGFStatus {

	/**
	 * OUT_OF_ORDER state is set when CGF is unreachable
	 */
	OUT_OF_ORDER("Out_Of_Order"),
	/**
	 * ACTIVE state is set when CGF is reachable
	 */
	ACTIVE("Active");

	/**
	 * Display text used in alarm and log messages, not the enum name.
	 */
	private String status;

	private CGFStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

}
