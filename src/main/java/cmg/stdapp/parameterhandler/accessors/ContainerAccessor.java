package cmg.stdapp.parameterhandler.accessors;

/**
 * The ContainerAccessor class. A ContainerAccessor is used to set and read
 * values in the Container of a ParameterHandler.
 */
public class ContainerAccessor implements Accessor {

  /** 
   * Create a ContainerAccessor.
   */    
  public ContainerAccessor() {
  }
    
  /**
   * Get value of the argument from the sources.containerEvent MapEvent.
   */
  public Object get(Object argument, Sources sources) {
    // The argument is turned into a parameter name with String.valueOf, so a null argument looks
    // up the key "null".
    return sources.getContainerEvent().getParameter(String.valueOf(argument));
  }
    
  /**
   * Set value of the argument in the sources.containerEvent Map
   * Event.
   */
  public void set(Object argument, Object value, Sources sources) {  
    // Writes go to the container event, not the processed event, so they are kept apart from the
    // incoming event.
    sources.getContainerEvent().addParameter(String.valueOf(argument), value);  
  }

  /**
   * Delete the argument from the sources.containerEvent Map
   * Event.
   */
  public void delete(Object argument, Sources sources) {
    sources.getContainerEvent().removeParameter(String.valueOf(argument));  
  }
    
}
