package cmg.stdapp.parameterhandler.commands;

import cmg.stdapp.parameterhandler.accessors.Sources;

/**
 * The NowCommand class. The command will set the input value to the current time.
 */
public class NowCommand extends AbstractCommand {
    
  /**
   * Create a new NowCommand.
   */
  public NowCommand() {
  }
    
  /**
   * Set the input to the current time.
   * 
   * @param sources accoutrement for the command.
   */
  public void execute(Sources sources) {
    // Stores epoch milliseconds as a boxed Long, not as a Double.
    destAccessor.set(destArgument, System.currentTimeMillis(), sources);  
  }
    
}
