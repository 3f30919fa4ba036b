package cmg.runtime.engine.session;

/**
 * An activity that is bound to a certain session
 */
public interface SessionBasedActivity {

	/**
	 * Returns the unique identifier for this activity. 
	 * @return Unique identifier
	 */
	public String getIdentifier();
	
	/**
	 * Returns the session identifier that this activity is bound to
	 * @return Session unique identifier
	 */
	public String belongsTo();
}
