/*
 * Bit-flag state containers for services, frames, servers and monitors share a single long word of
 * flags. Subclasses write the protected state field or call setState, and read it through getState
 * and isStateEnabled. Names for the set bits come from matching them against the states array and
 * the bit constants of the State interface. Equality and hashing depend only on the long value, so
 * instances of two different subclasses holding the same word compare equal.
 */
package cmg.services.state;

import java.io.Serializable;

/**
 * Abstract State class that contains core fields, to be extended by the specific state classes.
 */
public abstract class AbstractState implements State, Serializable
{
  private static final long serialVersionUID = -1781803618492666028L;

  /**
   * The word starts at UNINITIALIZED until a subclass constructor or a setter overwrites it.
   */
  protected long state = UNINITIALIZED; // start uninitialized

  public AbstractState()
  {
    // no-arg
  }

  /**
   * Any AbstractState subclass qualifies, and only the getState values are compared, so the
   * concrete class is ignored.
   */
  public boolean equals(Object obj)
  {
    if (obj instanceof AbstractState)
    {
      return ((AbstractState) obj).getState() == getState();
    }
    else
    {
      return false;
    }
  }

  /**
   * Folds the 64-bit word into an int by XORing its high and low halves, so values equal under
   * equals hash alike.
   */
  public int hashCode()
  {
    return (int) (state ^ (state >>> 32));
  }

  /**
   * Every comparison runs, and each match overwrites ret. If two constants share a value, the
   * later line's name wins. A value matching none of them yields "UNKNOWN".
   */
  protected static String getBitName(long bit)
  {
    String ret = "UNKNOWN";

    ret = ((bit == UNINITIALIZED) ? "UNINITIALIZED" : ret);
    ret = ((bit == UNASSIGNED) ? "UNASSIGNED" : ret);
    ret = ((bit == State.ASSIGN_LOCKED) ? "ASSIGN_LOCK" : ret);
    ret = ((bit == STOPPED) ? "STOPPED" : ret);
    ret = ((bit == STARTED) ? "STARTED" : ret);
    ret = ((bit == ASSIGNING) ? "ASSIGNING" : ret);
    ret = ((bit == STARTING) ? "STARTING" : ret);
    ret = ((bit == STOPPING) ? "STOPPING" : ret);
    ret = ((bit == DRAINING) ? "DRAINING" : ret);
    ret = ((bit == EDIT_LOCKED) ? "EDIT_LOCKED" : ret);
    ret = ((bit == INTERNALLY_LOCKED) ? "INTERNALLY_LOCKED" : ret);
    ret = ((bit == MODIFIED) ? "MODIFIED" : ret);
    ret = ((bit == JOB_FRAME_ACTIVE) ? "JOB_FRAME_ACTIVE" : ret);
    ret = ((bit == SERVER_CONNECTED) ? "SERVER_CONNECTED" : ret);
    ret = ((bit == MANAGER_CONNECTED) ? "MANAGER_CONNECTED" : ret);
    ret = ((bit == SERVER_NODE_SELECTED) ? "SERVER_NODE_SELECTED" : ret);
    ret = ((bit == MANAGER_NODE_SELECTED) ? "MANAGER_NODE_SELECTED" : ret);
    ret = ((bit == JOB_NODE_SELECTED) ? "JOB_NODE_SELECTED" : ret);
    ret = ((bit == ALARM_SERVER_NODE_SELECTED) ? "ALARM_SERVER_NODE_SELECTED" : ret);
    ret = ((bit == TRACER_NODE_SELECTED) ?  "TRACER_NODE_SELECTED" : ret);
    ret = ((bit == CONNECTION_POOL_SELECTED) ? "CONNECTION_POOL_SELECTED" : ret);
    ret = ((bit == ACTIVITY_NODE_SELECTED) ? "ACTIVITY_NODE_SELECTED" : ret);
    ret = ((bit == USER_ADMIN_PERMISSION) ? "USER_ADMIN_PERMISSION" : ret);
    ret = ((bit == SUPERVISOR_PERMISSION) ? "SUPERVISOR_PERMISSION" : ret);
    ret = ((bit == OPERATOR_PERMISSION) ? "OPERATOR_PERMISSIOND" : ret);
    ret = ((bit == CONFIG_ADMIN_PERMISSION) ? "CONFIG_ADMIN_PERMISSION" : ret);
    ret = ((bit == SYSTEM_ADMIN_PERMISSION) ? "SYSTEM_ADMIN_PERMISSION" : ret);
    ret = ((bit == CONFIGURATION_PROTECTED) ? "CONFIGURATION_PROTECTED" : ret);
    ret = ((bit == PROTECTED_EDIT_ALLOWED) ? "PROTECTED_EDIT_ALLOWED" : ret);
    ret = ((bit == PERFORMANCE_MONITOR_STARTED) ? "PERFORMANCE_MONITOR_STARTED" : ret);
    ret = ((bit == PERFORMANCE_MONITOR_STOPPED) ? "PERFORMANCE_MONITOR_STOPPED" : ret);
    ret = ((bit == PM_FRAME_ACTIVE) ? "PM_FRAME_ACTIVE" : ret);
    ret = ((bit == (PERFORMANCE_MONITOR_ROOT_SELECTED)) ? "PERFORMANCE_MONITOR_ROOT_SELECTED" : ret);
    ret = ((bit == (PERFORMANCE_MONITOR_OPENED)) ? "PERFORMANCE_MONITOR_OPENED" : ret);
    ret = ((bit == (PERFORMANCE_MONITOR_CLOSED)) ? "PERFORMANCE_MONITOR_CLOSED" : ret);
    ret = ((bit == (PERFORMANCE_MONITOR_RESET)) ? "PERFORMANCE_MONITOR_RESET" : ret);
    ret = ((bit == REVISION_NODE_SELECTED) ? "REVISION_NODE_SELECTED" : ret);
    ret = ((bit == CONFIG_NODE_SELECTED) ? "CONFIG_NODE_SELECTED" : ret);
    ret = ((bit == LOCAL_CONFIG) ? "LOCAL_CONFIG" : ret);
    return ret;
  }

  public static String getStateNames(long state)
  {
    StringBuilder tmp = new StringBuilder();
    // Walks the states array in its own order, so names appear in that order, joined by ", ". Only
    // entries overlapping the given word are listed, and a word with no overlap gives an empty
    // string.
    for (long testState : states)
    {
      if ( (state & testState) != 0)
      {
        tmp.append( (tmp.length() > 0) ? ", " : "");
        tmp.append(getBitName(testState));
      }
    }

    return tmp.toString();
  }

  public String toString()
  {
    return getStateNames(state);
  }

  public long getState()
  {
    return state;
  }

  /**
   * Clears every bit of the mask first, then sets them all again only when value is true. A
   * multi-bit mask is therefore switched as a whole, and bits outside it are untouched.
   */
  public void setState(long mask, boolean value)
  {
    state &= ~mask;

    if (value)
    {
      state |= mask;
    }
  }

  /**
   * True only if every bit of the mask is set. For example, a two-bit mask with only one bit
   * present gives false, and a zero mask gives true.
   */
  public boolean isStateEnabled(long mask)
  {
    return ( (state & mask) == mask);
  }
}
