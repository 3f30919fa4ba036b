package cmg.stdapp.parameterhandler.commands;

import cmg.stdapp.parameterhandler.accessors.Sources;

/**
 * The AppendCommand class. The command simply appends a String.
 */
public class AppendCommand extends AbstractCommand {
  
  /**
   * Create a new AppendCommand.
   */
  public AppendCommand() {    
  }

  /**
   * Append the input String with the source String.
   * 
   * @param sources accoutrement for the command.
   */
  public void execute(Sources sources) {

    // The existing value is concatenated with the source, so an absent destination gives a result
    // such as "nullabc".
    destAccessor.set(destArgument, 
	             String.valueOf(destAccessor.get(destArgument, sources) +
				    String.valueOf(srcAccessor.get(srcArgument, sources))), sources);
  }
   
}
