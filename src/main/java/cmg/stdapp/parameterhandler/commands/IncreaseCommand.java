package cmg.stdapp.parameterhandler.commands;

import cmg.stdapp.parameterhandler.accessors.Sources;

/**
 * The IncreaseCommand class. The command will increase the input value by the 
 * source value.
 */
public class IncreaseCommand extends AbstractCommand {
    
  /**
   * Create a new IncreaseCommand.
   */
  public IncreaseCommand() {    
  }
    
  /**
   * Increase the input with the source.
   * 
   * @param sources accoutrement for the command.
   */
  public void execute(Sources sources) {    
	double destValue = getValueAsDouble(destAccessor, destArgument, sources);
	double srcValue = getValueAsDouble(srcAccessor, srcArgument, sources);
	// The sum is stored as a Double; an absent destination counts as 0, so Increase by 3 stores
	// 3.0.
	destAccessor.set(destArgument, new Double(destValue + srcValue), sources);
  }  
   
}
