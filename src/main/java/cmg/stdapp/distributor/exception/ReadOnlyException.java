/*
 * Checked exception that carries only a message text.
 */
package cmg.stdapp.distributor.exception;

public class ReadOnlyException extends Exception {
  private static final long serialVersionUID = 6930596574782900020L;

  public ReadOnlyException(String message) {
    super(message);
  }
}
