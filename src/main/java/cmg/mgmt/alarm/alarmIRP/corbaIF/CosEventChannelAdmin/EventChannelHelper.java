package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

/**
 * Helper class for : EventChannel
 */
public final class EventChannelHelper
{
    /**
     * Insert EventChannel into an any
     * @param a an any
     * @param t EventChannel value
     */
    public static void insert( org.omg.CORBA.Any a, EventChannel t )
    {
        // The TypeCode is created lazily on the first insert.
        a.insert_Object( t, type() );
    }

    /**
     * Extract EventChannel from an any
     * @param a an any
     * @return the extracted EventChannel value
     */
    public static EventChannel extract( org.omg.CORBA.Any a )
    {
        // The checked narrow raises BAD_PARAM if the Any holds a reference that is not an
        // EventChannel.
        return narrow( a.extract_Object() );
    }

    //
    // Internal TypeCode value
    //
    private static org.omg.CORBA.TypeCode _type = null;

    private static boolean _initializing;

    /**
     * Return the EventChannel TypeCode
     * @return a TypeCode
     */
    public static org.omg.CORBA.TypeCode type()
    {
        // Lazy creation is checked twice, around a lock on the TypeCode class that all these
        // helpers share.
        if (_type == null) {
            synchronized(org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                    // The singleton ORB from the no-argument init serves only as a TypeCode
                    // factory.
                    _type = _orb().create_interface_tc( id(), "EventChannel" );
                }
            }
        }
        return _type;
    }

    /**
     * Return the EventChannel IDL ID
     * @return an ID
     */
    public static String id()
    {
        return _id;
    }

    private final static String _id = "IDL:omg.org/CosEventChannelAdmin/EventChannel:1.0";

    /**
     * Instantiate EventChannel from an object reference with type safety checking
     * @param obj a CORBA Object reference
     * @return an EventChannel Object
     * @exception org.omg.CORBA.BAD_PARAM Object is not of type EventChannel
     */
    public static EventChannel narrow( org.omg.CORBA.Object obj )
    {
        return narrow( obj, false );
    }

    /**
     * Unsafe instantiation of EventChannel from an object reference
     * @param obj a CORBA Object reference
     * @return a EventChannel Object
     */
    public static EventChannel unchecked_narrow( org.omg.CORBA.Object obj )
    {
        return narrow( obj, true );
    }

    private static EventChannel narrow( org.omg.CORBA.Object obj , boolean is_a )
    {
        // A nil reference yields null for both checked and unchecked narrowing.
        if (obj == null)
            return null;

        // A reference already typed as EventChannel is returned as is, with no remote call.
        if (obj instanceof EventChannel)
            return (EventChannel)obj;

        // The checked form may make a remote _is_a call. A negative answer raises BAD_PARAM.
        if (!is_a && !obj._is_a( id() ) )
            throw new org.omg.CORBA.BAD_PARAM();

        // The cast fails with ClassCastException if obj is not an ObjectImpl.
        org.omg.CORBA.portable.ObjectImpl target = (org.omg.CORBA.portable.ObjectImpl)obj;
        _EventChannelStub stub = new _EventChannelStub();
        // The stub reuses obj's delegate, so both point at the same remote object.
        stub._set_delegate(target._get_delegate());
        return stub;
    }

    /**
     * Binds EventChannel from the helper class
     * @param orb CORBA ORB
     * @return the EventChannel object reference
     */
    public static EventChannel bind(org.omg.CORBA.ORB orb)
    {
        return bind(orb, null, null, null);
    }

    /**
     * Binds EventChannel from the helper class
     * @param orb CORBA ORB
     * @param host Host name
     * @return the EventChannel object reference
     */
    public static EventChannel bind(org.omg.CORBA.ORB orb, String host)
    {
        return bind(orb, host, null, null);
    }

    /**
     * Binds EventChannel from the helper class with the specified bind options
     * @param orb CORBA ORB
     * @param host Host name
     * @param raw_name Name of the object
     * @param raw_tag bind options
     * @return the EventChannel object reference
     */
    public static EventChannel bind(org.omg.CORBA.ORB orb, String host, String raw_name, com.inprise.vbroker.CORBA.BindOptions raw_tag)
    {
        com.inprise.vbroker.CORBA.ORB orb2;

        // bind is only available on a VisiBroker ORB. Any other ORB gets BAD_PARAM.
        if (orb instanceof com.inprise.vbroker.CORBA.ORB)
            orb2 = (com.inprise.vbroker.CORBA.ORB)orb;
        else {
            throw new org.omg.CORBA.BAD_PARAM();
        }

        org.omg.CORBA.Object obj = orb2.bind(id(), host, raw_name, raw_tag);
        // The bound reference is narrowed unchecked, with no remote type check.
        return narrow(obj, true);
    }

    /**
     * Binds EventChannel from the helper class using the specified POA
     * @param orb CORBA ORB
     * @param marker POA marker
     * @param poa  object id bytes
     * @return the EventChannel object reference
     */
    public static EventChannel bind(org.omg.CORBA.ORB orb, String marker, byte[] poa)
    {
        return bind(orb, marker, poa, null, null);
    }

    /**
     * Binds EventChannel from the helper class using the specified POA
     * @param orb CORBA ORB
     * @param marker POA marker
     * @param poa  object id bytes
     * @param raw_name Name of the object
     * @param raw_tag bind options
     * @return the EventChannel object reference
     */
    public static EventChannel bind(org.omg.CORBA.ORB orb, String marker, byte[] poa, String raw_name, com.inprise.vbroker.CORBA.BindOptions raw_tag)
    {
        com.inprise.vbroker.CORBA.ORB orb2;

        if (orb instanceof com.inprise.vbroker.CORBA.ORB)
            orb2 = (com.inprise.vbroker.CORBA.ORB)orb;
        else {
            throw new org.omg.CORBA.BAD_PARAM();
        }

        org.omg.CORBA.Object obj = orb2.bind(marker, poa, raw_name, raw_tag);
        return narrow(obj, true);
    }

    /**
     * Read EventChannel from a marshalled stream
     * @param istream the input stream
     * @return the readed EventChannel value
     */
    public static EventChannel read( org.omg.CORBA.portable.InputStream istream )
    {
        // The stub class lets the stream produce a typed stub, and the narrow is unchecked.
        return narrow(istream.read_Object(_EventChannelStub.class), true);
    }

    /**
     * Write EventChannel into a marshalled stream
     * @param ostream the output stream
     * @param value EventChannel value
     */
    public static void write( org.omg.CORBA.portable.OutputStream ostream, EventChannel value )
    {
        // Null is written as a nil reference. A non-ObjectImpl implementation is refused.
        if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        ostream.write_Object( value);
    }

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

   public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream stream) {
       return read(stream);
   }

   public void write_Object(org.omg.CORBA.portable.OutputStream stream, java.lang.Object value) {
       // Null fails this test, so a nil value is rejected here although write accepts it.
       if (!(value instanceof EventChannel)) {
           throw new org.omg.CORBA.BAD_PARAM();
       }
       write(stream, (EventChannel)value);
   }

   public String get_id() {
       return id();
   }

   public org.omg.CORBA.TypeCode get_type() {
       return type();
   }


}
