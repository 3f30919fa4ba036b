package cmg.services.config;

/**
 * An instance of this class is thrown when a profile in a configuration
 * does not represents a valid profile.
 * In other words, an instance of a subclass of cmg.services.config.Profile
 * with the same name as the profile could not be created.
 */
public class IllegalProfileException extends Exception {
	/**
	 * Serial version id; keep it stable for serialized exceptions.
	 */
	private static final long serialVersionUID = -5869364413682664869L;

	public IllegalProfileException(String s) { super(s); }
	public IllegalProfileException(Throwable t) { super(t); }
	public IllegalProfileException(String s, Throwable t) { super(s, t); }
}
