/*
 * Map-backed event whose keys may be split by a name-space broker into a name-space part and a
 * name. When a broker is set, get, put and containsKey ask it to split the key. If both parts are
 * non-null, the call goes to that name space, otherwise to the local parameter map. Local writes
 * and removals are echoed to a trace object, which is a MapEventTraceImpl only when tracing was
 * enabled. Reads and writes are logged at FINER when a logger is present.
 */
package cmg.services.mapevent;

import cmg.services.config.nsbroker.NameSpaceBroker;
import cmg.services.config.nsbroker.NameSpaceHandler;
import cmg.services.mapevent.trace.MapEntry;
import cmg.services.mapevent.trace.MapEventTrace;
import cmg.services.mapevent.trace.MapEventTraceImpl;
import cmg.services.mapevent.trace.NoMapEventTrace;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p/>
 * This is the implementation of the MapEvent interface.
 */
@SuppressWarnings({"JavaDoc", "ClassWithTooManyMethods", "OverlyComplexClass", "OverlyComplexMethod"})
public class MapEventImpl implements MapEvent, Cloneable
{

  private static final long serialVersionUID = 2319187350170133840L;
  // Holds the local parameters. setParameterContainer replaces a null argument with a new HashMap.
  private Map parameterContainer;
  // The broker and the logger are both transient, so a deserialized event has no broker routing,
  // and canLog keeps logging off because the logger is null.
  private transient NameSpaceBroker nsBroker = null;
  private final static String NAMESPACE = "MapEvent";
  private transient Logger myLogger;
  // Only the three-argument constructor with traceEnabled true, or clone of such an event,
  // installs a MapEventTraceImpl.
  private MapEventTrace trace = new NoMapEventTrace();

  public MapEventImpl (NameSpaceBroker nsBroker, boolean traceEnabled, Logger myLogger)
  {
    this (myLogger);
    this.nsBroker = nsBroker;
    if (traceEnabled)
    {
      trace = new MapEventTraceImpl();
    }
  }

  public MapEventImpl (NameSpaceBroker nsBroker, Logger myLogger)
  {
    this.parameterContainer = new HashMap();
    this.nsBroker = nsBroker;
    this.myLogger = myLogger;
  }

  // Wraps the given map directly, with no broker, logger or tracing.
  public MapEventImpl (Map ticketContainer)
  {
    this.parameterContainer = ticketContainer;
  }

  public MapEventImpl (Logger myLogger)
  {
    this.parameterContainer = new HashMap();
    this.myLogger = myLogger;
  }

  /**
   * @see MapEvent
   */
  public void setNameSpaceBroker (NameSpaceBroker nsBroker)
  {
    this.nsBroker = nsBroker;
  }

  /**
   * Sets the map to a different map
   *
   * @param ticketContainer map
   */
  public void setParameterContainer (Map ticketContainer)
  {
    if (ticketContainer == null)
      parameterContainer = new HashMap();
    else
      parameterContainer = ticketContainer;
  }

  public boolean addParameters (Map parameters)
  {
    this.putAll (parameters);
    return true;
  }

  public Map getParameterContainer ()
  {
    return parameterContainer;
  }

  public boolean addParameter (String parameterName, Object value)
  {
    put (parameterName, value);
    return true;
  }

  public boolean addParameter (int parameterName, Object value)
  {
    // The int becomes its decimal string, so addParameter(42, v) and addParameter("42", v) store
    // under the same key.
    put (Integer.toString (parameterName), value);
    return true;
  }

  public Object getParameter (int parameterName)
  {
    return get (Integer.toString (parameterName));
  }

  public Object getParameter (String parameterName)
  {
    return get (parameterName);
  }

  public Object getParameter (MapEventParameterInfo parameterName)
  {
    return get (parameterName.parameterName ());
  }

  public String toString ()
  {
    // Copying into a TreeMap lists entries in key order, which requires the keys to be mutually
    // comparable, for example all Strings.
    Set entries = (new TreeMap (parameterContainer)).entrySet ();
    StringBuilder sb = new StringBuilder ("\n");
    for (Object entry1 : entries)
    {
      Map.Entry entry = (Map.Entry) entry1;
      Object value = entry.getValue ();
      if (value != null)
      {
        String valueAsString = value.toString ();
        String valueClassName = value.getClass ().getName ();
        // Each line reads like "a=xyz [D=java.lang.String, L=3]" for key a holding the String xyz.
        // A null value gives "a=null[D=null, L=0]".
        sb.append (entry.toString () + " [D=" + valueClassName + ", L=" + valueAsString.length () + "]\n");
      }
      else
        sb.append (entry.toString () + "[D=null, L=0]\n");
    }
    return sb.toString ();
  }

  public Object removeParameter (String parameterName)
  {
    return remove (parameterName);
  }

  public Object removeParameter (MapEventParameterInfo parameterName)
  {
    return remove (parameterName.parameterName ());
  }

