package cmg.util;

/**
  * 
  * Result of an operation: success flag and message.
  *
  */

public interface Result {

	/**
	 * True when the operation succeeded. The message holds the details either way.
	 */
	boolean isOk();
	String getMessage();
}
