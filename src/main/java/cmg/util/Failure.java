/*
 * Failed Result: isOk is always false, and getMessage returns the constructor's message.
 */
package cmg.util;

public class Failure implements Result {

	private final String message;
	
	public Failure(String message) {
		this.message = message;
	}
	
	public boolean isOk() {
		return false;
	}

	public String getMessage() {
		return message;
	}
	
	

}
