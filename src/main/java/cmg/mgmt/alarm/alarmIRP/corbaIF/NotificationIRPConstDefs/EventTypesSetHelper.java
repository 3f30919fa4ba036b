/*
 * Marshals a String[][] as a CORBA sequence of string sequences. read and write handle the outer
 * count and pass each inner array to EventTypesPerNotificationCategoryHelper. insert and extract
 * move the value into and out of an Any through EventTypesSetHolder, and type() builds the
 * describing TypeCode once and caches it in _type.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

/** 
* Helper class for : EventTypesSet
*/
public final class EventTypesSetHelper {
    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing;

    public static String[][] read(org.omg.CORBA.portable.InputStream in)
    {
        int j0 = in.read_long();
        String v[][] = null;
        // A zero count returns the shared EMPTY_LIST, so every empty read yields the same
        // instance.
        if (j0 != 0)
        {
            v = new String[j0][];
            for (int i0 = 0; i0 < j0; i0++)
                v[i0] = EventTypesPerNotificationCategoryHelper.read(in);
        }
        else
        {
            v = EMPTY_LIST;
        }
        return v;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out,
                             String v[][])
    {
        // Null is refused with BAD_PARAM, while an empty array is written as count 0 with no
        // elements.
        if (v == null)
            throw new org.omg.CORBA.BAD_PARAM( "Null parameter" );
        out.write_long(v.length);
        for (int i0 = 0; i0 < v.length; i0++)
            EventTypesPerNotificationCategoryHelper.write(out, v[i0]);
    }

    public static void insert(org.omg.CORBA.Any a, String v[][])
    {
        a.type(type());
        a.insert_Streamable(new EventTypesSetHolder(v));
    }

    public static String[][] extract(org.omg.CORBA.Any a)
    {
        String result[][];

        // A VisiBroker Any hands its value straight to the holder; any other Any is decoded from
        // its input stream.
        if (a instanceof com.inprise.vbroker.CORBA.Any)
        {
            EventTypesSetHolder holder = new EventTypesSetHolder();
            ((com.inprise.vbroker.CORBA.Any)a).extract_Streamable(holder);
            result = holder.value;
        }
        else
        {
            result = EventTypesSetHelper.read(a.create_input_stream());
        }
        return result;
    }

    public static org.omg.CORBA.TypeCode type()
    {
        if (_type == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (_type == null)
                {
                    // Bound 0 makes the sequence unbounded.
                    int j0 = 0;
                    org.omg.CORBA.TypeCode t0 = null;
                    t0 = _orb().create_sequence_tc(j0, EventTypesPerNotificationCategoryHelper.type());
                    _type = _orb().create_alias_tc(EventTypesSetHelper.id(), "EventTypesSet", t0);
                }
            }
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:3gppsa5.org/NotificationIRPConstDefs/EventTypesSet:1.0";
    }
    /**
     * A zero-length array has nothing to alter, so one instance can be shared.
     */
    public static final String[][] EMPTY_LIST =
        new String[0][];
}
