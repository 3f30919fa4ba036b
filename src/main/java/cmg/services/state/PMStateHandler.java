/*
 * Declares a lookup of the monitor state by its bgName key.
 */
package cmg.services.state;

public interface PMStateHandler
{
  PMState getPMState(String bgName);
}
