/*
 * Frame-level performance-monitor state where each setter assigns one monitor constant as the
 * whole word. Each is-check tests exact equality, so any extra bit makes every check false. Unlike
 * PMState, its setters return nothing.
 */
package cmg.services.state;

public class PerformanceMonitorFrameState extends AbstractState
{
  private static final long serialVersionUID = -4684405734328431597L;

  public PerformanceMonitorFrameState(long state)
  {
    this.state = state;
  }

  /**
   * Uses equality rather than a mask, so STARTED combined with another bit does not count.
   */
  public boolean isStarted()
  {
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
    if (state == PERFORMANCE_MONITOR_OPENED)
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
    if (state == PERFORMANCE_MONITOR_CLOSED)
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
    if (state == PERFORMANCE_MONITOR_RESET)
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

  /**
   * Overwrites the whole word, discarding any frame or selection bits that were set.
   */
  public void setStarted()
  {
    state = PERFORMANCE_MONITOR_STARTED;
  }

  public void setOpened()
  {
    state = PERFORMANCE_MONITOR_OPENED;
  }

  public void setClosed()
  {
    state = PERFORMANCE_MONITOR_CLOSED;
  }

  public void setReset()
  {
    state = PERFORMANCE_MONITOR_RESET;
  }

  public void setStopped()
  {
    state = PERFORMANCE_MONITOR_STOPPED;
  }

  public int hashCode()
  {
    return super.hashCode();
  }

}
