package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

/**
 * Helper class for : EventChannelFactory
 */
public final class EventChannelFactoryHelper
{
    /**
     * Insert EventChannelFactory into an any
     * @param a an any
     * @param t EventChannelFactory value
     */
    public static void insert( org.omg.CORBA.Any a, EventChannelFactory t )
    {
        // The TypeCode is built on first use, so the first insert may also initialise the ORB.
        a.insert_Object( t, type() );
    }

    /**
     * Extract EventChannelFactory from an any
     * @param a an any
     * @return the extracted EventChannelFactory value
     */
    public static EventChannelFactory extract( org.omg.CORBA.Any a )
    {
        // This uses the checked narrow, so an Any holding a reference of another interface raises
        // BAD_PARAM here.
        return narrow( a.extract_Object() );
    }

    //
    // Internal TypeCode value
    //
    private static org.omg.CORBA.TypeCode _type = null;

    private static boolean _initializing;

    /**
     * Return the EventChannelFactory TypeCode
     * @return a TypeCode
     */
    public static org.omg.CORBA.TypeCode type()
    {
        // Lazy creation is checked twice, once before and once inside the lock, so concurrent
        // callers build the TypeCode once. The lock is the TypeCode class, which every helper here
        // also uses.
        if (_type == null) {
            synchronized(org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                    // The no-argument ORB.init() gives the singleton ORB, which is only usable as
                    // a TypeCode factory. It is enough here because only the repository id and
                    // name are needed.
                    _type = _orb().create_interface_tc( id(), "EventChannelFactory" );
                }
            }
        }
        return _type;
    }

    /**
     * Return the EventChannelFactory IDL ID
     * @return an ID
     */
    public static String id()
    {
        return _id;
    }

    private final static String _id = "IDL:omg.org/CosEventChannelAdmin/EventChannelFactory:1.0";

    /**
     * Instantiate EventChannelFactory from an object reference with type safety checking
     * @param obj a CORBA Object reference
     * @return an EventChannelFactory Object
     * @exception org.omg.CORBA.BAD_PARAM Object is not of type EventChannelFactory
     */
    public static EventChannelFactory narrow( org.omg.CORBA.Object obj )
    {
        return narrow( obj, false );
    }

    /**
     * Unsafe instantiation of EventChannelFactory from an object reference
     * @param obj a CORBA Object reference
     * @return a EventChannelFactory Object
     */
    public static EventChannelFactory unchecked_narrow( org.omg.CORBA.Object obj )
    {
        return narrow( obj, true );
    }

    /**
     * A true is_a skips the remote type check; false asks the object whether it supports id().
     */
    private static EventChannelFactory narrow( org.omg.CORBA.Object obj , boolean is_a )
    {
        // A nil reference narrows to null in both checked and unchecked forms and never throws.
        if (obj == null)
            return null;

        // A local servant reference or an existing stub is returned unchanged, with no remote
        // call.
        if (obj instanceof EventChannelFactory)
            return (EventChannelFactory)obj;

        // _is_a may be a remote round trip. A negative answer raises BAD_PARAM before any stub is
        // built.
        if (!is_a && !obj._is_a( id() ) )
            throw new org.omg.CORBA.BAD_PARAM();

        // Any reference reaching this point must be an ObjectImpl, or the cast throws
        // ClassCastException.
        org.omg.CORBA.portable.ObjectImpl target = (org.omg.CORBA.portable.ObjectImpl)obj;
        _EventChannelFactoryStub stub = new _EventChannelFactoryStub();
        // The new stub shares the delegate, so it targets the same remote object as obj.
        stub._set_delegate(target._get_delegate());
        return stub;
    }

    /**
     * Binds EventChannelFactory from the helper class
     * @param orb CORBA ORB
     * @return the EventChannelFactory object reference
     */
    public static EventChannelFactory bind(org.omg.CORBA.ORB orb)
    {
        return bind(orb, null, null, null);
    }

    /**
     * Binds EventChannelFactory from the helper class
     * @param orb CORBA ORB
     * @param host Host name
     * @return the EventChannelFactory object reference
     */
    public static EventChannelFactory bind(org.omg.CORBA.ORB orb, String host)
    {
        return bind(orb, host, null, null);
    }

    /**
     * Binds EventChannelFactory from the helper class with the specified bind options
     * @param orb CORBA ORB
     * @param host Host name
     * @param raw_name Name of the object
     * @param raw_tag bind options
     * @return the EventChannelFactory object reference
     */
    public static EventChannelFactory bind(org.omg.CORBA.ORB orb, String host, String raw_name, com.inprise.vbroker.CORBA.BindOptions raw_tag)
    {
        com.inprise.vbroker.CORBA.ORB orb2;

        // Only a VisiBroker ORB offers bind. Any other ORB gets BAD_PARAM before any lookup.
        if (orb instanceof com.inprise.vbroker.CORBA.ORB)
            orb2 = (com.inprise.vbroker.CORBA.ORB)orb;
        else {
            throw new org.omg.CORBA.BAD_PARAM();
        }

        org.omg.CORBA.Object obj = orb2.bind(id(), host, raw_name, raw_tag);
        // The result of bind is narrowed unchecked, so its type is not confirmed remotely.
        return narrow(obj, true);
    }

    /**
     * Binds EventChannelFactory from the helper class using the specified POA
     * @param orb CORBA ORB
     * @param marker POA marker
     * @param poa  object id bytes
     * @return the EventChannelFactory object reference
     */
    public static EventChannelFactory bind(org.omg.CORBA.ORB orb, String marker, byte[] poa)
    {
        return bind(orb, marker, poa, null, null);
    }

    /**
     * Binds EventChannelFactory from the helper class using the specified POA
     * @param orb CORBA ORB
     * @param marker POA marker
     * @param poa  object id bytes
     * @param raw_name Name of the object
     * @param raw_tag bind options
     * @return the EventChannelFactory object reference
     */
    public static EventChannelFactory bind(org.omg.CORBA.ORB orb, String marker, byte[] poa, String raw_name, com.inprise.vbroker.CORBA.BindOptions raw_tag)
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
     * Read EventChannelFactory from a marshalled stream
     * @param istream the input stream
     * @return the readed EventChannelFactory value
     */
    public static EventChannelFactory read( org.omg.CORBA.portable.InputStream istream )
    {
        // Passing the stub class lets the stream build a typed stub. The unchecked narrow then
        // only wraps it.
        return narrow(istream.read_Object(_EventChannelFactoryStub.class), true);
    }

    /**
     * Write EventChannelFactory into a marshalled stream
     * @param ostream the output stream
     * @param value EventChannelFactory value
     */
    public static void write( org.omg.CORBA.portable.OutputStream ostream, EventChannelFactory value )
    {
        // A null value passes and is written as a nil reference. A local implementation that is
        // not an ObjectImpl is rejected.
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
       // Unlike write, null fails this instanceof test and is rejected with BAD_PARAM.
       if (!(value instanceof EventChannelFactory)) {
           throw new org.omg.CORBA.BAD_PARAM();
       }
       write(stream, (EventChannelFactory)value);
   }

   public String get_id() {
       return id();
   }

   public org.omg.CORBA.TypeCode get_type() {
       return type();
   }


}
