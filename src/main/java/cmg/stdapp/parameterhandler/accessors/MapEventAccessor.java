package cmg.stdapp.parameterhandler.accessors;

/**
 * The MapEventAccessor class. A MapEventAccessor is used to set and read
 * values in the MapEvent.
 */
public class MapEventAccessor implements Accessor {

  /** 
   * Create a MapEventAccessor object.
   */ 
  public MapEventAccessor() {
  }
    
  /**
   * Get value of the argument from the sources.mapEvent MapEvent.
   */
  public Object get(Object argument, Sources sources) {
    // Reads from the event being processed; the argument becomes the parameter name through
    // String.valueOf.
    return sources.getMapEvent().getParameter(String.valueOf(argument));   
  }
    
  /**
   * Set value of the argument in the sources.mapEvent MapEvent.
   */
  public void set(Object argument, Object value, Sources sources) {
    sources.getMapEvent().addParameter(String.valueOf(argument), value);
  }

  /**
   * Delete the argument from the sources.mapEvent MapEvent.
   */
  public void delete(Object argument, Sources sources) {
    // Removes only from the processed event; the container event is left unchanged.
    sources.getMapEvent().removeParameter(String.valueOf(argument));
  }
    
}
