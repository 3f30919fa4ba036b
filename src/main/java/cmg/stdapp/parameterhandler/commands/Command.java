package cmg.stdapp.parameterhandler.commands;

import cmg.stdapp.parameterhandler.accessors.Accessor;
import cmg.stdapp.parameterhandler.accessors.Sources;

/**
 * The Command interface. This is the basic interface for all commands.
 */
public interface Command {

  /**
   * Execute the command.
   * 
   * @param sources accoutrement for the command.
   */
  public void execute(Sources sources);
    
  /**
   * Set the source of the command.
   * 
   * @param srcAccessor the source Accessor.
   * @param srcArgument the source Accessor argument.
   */
  public void setSourceAccessor(Accessor srcAccessor, Object srcArgument);
    
  /**
   * Set the input to the command.
   * 
   * @param destAccessor the input Accessor.
   * @param destArgument the Parameter of the input Accessor.
   */
  public void setDesinationAccesor(Accessor destAccessor, Object destArgument);
    
}
