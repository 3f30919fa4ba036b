package cmg.runtime.engine.session;

/**
 * The enumaration defines the operations that can be done by a transaction
 * regarding session. Those operations are a part of a transaction
 * communication. The session data may depend on an outer session or starts a
 * new, it continues under certain session key or it closes the session.
 */
public enum SessionOperationType
{

  /**
   * The type is used by a transaction when it does not need or have call id to
   * work with. The incoming calls are not threaded together by session data.
   * Each transaction runs at own time and freed its associated resources after
   * it finish its job.
   */
  EVENT(0, "Event"),
  /**
   * The type is used by a transaction that communicates with the engine to
   * start a call id. Only one session sequence exists per call id.
   * <p>
   * 
   * A BEGIN starts the sequence. It may fail if the call id already exists or
   * it doesn't pass some validation.
   */
  BEGIN(1, "Begin"), BEGIN_OR_CONTINUE(2, "Continue(Begin)"),
  /**
   * The type is used by a transaction that communicates with the engine to
   * continue a call id.
   */
  CONTINUE(3, "Continue"),

  /**
   * The type is used by a transaction that communicates with the engine to end
   * a call id.
   * <p>
   * An END closes the call id forcing the session to go to a finished state.
   */
  END(4, "End"),

  /**
   * An unrecognized operation type.
   */
  UNKNOWN(-1, "Unknown"),;

  private int myState;
  private String myName;


  private SessionOperationType(int state, String name)
  {
    myState = state;
    myName = name;
  }


  /**
   * Numeric code stored in SessionData state; compared by value throughout the handler.
   */
  public int getState()
  {
    return myState;
  }


  /**
   * Maps a numeric state to its operation type; unmapped values give UNKNOWN.
   */
  public static SessionOperationType getType(int state)
  {
    switch (state)
    {
      case 0:
        return EVENT;
      case 1:
        return BEGIN;
      case 2:
        return BEGIN_OR_CONTINUE;
      case 3:
        return CONTINUE;
      case 4:
        return END;
      default:
        return UNKNOWN;
    }
  }


  @Override
  public String toString()
  {
    return myName;
  }
}
