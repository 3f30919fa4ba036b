package cmg.stdapp.parameterhandler.commands;

import cmg.stdapp.parameterhandler.accessors.Sources;

/**
 * The DeleteCommand class. The command will remove the Parameter specified as
 * the input argument.
 */
public class DeleteCommand extends AbstractCommand {
    
  /**
   * Create a new DeleteCommand.
   */
  public DeleteCommand() {
  }
    
  /**
   * Delete the input Parameter.
   * 
   * @param sources accoutrement for the command.
   */
  public void execute(Sources sources) {
    // A Delete on a constant destination does nothing, because that accessor ignores delete.
    destAccessor.delete(destArgument, sources);
  }
    
}
