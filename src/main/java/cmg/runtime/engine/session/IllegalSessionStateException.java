/*
 * Reports an operation that does not fit the session's recorded state, keeping the session id, the
 * last record type and the requested type as strings. The message embeds all three, e.g.
 * "IllegalSessionStateException: Id(x) last record type(a) current record type(b).".
 */
package cmg.runtime.engine.session;

/**
 * Exception mapping an illegal session state.
 */
public class IllegalSessionStateException extends SessionException {

	private static final long serialVersionUID = -6710435148425536871L;

	private String sessionID;
	private String lastRecordtype;
	private String currentRecordtype;

	/**
	 * Constructor
	 */
	public IllegalSessionStateException( final String sessionID, final String actualState, final String requestedState ) {
		super( "IllegalSessionStateException: Id(" + sessionID +
		       ") last record type(" + actualState +
		       ") current record type(" + requestedState +
			   ")." );

		this.sessionID = sessionID;
		this.lastRecordtype = actualState;
		this.currentRecordtype = requestedState;
	}

	/**
	 * @see cmg.runtime.engine.session.SessionException#getSessionID()
	 */
	@Override
	public String getSessionID() {
		return sessionID;
	}

	public String getLatestType() {
		return lastRecordtype;
	}

	public String getRequestedType() {
		return currentRecordtype;
	}
}
