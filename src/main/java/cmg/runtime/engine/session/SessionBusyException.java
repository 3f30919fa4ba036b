package cmg.runtime.engine.session;

/**
 * This exception is thrown when a session already is "in use".
 */
public class SessionBusyException extends SessionException {

	private static final long serialVersionUID = 4198868502173751775L;
	/**
	 * Holds the id given to the constructor; it is also embedded in the message.
	 */
	private String sessionID;

	/**
	 * Constructor.
	 *
	 * @param sessionID The ID of the session that this exception is thrown for.
	 */
	public SessionBusyException(String sessionID) {
		super("Session '" + sessionID + "' busy.");
		this.sessionID = sessionID;
	}

	/**
	 * Gets the ID of the busy session.
	 *
	 * @return Returns a session ID.
	 */
	@Override
	public String getSessionID() {
		return sessionID;
	}
}