  /**
   * see Object.clone()
   */
  public Object clone ()
  {
    MapEventImpl mapEvent = null;
    try
    {
      mapEvent = (MapEventImpl) super.clone ();
      // HashMap.clone is shallow, so the copy gets its own map but shares the value objects.
      // super.clone copies the broker and logger references as they are.
      mapEvent.parameterContainer = (Map) ((HashMap) this.parameterContainer).clone ();
        // A live trace is cloned so the copy records on its own; otherwise the copy gets a fresh
        // NoMapEventTrace.
        if(trace instanceof MapEventTraceImpl)
          mapEvent.trace = (MapEventTrace)((MapEventTraceImpl)trace).clone();
        else
          mapEvent.trace = new NoMapEventTrace();
    }
    catch (CloneNotSupportedException e)
    {
        // IGNORE
    }
    return mapEvent;
  }

  public int size ()
  {
    return parameterContainer.size ();
  }

  public boolean isEmpty ()
  {
    return parameterContainer.isEmpty ();
  }

  public boolean containsKey (Object key)
  {
    if (nsBroker != null)
    {
      // A key the broker splits into two non-null parts is answered by that name space's handler,
      // not by the local map.
      String[] names = nsBroker.split (key.toString ());
      if ((names[0] != null) && (names[1] != null))
      {
        NameSpaceHandler nsHandler = nsBroker.locateNameSpace (names[0]);
        return nsHandler.containsKey (names[1]);
      }
    }
    return parameterContainer.containsKey (key);
  }

  public boolean containsValue (Object value)
  {
    return parameterContainer.containsValue (value);
  }

  public Object get (Object key)
  {
    Object result;

    if (nsBroker != null)
    {
      String[] names = nsBroker.split (key.toString ());
      // The broker is queried before the split is checked. Its answer is returned only when both
      // parts are non-null; otherwise the local lookup below runs.
      result = nsBroker.get (names[0], names[1]);
      if ((names[0] != null) && (names[1] != null))
      {
        if (canLog ())
          logAccess ("READ", names[0], names[1], result == null ? "<MISSING>" : result);
        return result;
      }
    }

    // A MapEventParameterInfo key is looked up by its parameterName, matching how put and
    // addParameter store such keys.
    result = parameterContainer.get (key instanceof MapEventParameterInfo ? ((MapEventParameterInfo)key).parameterName () : key);
    if (canLog ())
      logAccess ("READ", NAMESPACE, key, result == null ? "<MISSING>" : result);
    return result;
  }

  private boolean canLog()
  {
    return ( myLogger != null && myLogger.isLoggable (Level.FINER));
  }

  public Object put (String key, Object value)
  {
    if (nsBroker != null)
    {
      String[] names = nsBroker.split (key);
      if ((names[0] != null) && (names[1] != null))
      {
        NameSpaceHandler nsHandler = nsBroker.locateNameSpace (names[0]);
        // Writes routed to a name space are logged but not traced; only local writes below reach
        // the trace.
        if (canLog ())
          logAccess ("WRITE", names[0], names[1], value);
        return nsHandler.put (names[1], value);
      }
    }

    if (canLog ())
      logAccess ("WRITE", NAMESPACE, key, value);

    trace.put(key, value);

    return parameterContainer.put (key, value);
  }

  public Object put (MapEventParameterInfo key, Object value)
  {
    return put(key.parameterName (), value);
  }

  /**
   * Send access information to the Logger.  Callers only log when the
   * Logging Level FINER is enabled.
   *
   * @param mode     String contains READ or WRITE
   * @param nsPrefix String containing the namespace prefix
   * @param keyName  Object containing either a String / MapEventParameterInfo keyname
   * @param keyValue Object containing the object accessed
   */
  private void logAccess (String mode, String nsPrefix,
                          Object keyName, Object keyValue)
  {
    if (null != myLogger)
      myLogger.finer ("NS:" + nsPrefix + "@" + mode + "(Parameter=" + keyName + " Value=" + keyValue + ")");
  }

  public Object remove (Object key)
  {
    trace.remove (key);
    // The trace receives the raw key, while the map receives the unwrapped name for a
    // MapEventParameterInfo key.
    return parameterContainer.remove (key instanceof MapEventParameterInfo ? ((MapEventParameterInfo)key).parameterName () : key);
  }

  public void putAll (Map map)
  {
    // Bulk insertion goes straight to the local map, skipping broker routing and access logging.
    trace.putAll (map);
    parameterContainer.putAll (map);
  }

  public void clear ()
  {
    // The trace is given the container while it still holds the entries about to be dropped.
    trace.clear (parameterContainer);
    parameterContainer.clear ();
  }

  public Set keySet ()
  {
    // This is the container's own view, so changes made through it bypass the trace and logging.
    return parameterContainer.keySet ();
  }

  public Collection values ()
  {
    return parameterContainer.values ();
  }

  public Set entrySet ()
  {
    return parameterContainer.entrySet ();
  }

  /**
   * Add a parameter to the event.
   *
   * @param parameterName MapEventParameterInfo
   * @param value         Object to add as a parameter
   * @return boolean, always true
   */
  public boolean addParameter (MapEventParameterInfo parameterName,
                               Object value)
  {
    return addParameter (parameterName.parameterName (), value);
  }

  /**
   * Passes the separation marker on to the trace.
   *
   * @param o marker handed to the trace
   */
  public void separate(Object o)
  {
      trace.separate(o);
  }

    public List<MapEntry> getAndResetTraceEntries() {
        return trace.getAndResetTraceEntries();
    }

    public List<MapEntry> getTraceEntries() {
        return trace.getTraceEntries();
    }


}
