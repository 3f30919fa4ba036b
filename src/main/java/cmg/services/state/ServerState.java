/*
 * Flag word recording a server connection, with a query for the connected bit.
 */
package cmg.services.state;

public class ServerState extends AbstractState
{
  private static final long serialVersionUID = -985787245890325098L;

  public ServerState(long state)
  {
    this.state = state;
  }

  public long setConnected()
  {
    state |= SERVER_CONNECTED;
    return state;
  }

  public long clearConnected()
  {
    // Zeroes the entire word, not just SERVER_CONNECTED.
    state = 0;
    return state;
  }

  public boolean isConnected()
  {
    return ( (state & SERVER_CONNECTED) == SERVER_CONNECTED);
  }

  public int hashCode()
  {
    return super.hashCode();
  }
}
