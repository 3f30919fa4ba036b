package cmg.services.state;

/**
 * Tree node selections are kept as single bits in the inherited long. Several nodes can be set at
 * once until clearSelected.
 */
public class TreeSelectionState extends AbstractState{

  private static final long serialVersionUID = 949052443915401061L;
  
  public TreeSelectionState(long settings) {
    super();
    this.state = settings;
  }
  
  public long setServerNodeSelected() {
    state |= 1L << 20;
    return state;
  }
  
  public long setManagerNodeSelected() {
    state |= 1L << 21;
    return state;
  }
  
  public long setAlarmServerNodeSelected() {
    state |= 1L << 23;
    return state;
  }

  public long setTracerNodeSelected() {
    // Bit 37 sits apart from the other selection bits, which use 20 to 27.
    state |= 1L << 37;
    return state;
  }

  public long setConnectionPoolNodeSelected() {
    state |= 1L << 24;
    return state;
  }

  public long setPerformanceMonitorRootSelected() {
    state |= 1L << 27;
    return state;
  }

  public long setActivityNodeSelected() {
    state |= 1L << 25;
    return state;
  }

  public long setJobNodeSelected() {
    state |= 1L << 22;
    return state;
  }
  
  public long clearSelected() {
   // Resets every bit, including any bits passed in through the constructor that no setter here
   // owns.
   state = 0;
   return state; 
  }
  
  public int hashCode() {
    return super.hashCode();
  }
}
