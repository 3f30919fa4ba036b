/*
 * A checked exception for an unrecognized configuration name. Each constructor passes its message
 * and cause straight to Exception.
 */
package cmg.services.config.revision;

/**
 * Name expected in the configuration service was 
 * not recognized.
 */
public class ConfigNameException extends Exception {

	private static final long serialVersionUID = 6530540859776930408L;

	public ConfigNameException(){
		
	}

	public ConfigNameException(String message) {
		super(message);
	}

	public ConfigNameException(Throwable cause) {
		super(cause);
	}

	public ConfigNameException(String message, Throwable cause) {
		super(message, cause);
	}
	

}
