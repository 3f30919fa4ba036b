/*
 * Flag word for a job frame whose lock and modified setters rebuild the word from a fixed set of
 * kept bits.
 */
package cmg.services.state;

public class JobFrameState extends AbstractState
{
  private static final long serialVersionUID = -4684405734328431597L;

  public JobFrameState(long state)
  {
    this.state = state;
  }

  public long setInternallyLocked()
  {
    // Keeps only the edit, start, stop, unassigned and assign-lock bits, so MODIFIED and all other
    // bits are dropped, then adds INTERNALLY_LOCKED. The clear variant uses the same mask and so
    // also drops MODIFIED.
    state = (state & (EDIT_LOCKED | STARTED | STOPPED
        | UNASSIGNED | ASSIGN_LOCKED));
    state |= INTERNALLY_LOCKED;
    return state;
  }

  public long clearInternallyLocked()
  {
    state = (state & (EDIT_LOCKED | STARTED | STOPPED
        | UNASSIGNED | ASSIGN_LOCKED));
    return state;
  }

  public boolean isInternallyLocked()
  {
    return ( (state & INTERNALLY_LOCKED) == INTERNALLY_LOCKED);
  }

  public boolean isModified()
  {
    return ( (state & MODIFIED) == MODIFIED);
  }

  public long setModified()
  {
    // Keeps INTERNALLY_LOCKED alongside the others but discards any other bit before adding
    // MODIFIED. clearModified keeps the same set without MODIFIED.
    state = (state & (EDIT_LOCKED | INTERNALLY_LOCKED | STARTED | STOPPED
        | UNASSIGNED | ASSIGN_LOCKED));
    state |= MODIFIED;
    return state;
  }

  public long clearModified()
  {
    state = (state & (EDIT_LOCKED | INTERNALLY_LOCKED | STARTED | STOPPED
        | UNASSIGNED | ASSIGN_LOCKED));
    return state;
  }

  public int hashCode()
  {
    return super.hashCode();
  }

}
