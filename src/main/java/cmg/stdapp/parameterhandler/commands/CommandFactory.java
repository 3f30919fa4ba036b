package cmg.stdapp.parameterhandler.commands;

import cmg.stdapp.parameterhandler.accessors.Accessor;

/**
 * This class creates new command objects.
 */
public class CommandFactory {

  /**
   * Create and return a command that executes the SetCommand action.
   * 
   * @param srcAccessor the source Accessor.
   * @param srcArgument a Parameter of the source Accessor.
   * @param destAccessor the input Accessor.
   * @param destArgument a Parameter of the input Accessor.
   * @return a command that executes the SetCommand action.
   */
  public static Command createSetCommand(Accessor srcAccessor, Object srcArgument, Accessor destAccessor, Object destArgument) {
    // Each factory method builds a new command and wires its accessor and argument pairs. The same
    // order is used every time: construct, set source, set destination.
    Command command = new SetCommand();
    command.setSourceAccessor(srcAccessor, srcArgument);
    command.setDesinationAccesor(destAccessor, destArgument);
    return command;
  }

  /**
   * Create and return a command that executes the IncreaseCommand.
   * 
   * @param srcAccessor the source Accessor.
   * @param srcArgument a Parameter of the source Accessor.
   * @param destAccessor the input Accessor.
   * @param destArgument a Parameter of the input Accessor.
   * @return a command that executes the IncreaseCommand.
   */
  public static Command createIncreaseCommand(Accessor srcAccessor, Object srcArgument, Accessor destAccessor, Object destArgument) {
    Command command = new IncreaseCommand();
    command.setSourceAccessor(srcAccessor, srcArgument);
    command.setDesinationAccesor(destAccessor, destArgument);
    return command;
  }  

  /**
   * Create and return a command that executes the AppendCommand.
   * 
   * @param srcAccessor the source Accessor.
   * @param srcArgument a Parameter of the source Accessor.
   * @param destAccessor the input Accessor.
   * @param destArgument a Parameter of the input Accessor.
   * @return a command that executes the AppendCommand.
   */
  public static Command createAppendCommand(Accessor srcAccessor, Object srcArgument, Accessor destAccessor, Object destArgument) {
    Command command = new AppendCommand();
    command.setSourceAccessor(srcAccessor, srcArgument);
    command.setDesinationAccesor(destAccessor, destArgument);
    return command;
  }  

  /**
   * Create and return a command that executes the DecreaseCommand.
   * 
   * @param srcAccessor the source Accessor.
   * @param srcArgument a Parameter of the source Accessor.
   * @param destAccessor the input Accessor.
   * @param destArgument a Parameter of the input Accessor.
   * @return a command that executes the DecreaseCommand.
   */
  public static Command createDecreaseCommand(Accessor srcAccessor, Object srcArgument, Accessor destAccessor, Object destArgument) {
    Command command = new DecreaseCommand();
    command.setSourceAccessor(srcAccessor, srcArgument);
    command.setDesinationAccesor(destAccessor, destArgument);
    return command;
  }

  /**
   * Create and return a command that executes the NowCommand.
   * 
   * @param srcAccessor the source Accessor.
   * @param srcArgument a Parameter of the source Accessor.
   * @param destAccessor the input Accessor.
   * @param destArgument a Parameter of the input Accessor.
   * @return a command that executes the NowCommand.
   */
  public static Command createNowCommand(Accessor srcAccessor, Object srcArgument, Accessor destAccessor, Object destArgument) {
    // The Now command takes no source. srcAccessor and srcArgument are ignored, so the source
    // fields stay null, and execute reads only the destination.
    Command command = new NowCommand();
    command.setDesinationAccesor(destAccessor, destArgument);
    return command;
  }

  /**
   * Create and return a command that executes the DeleteCommand.
   * 
   * @param srcAccessor the source Accessor.
   * @param srcArgument a Parameter of the source Accessor.
   * @param destAccessor the input Accessor.
   * @param destArgument a Parameter of the input Accessor.
   * @return a command that executes the DeleteCommand.
   */
  public static Command createDeleteCommand(Accessor srcAccessor, Object srcArgument, Accessor destAccessor, Object destArgument) {
    // The Delete command also ignores the source parameters and acts only on the destination.
    Command command = new DeleteCommand();
    command.setDesinationAccesor(destAccessor, destArgument);
    return command;
  }

  /**
   * Create and return a command that executes the MoveCommand.
   * 
   * @param srcAccessor the source Accessor.
   * @param srcArgument a Parameter of the source Accessor.
   * @param destAccessor the input Accessor.
   * @param destArgument a Parameter of the input Accessor.
   * @return a command that executes the MoveCommand.
   */
  public static Command createMoveCommand(Accessor srcAccessor, Object srcArgument, Accessor destAccessor, Object destArgument) {
    // Move needs both pairs, because execute copies from the source and then deletes the source.
    Command command = new MoveCommand();
    command.setSourceAccessor(srcAccessor, srcArgument);
    command.setDesinationAccesor(destAccessor, destArgument);
    return command;
  }

}
