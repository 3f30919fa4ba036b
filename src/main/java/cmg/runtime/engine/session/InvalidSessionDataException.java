package cmg.runtime.engine.session;

/**
 * Thrown if a session id is empty, null or erroneous.
 */
public class InvalidSessionDataException extends SessionException  {

	private static final long serialVersionUID = 4738491065573734490L;

	private String sessionID;

	/**
	 * Constructor.
	 */
	public InvalidSessionDataException( final String sessionID ) {
		// The empty check comes first and uses "".equals, which works on null. The null case then
		// falls through to the second test.
		super(	"".equals( sessionID )
				? "Session-Id is empty."
				: ( sessionID == null )
					? "Session-Id is null"
					: "Erroneous Session-Id '" + sessionID + "'" );
		this.sessionID = sessionID;
	}

	/**
	 * @see cmg.runtime.engine.session.SessionException#getSessionID()
	 */
	@Override
	public String getSessionID() {
		return sessionID;
	}

}
