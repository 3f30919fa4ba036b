/*
 * Tracks which tree nodes are selected as bits in the inherited long state. Each setter ORs one
 * flag into state and returns the new value, so several nodes can be marked at once, and
 * clearSelected resets every bit to 0.
 */
package cmg.services.state;

public class TreeSelectionState extends AbstractState{

  private static final long serialVersionUID = 949052443915401061L;
  
  public TreeSelectionState(long settings) {
    super();
    // Overwrites whatever value super() left, so the given settings become the full starting bit
    // set.
    this.state = settings;
  }
  
  public long setServerNodeSelected() {
    state |= SERVER_NODE_SELECTED;
    return state;
  }
  
  public long setManagerNodeSelected() {
    state |= MANAGER_NODE_SELECTED;
    return state;
  }
  
  public long setAlarmServerNodeSelected() {
    state |= ALARM_SERVER_NODE_SELECTED;
    return state;
  }

  public long setTracerNodeSelected() {
    state |= TRACER_NODE_SELECTED;
    return state;
  }

  public long setConnectionPoolNodeSelected() {
    state |= CONNECTION_POOL_SELECTED;
    return state;
  }

  public long setPerformanceMonitorRootSelected() {
    state |= PERFORMANCE_MONITOR_ROOT_SELECTED;
    return state;
  }

  public long setActivityNodeSelected() {
    state |= ACTIVITY_NODE_SELECTED;
    return state;
  }

  public long setJobNodeSelected() {
    state |= JOB_NODE_SELECTED;
    return state;
  }
  
  public long clearSelected() {
   state = 0;
   return state; 
  }
  
  public int hashCode() {
    return super.hashCode();
  }
}
