/*
 * Keeps one PMState per name in a lazily created singleton and publishes a PMStateChanged event
 * through Services when states change. Each setter first fetches or creates the entry, then
 * applies the transition. setOpened and setStopped always raise an event, while the remove, reset
 * and start setters raise one only when the state actually changes.
 */
package cmg.services.state;

import cmg.services.Services;
import cmg.services.events.PMStateChanged;

import java.util.HashMap;
import java.util.Map;

public class PMStateHandlerImpl implements PMStateHandler
{
  /**
   * Created on the first getInstance call and reused afterwards.
   */
  public static PMStateHandlerImpl instance = null;
  public Map<String, PMState> pmStateMap = new HashMap<String, PMState>();

  private PMStateHandlerImpl()
  {
    //instance created in getInstance
  }

  public static PMStateHandlerImpl getInstance()
  {
    if (instance == null)
    {
      instance = new PMStateHandlerImpl();
    }
    return instance;
  }

  /**
   * An unknown name gets a new PMState in OPENED, which is stored at once, so later calls return
   * the same object.
   */
  public PMState getPMState(String bgName)
  {
    PMState pmState = null;
    if (pmStateMap.containsKey(bgName))
    {
      pmState = pmStateMap.get(bgName);
    }
    else
    {
      pmState = new PMState(State.PERFORMANCE_MONITOR_OPENED);
      pmStateMap.put(bgName, pmState);
    }
    return pmState;
  }

  public void setOpened(String bgName)
  {
    PMState pmState = getPMState(bgName);
    if (!pmState.isOpened())
    {
      pmState.setOpened();
    }

    // Runs even if the state was already OPENED, so repeated calls each raise an event.
    cacheAndRaiseNewState(bgName, pmState, null);
  }

  public void setRemoved(String handle)
  {
    PMState pmState = getPMState(handle);
    if (!pmState.isClosed())
    {
      pmState.setClosed();
      cacheAndRaiseNewState(handle, pmState, null);
    }
  }

  public void setReset(String bgName)
  {
    PMState pmState = getPMState(bgName);
    if (!pmState.isReset())
    {
      pmState.setReset();
      cacheAndRaiseNewState(bgName, pmState, null);
    }
  }

  public void setStarted(String bgName)
  {
    PMState pmState = getPMState(bgName);
    if (!pmState.isStarted())
    {
      pmState.setStarted();
      cacheAndRaiseNewState(bgName, pmState, null);
    }
  }

  public void setStopped(String bgName)
  {
    setStopped(bgName, null);
  }

  /**
   * Sets STOPPED and raises an event unconditionally. A non-null bucket is carried into the event.
   */
  public void setStopped(String bgName, String bucket)
  {
    PMState pmState = getPMState(bgName);
    pmState.setStopped();
    cacheAndRaiseNewState(bgName, pmState, bucket);
  }

  /**
   * Re-puts the same object fetched from the map, then picks the two- or three-argument event
   * constructor depending on whether bucket is null.
   */
  private void cacheAndRaiseNewState(String handle, PMState pmState, String bucket)
  {
    pmStateMap.put(handle, pmState);
    if (bucket == null)
      Services.raise(new PMStateChanged(pmState, handle));
    else
      Services.raise(new PMStateChanged(pmState, handle, bucket));
  }
}
