package cmg.stdapp.ere;

/**
 * Generic exception being thrown if something went wrong or if we are not interested of the event
 */
public class ExecutionException extends Exception {

	private static final long serialVersionUID = 5126554488963355389L;

	/**
	 * Carries no cause; callers see only the message.
	 */
	public ExecutionException() {
	}

	public ExecutionException(String msg) {
		super(msg);
	}

}
