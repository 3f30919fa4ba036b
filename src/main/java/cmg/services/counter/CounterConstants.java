package cmg.services.counter;

/**
 * This class defines the constants used by the Counters.
 * 
 *
 */
public final class CounterConstants {
	/**
	 * Names of counter categories; the class has only constants and cannot be instantiated.
	 */
	public static final String REQUEST = "Request";
	public static final String EVENT = "Event";
	public static final String INITIAL = "Initial";
	public static final String UPDATE = "Update";
	public static final String TERMINATION = "Termination";
	
	private CounterConstants() {		
	}

}
