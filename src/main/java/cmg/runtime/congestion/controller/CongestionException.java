package cmg.runtime.congestion.controller;

/**
 * This exception is thrown when one of the elements causing the 
 * congestion cannot be executed, in this case the whole congestion
 * level is not allowed for execution.
 */
public class CongestionException extends Exception {

	/**
	 * Kept fixed so serialized instances stay compatible across builds.
	 */
	private static final long serialVersionUID = -5811492681691270834L;

	/**
	 * The message alone describes the refusal. No cause is chained.
	 */
	public CongestionException(String message) {
		super(message);
	}
}
