/*
 * Exception type built either from a message or from another exception's text.
 */
package cmg.services;

public class PermissionException
  extends CMGException
{
  private static final long serialVersionUID = 1686520868889075448L;

  public PermissionException(String message)
  {
    super(message);
  }

  public PermissionException(Exception cause)
  {
    // Only the cause's toString text is kept, not the cause itself; a null cause throws
    // NullPointerException.
    super("" + cause.toString());
  }
}
