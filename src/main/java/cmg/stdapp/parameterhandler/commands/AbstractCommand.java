package cmg.stdapp.parameterhandler.commands;

import cmg.stdapp.parameterhandler.accessors.Accessor;
import cmg.stdapp.parameterhandler.accessors.Sources;

/**
 * The AbstractCommand class. This is the base class for all commands.
 */
abstract class AbstractCommand implements Command {  

  /**
   * Source and destination pairs are null until the setters run, and execute does not check them.
   */
  protected Accessor srcAccessor;
  protected Accessor destAccessor;
  protected Object srcArgument;
  protected Object destArgument;

  /**
   * Create a new AbstractCommand.
   */
  public AbstractCommand() {
  }
  
  /**
   * Set the source of the command.
   * 
   * @param srcAccessor the source Accessor.
   * @param srcArgument the source Accessor argument.
   */
  public void setSourceAccessor(Accessor srcAccessor, Object srcArgument) {
    this.srcAccessor = srcAccessor;
    this.srcArgument = srcArgument;
  }
    
  /**
   * Set the input to the command.
   * 
   * @param destAccessor the input Accessor.
   * @param destArgument the Parameter of the input Accessor.
   */
  public void setDesinationAccesor(Accessor destAccessor, Object destArgument) {
    // Delete and Now commands get only this pair, so their execute methods must never touch the
    // source fields.
    this.destAccessor = destAccessor;
    this.destArgument = destArgument;
  }

  /**
   * Set the argument of the source Accessor.
   * 
   * @param srcArgument the new source Accessor argument.
   */
  public void setSourceArgument(Object srcArgument) {
    this.srcArgument = srcArgument;
  }

  /**
   * Set the argument of the input Accessor.
   * 
   * @param destArgument the new input Accessor argument.
   */
  public void setDestinationArgument(Object destArgument) {
    this.destArgument = destArgument;
  }
    
  /**
   * Get value from a accessor and return as double.
   * 
   * @param accessor the source Accessor.
   * @param argument the source Accessor argument.
   * @param sources the sources for the accessor.
   * 
   * @return the value from a accessor as double, or 0 if the value is null.
   * 
   * @throws NumberFormatException thrown if the value contained in the
   * accessor is not a Number and cannot be parsed as one.
   */
  protected double getValueAsDouble(Accessor accessor, Object argument, Sources sources) 
    throws NumberFormatException {

    // A missing value counts as 0, so Increase on an absent parameter starts from zero.
    double d = 0;

    Object value = accessor.get(argument, sources);

    if (value != null) {

      // A Number is converted directly; anything else goes through its text, so "2.5" gives 2.5
      // and "abc" throws.
      if (value instanceof Number) {
        d = ((Number) value).doubleValue();
      } else {
        d = Double.parseDouble(value.toString());
      }

    }

    return d;
  }
    
}
