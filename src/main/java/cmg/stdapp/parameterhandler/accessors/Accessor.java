package cmg.stdapp.parameterhandler.accessors;

/**
 * The Accessor interface. An accessor can handle parameters from Events
 * or Entities.
 */
public interface Accessor {

  /**
   * Get the value from an argument(Parameter).
   */
  public Object get(Object argument, Sources sources);
   
  /**
   * Set a values on a Parameter.
   */
  public void set(Object argument, Object value, Sources sources);
   
  /**
   * Delete a Parameter.
   */
  public void delete(Object argument, Sources sources);
   
}
