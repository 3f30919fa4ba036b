/*
 * Marshalling support for CorrelatedNotificationSetType, an alias for a sequence of
 * CorrelatedNotification structs, encoded as a count followed by each element. insert tags the Any
 * with the alias TypeCode before storing a holder. extract takes the holder back from the ORB's
 * own Any or decodes any other Any's stream. The TypeCode is built once by wrapping the struct's
 * TypeCode in an unbounded sequence and naming it with this id.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

public final class CorrelatedNotificationSetTypeHelper {

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static void insert(org.omg.CORBA.Any a, CorrelatedNotification[] that) {
        a.type(type());
        a.insert_Streamable(new CorrelatedNotificationSetTypeHolder(that));
    }

    public static CorrelatedNotification[] extract(org.omg.CORBA.Any a) {
        if ((Object) a instanceof com.inprise.vbroker.CORBA.Any) {
            CorrelatedNotificationSetTypeHolder holder = new CorrelatedNotificationSetTypeHolder();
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
                    _tcOf_members0 = CorrelatedNotificationHelper.type();
                    // A bound of 0 makes the sequence unbounded.
                    _tcOf_members0 = _orb().create_sequence_tc(0, _tcOf_members0);
                    _type = _orb().create_alias_tc(id(), "CorrelatedNotificationSetType", _tcOf_members0);

                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:3gppsa5.org/NotificationIRPConstDefs/CorrelatedNotificationSetType:1.0";
    }

    public static CorrelatedNotification[] read(org.omg.CORBA.portable.InputStream istream) {
        CorrelatedNotification value[] = null;
        // A count of 0 returns the shared EMPTY_LIST instead of a new array, so separate empty
        // reads yield the same instance; a count of 2 reads two structs in turn.
        int _len0 = istream.read_long();
        if (_len0 != 0) {
            value = new CorrelatedNotification[_len0];
            for (int _o1 = 0; _o1 < value.length; ++_o1)
                value[_o1] = CorrelatedNotificationHelper.read(istream);
        } else {
            value = EMPTY_LIST;
        }
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, CorrelatedNotification[] value) {
        // A null array is rejected with BAD_PARAM before anything is written. A null element is
        // rejected only when the loop reaches it, after the count and the earlier elements are
        // already in the stream.
        if (value == null) {
            throw new org.omg.CORBA.BAD_PARAM("Null parameter");
        }

        ostream.write_long(value.length);
        for (int _i0 = 0; _i0 < value.length; ++_i0) {
            if (value[_i0] == null) {
                throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
            }
            CorrelatedNotificationHelper.write(ostream, value[_i0]);
        }
    }

    /**
     * Zero-length result shared by every empty read; with no elements, there is nothing in it for
     * callers to change.
     */
    public final static CorrelatedNotification[] EMPTY_LIST = new CorrelatedNotification[0];

}
