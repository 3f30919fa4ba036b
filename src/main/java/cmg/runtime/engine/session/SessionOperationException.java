package cmg.runtime.engine.session;

/**
 * This exception can be thrown when there are operational problems with the
 * session pool. E.g. it can occur when a program is trying to create session
 * for application enabled for multi session use without initial create request
 * or such an exception can be thrown when a pool specific exception occurs
 * during an session operation.
 */
public class SessionOperationException extends Throwable
{

  /** UID for serialization. */
  private static final long serialVersionUID = -4788641558289816459L;


  /**
   * The constructor passes the message to the super class constructor.
   * 
   * @param message is the message which will be visible through method
   *          GetMessage(). It contains data about the exception.
   */
  public SessionOperationException(String message)
  {
    super(message);
  }


  /**
   * The constructor passes the cause to the super class constructor.
   * 
   * @param cause the root cause of the exception
   */
  public SessionOperationException(Throwable cause)
  {
    super(cause);
  }


  /**
   * The constructor passes the message to the super class constructor.
   * 
   * @param message is the message which will be visible through method
   *          GetMessage(). It contains data about the exception.
   * @param cause the root cause of the exception
   */
  public SessionOperationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
