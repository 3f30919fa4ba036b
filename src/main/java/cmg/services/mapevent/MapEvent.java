package cmg.services.mapevent;

import cmg.services.config.nsbroker.NameSpaceBroker;
import cmg.services.mapevent.trace.MapEntry;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * An event whose parameters are kept in a map.
 */
public interface MapEvent extends Serializable, Map<String, Object>, Cloneable
{
  /**
   * @return a reference to the internal hash map that stores the
   *         parameters.
   */
  public Map<String, Object> getParameterContainer ();

  public void setParameterContainer (Map<String, Object> parameterContainer);

  boolean addParameters (Map<String, Object> parameters);

  public boolean addParameter (int parameterName, Object value);

  public boolean addParameter (String parameterName, Object value);

  /**
   * Adds a parameter to the event map.
   *
   * @param parameterName MapEventParameterInfo object
   * @param value Object to add as a parameter
   * @return boolean (true,success) (add),
   */
  public boolean addParameter (MapEventParameterInfo parameterName, Object value);

  /**
   * Reads a parameter from the event map.
   *
   * @param parameterName
   * @return the Object associated with the String parameterName
   */

  public Object getParameter (String parameterName);

  /**
   * Reads a parameter from the event map.
   *
   * @param parameterName Used to locate the MapEP for use in the MapEvent container.
   * @return the Object associated with the MapEventParameterInfo parameterName
   */
  public Object getParameter (MapEventParameterInfo parameterName);

  public Object getParameter (int parameterName);

  /**
   * Removes a parameter from the event map.
   *
   * @param parameterName String
   * @return Object removed from the Map or null.
   */
  public Object removeParameter (String parameterName);

  /**
   * Removes a parameter from the event map.
   *
   * @param parameterName MapEventParameterInfo
   * @return Object removed from the Map or null.
   */
  public Object removeParameter (MapEventParameterInfo parameterName);


  public void setNameSpaceBroker (NameSpaceBroker nsBroker);

  public Object clone ();

    /**
     * Hands a marker to the event's trace, which can group the entries recorded so far.
     */
    void separate(Object object);

    /**
     * Returns the recorded trace entries and empties the trace.
     */
    List<MapEntry> getAndResetTraceEntries();

}
