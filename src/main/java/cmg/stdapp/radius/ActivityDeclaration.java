package cmg.stdapp.radius;

/**
 * This interface defines the methods that all the activities must have.
 */
interface ActivityDeclaration {

  /**
   * It must return an array that declares what keys must be puts in the map event with. All this keys must be included in one or more functions.
   */
  public String[] getUsedKeys();

  /**
   * It must return an array that declares what keys must be puts in the map event by the activity.
   */
  public String[] getProducedKeys();

  /**
   * Returns the description of a function identified by functionKey.
   */
  public String getFunctionDescription(String functionKey);

  /**
   * It must return an array that declares what keys must be puts in the map event to call the function identified by functionKey.
   */
  public String[] getRequiredFunctionKeys(String functionKey);

  /**
   * It must return an array that declares each function identified by a key.
   */
  public String[] getFunctions();

}
