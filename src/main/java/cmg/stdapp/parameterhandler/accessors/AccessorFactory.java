package cmg.stdapp.parameterhandler.accessors;

/**
 * Creates accessor objects.
 */
public class AccessorFactory {
  /** 
   * Create and return a MapEventAccessor object.
   * 
   * @return a MapEventAccessor object.
   */ 
  public static Accessor createEventAccessor() {
    // Every call returns a new instance; the accessor holds no state, so instances may also be
    // shared.
    return new MapEventAccessor();
  }

  /**
   * Create and return a ContainerAccessor object.
   * 
   * @return a ContainerAccessor object.
   */
  public static Accessor createContainerAccessor() {
    return new ContainerAccessor();
  }
   
  /**
   * Create and return a ConstantValueAccessor object.
   * 
   * @return a ConstantValueAccessor object.
   */ 
  public static Accessor getContantAccessor() {
    // The constant accessor ignores Sources and returns its argument unchanged, so no event has to
    // be present.
    return new ConstantValueAccessor();
  }
}
