package cmg.services.mapevent;

/**
 * Describes one event parameter: its key name, a description and its direction.
 */
public interface MapEventParameterInfo
{
  /**
   * Enum for directional data
   */
  public static enum Direction
  {
    IN,
    OUT,
    IN_AND_OUT
  }

  /**
   * @return String with information about the parameter
   */
  public String info ();

  /**
   * @return Direction (IN, OUT, IN_AND_OUT)
   */
  public Direction direction ();

  /**
   * @return String containing the parameter name to be associated with the MapEventParameterInfo
   */
  public String parameterName ();
}
