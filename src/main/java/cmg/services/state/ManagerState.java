/*
 * Flag word recording a manager connection, set by OR and cleared by zeroing.
 */
package cmg.services.state;

public class ManagerState extends AbstractState
{
  private static final long serialVersionUID = -7395044069734768082L;

  public ManagerState(long state)
  {
    this.state = state;
  }

  public long setConnected()
  {
    state |= MANAGER_CONNECTED;
    return state;
  }

  public long clearConnected()
  {
    // Zeroes the entire word, not just MANAGER_CONNECTED.
    state = 0;
    return state;
  }

  public int hashCode()
  {
    return super.hashCode();
  }
}
