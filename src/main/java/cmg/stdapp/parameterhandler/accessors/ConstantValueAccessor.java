package cmg.stdapp.parameterhandler.accessors;

/**
 * The ConstantValueAccessor class. A ConstantValueAccessor is used
 * to insert fixed values into the commands.
 */
public class ConstantValueAccessor implements Accessor {
   
  /** 
   * Create a ConstantValueAccessor object.
   */ 
  public ConstantValueAccessor() {
  }
   
  /**
   * Return the argument itself as the constant value.
   */
  public Object get(Object argument, Sources sources) {
    // The argument is the configured fixed value itself, for example "5" for an Increase by five.
    return argument;
  }
   
  /**
   * Does nothing.
   */
  public void set(Object argument, Object value, Sources sources) {
    // can't overwrite a constant
  }

  /**
   * Does nothing.
   */
  public void delete(Object argument, Sources sources) {
    // can't delete a constant
  }
   
}
