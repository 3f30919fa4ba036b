package cmg.stdapp.parameterhandler.commands;

import cmg.stdapp.parameterhandler.accessors.Sources;

/**
 * The MoveCommand class. The command will move the origen parameter to the
 * destination.
 */
public class MoveCommand extends AbstractCommand {
    
  /**
   * Create a new MoveCommand.
   */
  public MoveCommand() {  
  }

  /**
   * Move the origen parameter to the destination.
   * 
   * @param sources accoutrement for the command.
   */
  public void execute(Sources sources) {
    // The set happens before the delete. If source and destination are the same parameter, the
    // move therefore removes it.
    destAccessor.set(destArgument, srcAccessor.get(srcArgument, sources), sources);
    // With a constant source this delete does nothing, so Move then acts like Set.
    srcAccessor.delete(srcArgument, sources);
  }
      
}
