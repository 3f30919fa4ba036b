package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

/**
 * Helper class for : ProxyPullConsumer
 */
public final class ProxyPullConsumerHelper
{
    /**
     * Insert ProxyPullConsumer into an any
     * @param a an any
     * @param t ProxyPullConsumer value
     */
    public static void insert( org.omg.CORBA.Any a, ProxyPullConsumer t )
    {
        // The first insert triggers lazy TypeCode creation.
        a.insert_Object( t, type() );
    }

    /**
     * Extract ProxyPullConsumer from an any
     * @param a an any
     * @return the extracted ProxyPullConsumer value
     */
    public static ProxyPullConsumer extract( org.omg.CORBA.Any a )
    {
        // The checked narrow raises BAD_PARAM for a reference that does not support
        // ProxyPullConsumer.
        return narrow( a.extract_Object() );
    }

    //
    // Internal TypeCode value
    //
    private static org.omg.CORBA.TypeCode _type = null;

    private static boolean _initializing;

    /**
     * Return the ProxyPullConsumer TypeCode
     * @return a TypeCode
     */
    public static org.omg.CORBA.TypeCode type()
    {
        // Lazy creation is checked twice, around a lock on the TypeCode class shared by all these
        // helpers, so only one TypeCode is stored.
        if (_type == null) {
            synchronized(org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                    // The singleton ORB from the no-argument init is used only as a TypeCode
                    // factory.
                    _type = _orb().create_interface_tc( id(), "ProxyPullConsumer" );
                }
            }
        }
        return _type;
    }

    /**
     * Return the ProxyPullConsumer IDL ID
     * @return an ID
     */
    public static String id()
    {
        return _id;
    }

    private final static String _id = "IDL:omg.org/CosEventChannelAdmin/ProxyPullConsumer:1.0";

    /**
     * Instantiate ProxyPullConsumer from an object reference with type safety checking
     * @param obj a CORBA Object reference
     * @return an ProxyPullConsumer Object
     * @exception org.omg.CORBA.BAD_PARAM Object is not of type ProxyPullConsumer
     */
    public static ProxyPullConsumer narrow( org.omg.CORBA.Object obj )
    {
        return narrow( obj, false );
    }

    /**
     * Unsafe instantiation of ProxyPullConsumer from an object reference
     * @param obj a CORBA Object reference
     * @return a ProxyPullConsumer Object
     */
    public static ProxyPullConsumer unchecked_narrow( org.omg.CORBA.Object obj )
    {
        return narrow( obj, true );
    }

    private static ProxyPullConsumer narrow( org.omg.CORBA.Object obj , boolean is_a )
    {
        // A nil reference returns null whether the narrow is checked or not.
        if (obj == null)
            return null;

        // A reference that is only a PullConsumer does not pass this test. It goes on to the _is_a
        // check in the checked form.
        if (obj instanceof ProxyPullConsumer)
            return (ProxyPullConsumer)obj;

        // The checked path may cost a remote _is_a call. A false answer raises BAD_PARAM.
        if (!is_a && !obj._is_a( id() ) )
            throw new org.omg.CORBA.BAD_PARAM();

        // obj must be an ObjectImpl, or the cast throws ClassCastException.
        org.omg.CORBA.portable.ObjectImpl target = (org.omg.CORBA.portable.ObjectImpl)obj;
        _ProxyPullConsumerStub stub = new _ProxyPullConsumerStub();
        // The stub shares obj's delegate and so addresses the same remote object.
        stub._set_delegate(target._get_delegate());
        return stub;
    }

    /**
     * Binds ProxyPullConsumer from the helper class
     * @param orb CORBA ORB
     * @return the ProxyPullConsumer object reference
     */
    public static ProxyPullConsumer bind(org.omg.CORBA.ORB orb)
    {
        return bind(orb, null, null, null);
    }

    /**
     * Binds ProxyPullConsumer from the helper class
     * @param orb CORBA ORB
     * @param host Host name
     * @return the ProxyPullConsumer object reference
     */
    public static ProxyPullConsumer bind(org.omg.CORBA.ORB orb, String host)
    {
        return bind(orb, host, null, null);
    }

    /**
     * Binds ProxyPullConsumer from the helper class with the specified bind options
     * @param orb CORBA ORB
     * @param host Host name
     * @param raw_name Name of the object
     * @param raw_tag bind options
     * @return the ProxyPullConsumer object reference
     */
    public static ProxyPullConsumer bind(org.omg.CORBA.ORB orb, String host, String raw_name, com.inprise.vbroker.CORBA.BindOptions raw_tag)
    {
        com.inprise.vbroker.CORBA.ORB orb2;

        // Binding needs a VisiBroker ORB. Any other ORB gets BAD_PARAM.
        if (orb instanceof com.inprise.vbroker.CORBA.ORB)
            orb2 = (com.inprise.vbroker.CORBA.ORB)orb;
        else {
            throw new org.omg.CORBA.BAD_PARAM();
        }

        org.omg.CORBA.Object obj = orb2.bind(id(), host, raw_name, raw_tag);
        // The result of bind is narrowed unchecked, so a wrong type surfaces only on a later call.
        return narrow(obj, true);
    }

    /**
     * Binds ProxyPullConsumer from the helper class using the specified POA
     * @param orb CORBA ORB
     * @param marker POA marker
     * @param poa  object id bytes
     * @return the ProxyPullConsumer object reference
     */
    public static ProxyPullConsumer bind(org.omg.CORBA.ORB orb, String marker, byte[] poa)
    {
        return bind(orb, marker, poa, null, null);
    }

    /**
     * Binds ProxyPullConsumer from the helper class using the specified POA
     * @param orb CORBA ORB
     * @param marker POA marker
     * @param poa  object id bytes
     * @param raw_name Name of the object
     * @param raw_tag bind options
     * @return the ProxyPullConsumer object reference
     */
    public static ProxyPullConsumer bind(org.omg.CORBA.ORB orb, String marker, byte[] poa, String raw_name, com.inprise.vbroker.CORBA.BindOptions raw_tag)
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
     * Read ProxyPullConsumer from a marshalled stream
     * @param istream the input stream
     * @return the readed ProxyPullConsumer value
     */
    public static ProxyPullConsumer read( org.omg.CORBA.portable.InputStream istream )
    {
        // The stream builds a typed stub from the class given, and the narrow is unchecked.
        return narrow(istream.read_Object(_ProxyPullConsumerStub.class), true);
    }

    /**
     * Write ProxyPullConsumer into a marshalled stream
     * @param ostream the output stream
     * @param value ProxyPullConsumer value
     */
    public static void write( org.omg.CORBA.portable.OutputStream ostream, ProxyPullConsumer value )
    {
        // Null passes as a nil reference. Local implementations that are not an ObjectImpl are
        // rejected.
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
       // Null fails instanceof, so this rejects a nil value that write itself would accept.
       if (!(value instanceof ProxyPullConsumer)) {
           throw new org.omg.CORBA.BAD_PARAM();
       }
       write(stream, (ProxyPullConsumer)value);
   }

   public String get_id() {
       return id();
   }

   public org.omg.CORBA.TypeCode get_type() {
       return type();
   }


}
