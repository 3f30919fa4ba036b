package cmg.protocols.parlay;

import cmg.logging.LoggerFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.csapi.fw.TpServiceProperty;

/**
 * Contains Service Properties.
 */
public class FrameworkProperties
{
  /**
   * Keyed by property name; adding the same name twice replaces the earlier values, so each name
   * appears once in the Parlay array.
   */
  private HashMap map = new HashMap();

  //logging
  private static final String LOGGER_NAMESPACE = "module.Communication.Parlay";
  private Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);


  public FrameworkProperties()
  {
    //empty
  }


  /**
   * Add a property to the list.
   */
  public void addProperty(String name, String[] values)
  {
    // The value text is built only when FINER is enabled, so string concatenation costs nothing
    // otherwise. Null values skip logging but are still stored.
    if(myLogger.isLoggable(Level.FINER) && (values!=null))
    {
      String valuesText    = "[";

      if(values.length>0)
        valuesText += values[0];

      // For {"a","b","c"} this produces "[a,b,c]"; an empty array gives "[]".
      for(int i = 1; i < values.length; i++)
        valuesText += ("," + values[i]);

      valuesText += "]";

      if(myLogger.isLoggable(Level.FINER))
        myLogger.finer("Property called " + name + " is added with the values: " + valuesText);
    }

    map.put(name, values);
  }


  /**
   * Return all Parlay properties that have been added.
   *
   * @return An array of {@link TpServiceProperty TpServicePropertys} that can be used in the Parlay API.
   */
  public TpServiceProperty[] getParlayValues()
  {
    //Create an array with proper size of the propertys
    TpServiceProperty[] propertys = new TpServiceProperty[map.size()];

    //Ensure tht all the objects in the array is in place
    for(int i = 0; i < propertys.length; i++)
      propertys[i] = new TpServiceProperty();

    //Set all the propertys in the array
    int i = 0;

    // The order follows HashMap iteration and is not the insertion order. The counter i advances
    // in step with the iterator, so each slot gets exactly one entry.
    for(Iterator it = map.keySet().iterator(); it.hasNext(); i++)
    {
      String name = (String)it.next();
      propertys[i].ServicePropertyName = name;
      // The stored array itself is handed out, so later changes to it show up in both places.
      propertys[i].ServicePropertyValueList = (String[])map.get(name);
    }

    return propertys;
  }

  
}
