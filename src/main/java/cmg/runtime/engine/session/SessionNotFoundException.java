package cmg.runtime.engine.session;

/**
 * The exception is thrown during release and update of a session which is not
 * found in the session container.
 */
public class SessionNotFoundException extends SessionException
{

  /** UID for serialization. */
  private static final long serialVersionUID = 6049624033041329284L;

  /**
   * Kept so callers can read the missing id without parsing the message.
   */
  private String sessionID;


  /**
   * The constructor stores the id of the missing session.
   */
  public SessionNotFoundException(String sessionID)
  {
    super("Session '" + sessionID + "' not found.");
    this.sessionID = sessionID;
  }


  @Override
  public String getSessionID()
  {
    return sessionID;
  }
}
