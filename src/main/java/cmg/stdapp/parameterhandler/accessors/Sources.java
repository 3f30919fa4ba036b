package cmg.stdapp.parameterhandler.accessors;

import cmg.services.mapevent.MapEvent;

/**
 * The Sources class. This class represents the MapEvent and the container
 * related to the ParameterHandler.
 */
public class Sources {

  /**
   * Holds the event that the handler processes.
   */
  private MapEvent mapEvent;
  /**
   * Holds the container data as a MapEvent, so the same accessor operations work on both.
   */
  private MapEvent containerEvent;
    
  /**
   * Create a Sources object.
   * 
   * @param mapEvent the MapEvent to process by the ParameterHandler.
   * @param containerEvent MapEvent containing the data from the
   * Container that the ParameterHandler is interested in.
   */
  public Sources(MapEvent mapEvent, MapEvent containerEvent) {
    // No null check is done here; an accessor that needs a missing event fails when it is used.
    this.mapEvent = mapEvent;
    this.containerEvent = containerEvent;
  }
    
  /**
   * Get the MapEvent.
   * 
   * @return The MapEvent.
   */
  public MapEvent getMapEvent() {
    return mapEvent;
  }
    
  /**
   * Get the container MapEvent.
   * 
   * @return The container MapEvent.
   */
  public MapEvent getContainerEvent() {
    return containerEvent;
  }
    
}
