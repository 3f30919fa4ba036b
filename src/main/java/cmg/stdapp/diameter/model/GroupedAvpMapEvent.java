package cmg.stdapp.diameter.model;

import cmg.services.config.nsbroker.NameSpaceBroker;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapEventParameterInfo;
import cmg.services.mapevent.trace.MapEntry;
import cmg.stdapp.javaformatter.JavaFormatterDataObjectImpl;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.Grouped;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This MapEvent-class is used to generate subMapEvents when parsing groupedAvps
 * in the DiameterModelEventFactory to hand to the worker plugin as opposed to
 * the MapEvent-implementation in the com.ericsson.pps.diameter.stackapi
 * Stack-API.
 *
 * <p>
 * The important part about these MapEvents are that the values they hold are
 * plain Objects of the correct type and avpData easily accessed through the
 * parameter name in the mapping-file (XML).
 *
 * <p>
 * All operations that change the MapEvents state are not implemented.
 *
 * @see MapEvent
 */
class GroupedAvpMapEvent
    extends JavaFormatterDataObjectImpl
    implements MapEvent, Cloneable
{
    private final Avp avp;
    private final Map<String, AvpDefEntry> namedAvpMap;

    private static final long serialVersionUID = 2527084106277001619L;

    /**
     * Creates an GroupedAvpMapEvent from an Avp and a Map where the Avp-info
     * needed to do the mapping has been stored.
     *
     * @param grouped
     *            The avp this MapEvent describes
     * @param namedAvpMap
     *            Map with all relevant AvpDefEntries
     */
    GroupedAvpMapEvent(Avp grouped,
                       Map<String, AvpDefEntry> namedAvpMap)
    {
        // Passes null to the JavaFormatterDataObjectImpl constructor; all reads go through the avp
        // and namedAvpMap.
        super(null);
        avp = grouped;
        this.namedAvpMap = namedAvpMap;
    }

    /**
     * Creates an GroupedAvpMapEvent from a list of Avps and a Map where the
     * Avp-info needed to do the mapping has been stored.
     *
     * @param groupedAvps
     *            The avps this MapEvent describes
     * @param namedAvpMap
     *            Map with all relevant AvpDefEntries
     */
    public GroupedAvpMapEvent(List<Avp> groupedAvps,
                              Map<String, AvpDefEntry> namedAvpMap)
    {
        // Wraps the list in a fresh Grouped Avp so getParameter can search its children.
        this(new Grouped(), namedAvpMap);

        avp.setData(groupedAvps);
    }

    public boolean addParameter(int index, Object obj)
    {
        return false;
    }

    public boolean addParameter(String parameterName, Object obj)
    {
        return false;
    }

    public boolean addParameters(Map map)
    {
        return false;
    }

    /**
     * Returns the Object corresponding to the value of <code>parameterName</code>.
     * This method treats the MapEvents structure as a tree. If a
     * parameter that is a MapEvent is demanded this method returns the MapEvent
     * that called the method instead of a regular Object. If an Avp is a
     * Grouped Avp this will result in a MapEvent that also contains that avps
     * elements. Thus information elements that should be placed at the same
     * level might end up in a sub MapEvent.
     *
     * @param parameterName
     *            The name of the parameter to be fetched.
     * @return The object fetched.
     */
    public Object getParameter(String parameterName)
    {
        Object object = null;

        // An unknown parameter name returns null without touching the Avp.
        AvpDefEntry avpDefEntry = namedAvpMap.get(parameterName);

        if (avpDefEntry != null)
        {
            try
            {
                // When the name refers to this Avp itself, a grouped Avp returns this event and
                // any other type is decoded to a single value.
                if (avp.getAvpCode() == avpDefEntry.getCode()
                    && avp.getVendorId() == avpDefEntry.getVendorId())
                {
                    // Type 7 is the grouped type throughout this class; grouped data is exposed as
                    // a MapEvent instead of being decoded.
                    if (avp.getType() == 7)
                    {
                        return this;
                    }

                    DiameterParser parser =
                        DiameterUtil.createParser(avpDefEntry);

                    object = parser.getValue(avp);
                }
                else if (avp.getType() == 7)
                {
                    List<Avp> avps = (List<Avp>)(List)avp.getDataAsGroup();

                    DiameterParser parser = null;
                    List<Object> values = new LinkedList<Object>();

                    Iterator<Avp> iter = avps.iterator();
                    while (iter.hasNext())
                    {
                        Avp a = iter.next();

                        if (a.getAvpCode() == avpDefEntry.getCode() &&
                            a.getVendorId() == avpDefEntry.getVendorId())
                        {
                            if (a.getType() == 7)
                            {
                                // Grouped children become nested events that share the same name
                                // map.
                                values.add(new GroupedAvpMapEvent(a, namedAvpMap));
                            }
                            else
                            {
                                // The parser is created on first use only, so no parser is created
                                // when no child matches.
                                if (parser == null)
                                {
                                    parser = DiameterUtil.createParser(avpDefEntry);
                                }
                                values.add(parser.getValue(a));
                            }
                        }
                    }

                    // A list with no matching children is returned empty, not as null.
                    object = values;
                }
            }
            catch (AvpDataException e)
            {
                // On decode errors the trace is printed and null, or a partly built result, is not
                // returned; the caller gets null.
                e.printStackTrace();
                // Ignore
            }
            catch (ModelException e)
            {
                e.printStackTrace();
                // Ignore
            }
        }

        return object;
    }

    public Object getParameter(int index)
    {
        // An index is looked up by its decimal string, so index 2 is the same as the name "2".
        return getParameter(Integer.toString(index));
    }

    // Unsupported methods.
    public MapEvent getParameterContainer()
    {
        return null;
    }

    public Object removeParameter(String name)
    {
        return null;
    }

    public void setNameSpaceBroker(NameSpaceBroker nsb)
    {}

    public void setParameterContainer(Map pc)
    {}

    public void clear()
    {}

    public Object clone()
    {
        Object obj = null;

        try
        {
            // Shallow copy: the clone shares the same Avp and name map.
            obj = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            /*
             * Cannot happen
             */
        }

        return obj;
    }

    public boolean containsKey(Object key)
    {
        return false;
    }

    public boolean containsValue(Object value)
    {
        return false;
    }

    public Set entrySet()
    {
        return null;
    }

    public Object get(Object key)
    {
        try
        {
            // A non-String key causes a ClassCastException, which is caught and turned into null.
            return getParameter((String)key);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public boolean isEmpty()
    {
        return false;
    }

    public Set keySet()
    {
        Set keys = new HashSet();

        // Keys are the Avp names of the direct children, or of the Avp itself when it is not
        // grouped; duplicate names collapse into one entry.
        if (avp.getType() == 7)
        {
            try
            {
                List<Avp> avps = (List<Avp>)(List)avp.getDataAsGroup();
                Iterator<Avp> iter = avps.iterator();

                while (iter.hasNext())
                {
                    Avp a = iter.next();
                    keys.add(a.getName());
                }
            }
            catch (AvpDataException e)
            {
                // Ignore
            }
        }
        else
        {
            keys.add(avp.getName());
        }

        return keys;
    }

    public Object put(String key, Object value)
    {
        return null;
    }

    public void putAll(Map t)
    {}

    public Object remove(Object key)
    {
        return null;
    }

    /**
     * Reports a size of 0 and isEmpty false even when keySet is not empty, so size and keySet do
     * not agree.
     */
    public int size()
    {
        return 0;
    }

    public Collection values()
    {
        return null;
    }

    public boolean addParameter(MapEventParameterInfo parameterInfo,
                                Object obj)
    {
        return false;
    }

    public Object getParameter(MapEventParameterInfo parameterInfo)
    {
        return null;
    }

    public Object removeParameter(MapEventParameterInfo parameterInfo)
    {
        return null;
    }

    public void separate(Object source)
    {}

    /**
     * Returns an empty <code>List</code>, since no trace is supported.
     *
     * @return An empty <code>List</code>.
     */
    public List<MapEntry> getAndResetTraceEntries()
    {
        return Collections.emptyList();
    }
}
