/*
 * Checked exception carrying only a message; migrate in Migrator catches it and prints the stack
 * trace.
 */
package cmg.services.config.configupdate.propertyfilemigration;

/**
 * <code>ParsePropertyFileException</code>
 */

public class ParsePropertyFileException extends Exception {
  private static final long serialVersionUID = 4466316590472972748L;

  public ParsePropertyFileException(String message) {
    super(message);
  }

} // ParsePropertyFileException
