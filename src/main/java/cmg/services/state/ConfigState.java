/*
 * Holds a configuration's flag word and treats the service-control bits as one exclusive group.
 * Each service-control setter clears that whole group before setting its own bit, while locks,
 * protection and local-config flags are toggled independently. toString lists only the bits inside
 * CONFIG_STATE_MASK.
 */
package cmg.services.state;

public class ConfigState extends AbstractState
{
  private static final long serialVersionUID = -5643608511287212833L;
  /**
   * Bits that toString reports for a configuration; set bits outside this mask are left out of the
   * text.
   */
  public static final long CONFIG_STATE_MASK = UNASSIGNED | STOPPED | STARTED |
      ASSIGNING |
      STARTING |
      STOPPING |
      DRAINING |
      EDIT_LOCKED |
      INTERNALLY_LOCKED |
      MODIFIED |
      SERVER_CONNECTED |
      USER_ADMIN_PERMISSION |
      SUPERVISOR_PERMISSION |
      OPERATOR_PERMISSION |
      CONFIG_ADMIN_PERMISSION |
      SYSTEM_ADMIN_PERMISSION |
      CONFIGURATION_PROTECTED |
      PROTECTED_EDIT_ALLOWED |
      LOCAL_CONFIG | 
      ASSIGN_LOCKED;
  /**
   * Mutually exclusive service-control bits, cleared together before any one of them is set.
   */
  public static final long SERVICE_CONTROL_MASK = UNASSIGNED |
      STOPPED | STARTED | ASSIGNING |
      STARTING | STOPPING | DRAINING | ASSIGN_LOCKED;

  public ConfigState(long state)
  {
    this.state = state;
  }
  
  public ConfigState()
  {
    //no-arg
  }
  
  /**
   * Unlike the inherited toString, this ANDs the word with CONFIG_STATE_MASK first, so a set bit
   * such as JOB_FRAME_ACTIVE produces no name.
   */
  public String toString()
  {
    StringBuilder tmp = new StringBuilder();
    int j=0;
    for (long bit : states)
    {
      if ((bit & (CONFIG_STATE_MASK & state)) != 0)
      {
        tmp.append((j++ > 0)? ", " : "");
        tmp.append(getBitName(bit));
      }
    }
    return tmp.toString();
  }

  public long getState()
  {
    return state;
  }

  /**
   * Replaces the whole word, including lock and protection bits, without enforcing that only one
   * service-control bit is set.
   */
  public void setValue(long value)
  {
    this.state = value;
  }

  public long setInternallyLocked()
  {
    setState(INTERNALLY_LOCKED, true);
    return state;
  }

  public long clearInternallyLocked()
  {
    setState(INTERNALLY_LOCKED, false);
    return state;
  }

  public boolean isLocalConfig()
  {
    return (this.state & LOCAL_CONFIG) == LOCAL_CONFIG;
  }

  public long setLocalConfig()
  {
    setState(LOCAL_CONFIG, true);
    return state;
  }

  public long clearLocalConfig()
  {
    setState(LOCAL_CONFIG, false);
    return state;
  }

  private void clearServiceControlStates()
  {
    setState(SERVICE_CONTROL_MASK, false);
  }

  /**
   * Kept only as a delegate to setUnassigned.
   */
  @Deprecated
  public long setUnssigned()
  {
    return setUnassigned();
  }

  /**
   * Clearing SERVICE_CONTROL_MASK first guarantees that, for example, going from STARTED to
   * UNASSIGNED leaves only UNASSIGNED in that group, while EDIT_LOCKED and the other bits stay.
   */
  public long setUnassigned()
  {
    clearServiceControlStates();
    setState(UNASSIGNED, true);
    return state;
  }

  public long setAssigning()
  {
    clearServiceControlStates();
    setState(ASSIGNING, true);
    return state;
  }

  public long setStopped()
  {
    clearServiceControlStates();
    setState(STOPPED, true);
    return state;
  }

  public long setStarted()
  {
    clearServiceControlStates();
    setState(STARTED, true);
    return state;
  }

  public long setStarting()
  {
    clearServiceControlStates();
    setState(STARTING, true);
    return state;
  }

  public long setStopping()
  {
    clearServiceControlStates();
    setState(STOPPING, true);
    return state;
  }

  public long setDraining()
  {
    clearServiceControlStates();
    setState(DRAINING, true);
    return state;
  }

  public long setEditLocked()
  {
    setState(EDIT_LOCKED, true);
    return state;
  }

  public long clearEditLocked()
  {
    setState(EDIT_LOCKED, false);
    return state;
  }
  
  public long clearModified()
  {
    setState(MODIFIED, false);
    return state;
  }

  public long setProtected(boolean value)
  {
    setState(CONFIGURATION_PROTECTED, value);
    return state;
  }
  
  public long setProtectedEditAllowed(boolean value)
  {
    setState(PROTECTED_EDIT_ALLOWED, value);
    return state;
  }

  public boolean isUnassigned()
  {
    return isStateEnabled(UNASSIGNED);
  }

  public boolean isStopped()
  {
    return isStateEnabled(STOPPED);
  }

  public boolean isStarted()
  {
    return isStateEnabled(STARTED);
  }

  public boolean isAssigning()
  {
    return isStateEnabled(ASSIGNING);
  }

  public boolean isStarting()
  {
    return isStateEnabled(STARTING);
  }

  public boolean isStopping()
  {
    return isStateEnabled(STOPPING);
  }

  public boolean isDraining()
  {
    return isStateEnabled(DRAINING);
  }

  public boolean isEditLocked()
  {
    return isStateEnabled(EDIT_LOCKED);
  }

  public boolean isProtected()
  {
    return isStateEnabled(CONFIGURATION_PROTECTED);
  }
  
  public boolean isProtectedAllowEdit()
  {
    return isStateEnabled(PROTECTED_EDIT_ALLOWED);
  }

  public boolean isModified()
  {
    return isStateEnabled(MODIFIED);
  }

  /**
   * Compares the whole word for equality, so any other bit being set makes this false.
   */
  public boolean isUninitialized()
  {
    return state == UNINITIALIZED;
  }

  public boolean isInternallyLocked()
  {
    return isStateEnabled(INTERNALLY_LOCKED);
  }

  public boolean isAssignLocked()
  {
    return isStateEnabled(ASSIGN_LOCKED);
  }

  /**
   * ASSIGN_LOCKED belongs to the service-control group, so setting it drops STARTED, STOPPED and
   * the rest.
   */
  public long setAssignLocked()
  {
    clearServiceControlStates();
    setState(ASSIGN_LOCKED, true);
    return state;
  }

  public int hashCode()
  {
    return super.hashCode();
  }

  /**
   * Needs an internal lock or a local config, and no protection. For example, INTERNALLY_LOCKED
   * together with CONFIGURATION_PROTECTED gives false, and LOCAL_CONFIG alone gives true.
   * PROTECTED_EDIT_ALLOWED is not consulted.
   */
  public boolean isEditAllowed()
  {
    return (isInternallyLocked() || isLocalConfig()) && !isProtected();
  }
}
