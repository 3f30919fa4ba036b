package cmg.services.config.revision;

/**
 * An exception caused by erroneous handling of activity states or
 * file name checks for such. Or any other information conveyed
 * through file names, such as activity ID.
 * 
 * @see ConfigName
 */
public class ConfigurationStateException extends Exception {

	private static final long serialVersionUID = 7524082598914233210L;

	/**
	 * Covers faulty state handling and bad file-name checks; the constructors just pass the
	 * message and cause on.
	 */
	public ConfigurationStateException(){
		
	}

	public ConfigurationStateException(String message) {
		super(message);
	}

	public ConfigurationStateException(Throwable cause) {
		super(cause);
	}

	public ConfigurationStateException(String message, Throwable cause) {
		super(message, cause);
	}
}
