package cmg.stdapp.parameterhandler.commands;

import cmg.stdapp.parameterhandler.accessors.Sources;

/**
 * The DecreaseCommand class. The command will decrease the input value by the 
 * source value.
 */
public class DecreaseCommand extends AbstractCommand {
    
  /**
   * Create a new DecreaseCommand.
   */
  public DecreaseCommand() {    
  }
    
  /**
   * Decrease the input with the source.
   * 
   * @param sources accoutrement for the command.
   */
  public void execute(Sources sources) {
	// Both values are read before the write, so using the same parameter as source and destination
	// subtracts it from itself and gives 0.
	double destValue = getValueAsDouble(destAccessor, destArgument, sources);
	double srcValue = getValueAsDouble(srcAccessor, srcArgument, sources);

	// The result is always stored as a Double, even when both inputs were integers, for example 5
	// - 2 gives 3.0.
	destAccessor.set(destArgument, new Double(destValue - srcValue), sources);
  }
    
}
