/*
 * Performance-monitor state in which exactly one monitor constant forms the whole word. Each
 * setter assigns its constant outright, replacing every other bit. Each is-check tests the word
 * for exact equality rather than bit overlap. That lets PMStateHandlerImpl decide whether a
 * transition actually changes anything.
 */
package cmg.services.state;

public class PMState extends AbstractState
{
  private static final long serialVersionUID = -7613274463178843639L;

  public PMState(long state)
  {
    this.state = state;
  }

  /**
   * Requires the other object to be a PMState, unlike the inherited check, which accepts any
   * AbstractState.
   */
  public boolean equals(Object obj)
  {
    if (obj instanceof PMState)
    {
      return ((PMState) obj).getState() == getState();
    }
    else
    {
      return false;
    }
  }

  public int hashCode()
  {
    return super.hashCode();
  }

  public String toString()
  {
    return getStateNames(state);
  }

  public long getState()
  {
    return state;
  }

  public long setStarted()
  {
    // Assigns rather than ORs, so the previous value, for example OPENED, is gone entirely.
    state = PERFORMANCE_MONITOR_STARTED;
    return state;
  }

  public long setStopped()
  {
    state = PERFORMANCE_MONITOR_STOPPED;
    return state;
  }

  public long setReset()
  {
    state = PERFORMANCE_MONITOR_RESET;
    return state;
  }

  public long setOpened()
  {
    state = PERFORMANCE_MONITOR_OPENED;
    return state;
  }

  public long setClosed()
  {
    state = PERFORMANCE_MONITOR_CLOSED;
    return state;
  }

  public boolean isStarted()
  {
    // True only when the word equals STARTED exactly; a word with STARTED plus any other bit
    // returns false.
    if (state == PERFORMANCE_MONITOR_STARTED)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean isOpened()
  {
    if (state == (PERFORMANCE_MONITOR_OPENED))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean isClosed()
  {
    if (state == (PERFORMANCE_MONITOR_CLOSED))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean isReset()
  {
    if (state == (PERFORMANCE_MONITOR_RESET))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean isStopped()
  {
    if (state == PERFORMANCE_MONITOR_STOPPED)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

}
