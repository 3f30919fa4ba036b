/*
 * Marshalling support for EventTypesPerNotificationCategory, an alias for an unbounded sequence of
 * strings, sent as a count followed by that many strings. insert tags the Any with the alias
 * TypeCode and stores a holder. extract takes the array back directly from the ORB's own Any or
 * decodes any other Any's stream. type() builds the TypeCode once under the TypeCode class lock.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

public final class EventTypesPerNotificationCategoryHelper {

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static void insert(org.omg.CORBA.Any a, String[] that) {
        a.type(type());
        a.insert_Streamable(new EventTypesPerNotificationCategoryHolder(that));
    }

    public static String[] extract(org.omg.CORBA.Any a) {
        if ((Object) a instanceof com.inprise.vbroker.CORBA.Any) {
            EventTypesPerNotificationCategoryHolder holder = new EventTypesPerNotificationCategoryHolder();
            ((com.inprise.vbroker.CORBA.Any) (Object) a).extract_Streamable(holder);
            return holder.value;
        }
        return read(a.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode _type = null;
    private static boolean _initializing = false;

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                    _tcOf_members0 = _orb().create_sequence_tc(0, _tcOf_members0);
                    _type = _orb().create_alias_tc(id(), "EventTypesPerNotificationCategory", _tcOf_members0);

                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:3gppsa5.org/NotificationIRPConstDefs/EventTypesPerNotificationCategory:1.0";
    }

    public static String[] read(org.omg.CORBA.portable.InputStream istream) {
        String value[] = null;
        int _len0 = istream.read_long();
        // An empty sequence returns ExtendedEventTypePerNotificationCategoryHelper.EMPTY_LIST, not
        // this class's EMPTY_LIST, so empty reads share that helper's array.
        if (_len0 != 0) {
            value = new String[_len0];
            for (int _o1 = 0; _o1 < value.length; ++_o1)
                value[_o1] = istream.read_string();
        } else {
            value = ExtendedEventTypePerNotificationCategoryHelper.EMPTY_LIST;
        }
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, String[] value) {
        // A null array is rejected with BAD_PARAM before anything is written; {"a","b"} is written
        // as the count 2 followed by the two strings.
        if (value == null) {
            throw new org.omg.CORBA.BAD_PARAM("Null parameter");
        }

        ostream.write_long(value.length);
        for (int _i0 = 0; _i0 < value.length; ++_i0) {
            ostream.write_string(value[_i0]);
        }
    }

    /**
     * Zero-length array for empty values; read here does not return this instance.
     */
    public final static String[] EMPTY_LIST = new String[0];

}
