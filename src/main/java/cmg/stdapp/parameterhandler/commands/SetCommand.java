package cmg.stdapp.parameterhandler.commands;

import cmg.stdapp.parameterhandler.accessors.Sources;

/**
 * The SetCommand class. The command simply copies one value from one
 * Accessor to another Accesor.
 */
public class SetCommand extends AbstractCommand {
  
  /**
   * Create a new SetCommand.
   */
  public SetCommand() {    
  }
    
  /**
   * Copies value of the origen to the input.
   * 
   * @param sources accoutrement for the command.
   */
  public void execute(Sources sources) {
    // A null source value is passed on to the destination as it is.
    destAccessor.set(destArgument, srcAccessor.get(srcArgument, sources), sources);    
  }
    
}
