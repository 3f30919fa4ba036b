package cmg.services.config.revision;

/**
 * Configuration (and associate executables) have been modified 
 * but the attempt to restore to old state has failed. State
 * has insufficient information!
 */
public class ConfigRestoreException extends Exception {

	private static final long serialVersionUID = 692497876779027586L;

	/**
	 * Signals that modified configurations could not be restored; the constructors mirror the ones
	 * in Exception.
	 */
	public ConfigRestoreException(){
		
	}

	public ConfigRestoreException(String message) {
		super(message);
	}

	public ConfigRestoreException(Throwable cause) {
		super(cause);
	}

	public ConfigRestoreException(String message, Throwable cause) {
		super(message, cause);
	}
}
