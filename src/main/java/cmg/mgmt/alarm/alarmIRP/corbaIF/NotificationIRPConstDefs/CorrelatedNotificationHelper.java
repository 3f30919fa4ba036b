/*
 * Static marshalling support for CorrelatedNotification. It reads and writes the two fields in
 * declaration order, puts the struct into an Any and takes it back out through a holder, and
 * builds its TypeCode once on first request. read and write must keep the same field order: the
 * source string first, then the id set through NotifIDSetTypeHelper.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.NotificationIRPConstDefs;

public final class CorrelatedNotificationHelper {

    /**
     * Calls the no-argument ORB.init(), which returns the singleton ORB; here it is used only to
     * build TypeCodes.
     */
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static void insert(org.omg.CORBA.Any a, CorrelatedNotification that) {
        // No type is set on the Any here; insert_Streamable takes it from the holder's _type().
        a.insert_Streamable(new CorrelatedNotificationHolder(that));
    }

    public static CorrelatedNotification extract(org.omg.CORBA.Any a) {
        // The ORB's own Any subclass can fill the holder directly; any other Any is decoded from
        // its input stream with read.
        if ((Object) a instanceof com.inprise.vbroker.CORBA.Any) {
            CorrelatedNotificationHolder holder = new CorrelatedNotificationHolder();
            ((com.inprise.vbroker.CORBA.Any) (Object) a).extract_Streamable(holder);
            return holder.value;
        }
        return read(a.create_input_stream());
    }

    private static boolean _inited = false;
    private static boolean _initing = false;
    private static org.omg.CORBA.TypeCode _type = null;
    private static boolean _initializing = false;

    /**
     * The TypeCode is built lazily under the TypeCode class lock. If building the id set's
     * TypeCode calls back into this method while _initializing is set, a recursive TypeCode for
     * this id is returned instead of looping.
     */
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                    if (_initializing) {
                        return _orb().create_recursive_tc(id());
                    }
                    _initializing = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[2];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                    _members0[0] = new org.omg.CORBA.StructMember("source", _tcOf_members0, null);
                    _tcOf_members0 = NotifIDSetTypeHelper.type();
                    _members0[1] = new org.omg.CORBA.StructMember("notifIDSet", _tcOf_members0, null);
                    _type = _orb().create_struct_tc(id(), "CorrelatedNotification", _members0);
                    _initializing = false;

                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:3gppsa5.org/NotificationIRPConstDefs/CorrelatedNotification:1.0";
    }

    public static CorrelatedNotification read(org.omg.CORBA.portable.InputStream istream) {
        // Starts from the no-arg instance; both fields are then overwritten from the stream in the
        // order write puts them.
        CorrelatedNotification value = new CorrelatedNotification();
        value.source = istream.read_string();
        value.notifIDSet = NotifIDSetTypeHelper.read(istream);
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, CorrelatedNotification value) {
        ostream.write_string(value.source);
        NotifIDSetTypeHelper.write(ostream, value.notifIDSet);
    }

}
