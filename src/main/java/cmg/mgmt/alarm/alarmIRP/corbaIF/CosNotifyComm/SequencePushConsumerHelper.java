/*
 * Converts generic CORBA object references to SequencePushConsumer and moves them through streams
 * and Any values. Every narrowing path leads to the private narrow, which either returns a local
 * implementation or builds a _SequencePushConsumerStub that shares the source reference's
 * delegate. bind and read narrow without a remote type check, while narrow and extract make one.
 * type() creates the interface TypeCode once and caches it in a static field, which insert,
 * get_type and the holder class reuse.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class SequencePushConsumerHelper
{

    // --- narrow ---------------------------------------------------------------

    public static SequencePushConsumer narrow(org.omg.CORBA.Object obj) {
        return narrow(obj,false);
    }

    // --- unchecked_narrow -----------------------------------------------------

    public static SequencePushConsumer unchecked_narrow(org.omg.CORBA.Object obj) {
        return narrow(obj,true);
    }

    /**
     * With is_a false, the remote object is asked whether it supports id(), and a mismatch throws
     * BAD_PARAM. With is_a true, that round trip is skipped. A null reference returns null.
     */
    private static SequencePushConsumer narrow(org.omg.CORBA.Object obj,boolean is_a)
    {
        if ( obj == null ) {
            return null;
        }
        // An object already implementing SequencePushConsumer is returned as it is, with no new
        // stub.
        if (obj instanceof SequencePushConsumer) {
            return (SequencePushConsumer)obj;
        }
        if (!is_a) {
            if(!obj._is_a(id())) {
                throw new org.omg.CORBA.BAD_PARAM();
            }
        }
        // A reference reaching this point is assumed to be an ObjectImpl. Its delegate is reused,
        // so the stub talks to the same remote object.
        org.omg.CORBA.portable.ObjectImpl src = (org.omg.CORBA.portable.ObjectImpl)obj;
        _SequencePushConsumerStub stub = new _SequencePushConsumerStub ();
        stub._set_delegate(src._get_delegate());
        return stub;
    }

    // --- bind -----------------------------------------------------------------

    public static SequencePushConsumer bind(org.omg.CORBA.ORB orb) {
        return bind(orb,null,null,null);
    }

    public static SequencePushConsumer bind(org.omg.CORBA.ORB orb, String name) {
        return bind(orb,name,null,null);
    }

    public static SequencePushConsumer bind(
        org.omg.CORBA.ORB orb,
        String name,
        String host,
        com.inprise.vbroker.CORBA.BindOptions opt
    ) {
		// Only the com.inprise.vbroker.CORBA.ORB subtype provides bind; any other ORB throws
		// BAD_PARAM.
		if (! ( orb instanceof com.inprise.vbroker.CORBA.ORB)) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		// Binds by this interface's repository id with optional name, host and options, then
		// narrows unchecked.
		return narrow((((com.inprise.vbroker.CORBA.ORB) orb).bind(id(),name,host,opt)),true);
    }

    public static SequencePushConsumer bind(org.omg.CORBA.ORB orb, String name, byte[] addr) {
        return bind(orb,name,addr,null,null);
    }

    public static SequencePushConsumer bind(
        org.omg.CORBA.ORB orb,
        String name,
        byte[] addr,
        String host,
        com.inprise.vbroker.CORBA.BindOptions opt
    ) {
		if (! ( orb instanceof com.inprise.vbroker.CORBA.ORB)) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		// Looks the object up by name and address bytes instead of the repository id.
		return narrow((((com.inprise.vbroker.CORBA.ORB) orb).bind(name,addr,host,opt)),true);
    }

    // --- Streamable functionality -------------------------------------------

    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream istream)
    {
        return read((org.omg.CORBA.portable.InputStream)istream);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream ostream, java.lang.Object value)
    {
        // Non-matching values, and null, are refused with BAD_PARAM before the cast.
        if (!(value instanceof SequencePushConsumer)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        write((org.omg.CORBA.portable.OutputStream)ostream,(SequencePushConsumer)value);
    }

    public String get_id() {
        return id();
    }

    public org.omg.CORBA.TypeCode  get_type() {
        return type();
    }

	/**
	 * Runs ORB.init() without arguments on every call; it serves only to create the TypeCode.
	 */
	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}
    // --- read -----------------------------------------------------------------

    public static SequencePushConsumer read(org.omg.CORBA.portable.InputStream istream)
    {
        // Reads using the stub class, then wraps the result without an _is_a check.
        java.lang.Object obj = istream.read_Object(_SequencePushConsumerStub.class);
        return narrow((org.omg.CORBA.Object)obj,true);
    }

    // --- write ----------------------------------------------------------------

    public static void write(org.omg.CORBA.portable.OutputStream ostream, SequencePushConsumer value)
    {
        // null is allowed through, but a non-null value that is not an ObjectImpl cannot be
        // written and throws BAD_PARAM.
        if ((value != null) && (! (value instanceof org.omg.CORBA.portable.ObjectImpl) )) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        ostream.write_Object(value);
    }

    // --- insert ---------------------------------------------------------------

    public static void insert(org.omg.CORBA.Any any, SequencePushConsumer value)
    {
        any.insert_Object(value,type());
    }

    // --- extract ----------------------------------------------------------

    public static SequencePushConsumer extract(org.omg.CORBA.Any any) {
        // Goes through the checked narrow, so a wrong extracted type raises BAD_PARAM.
        return narrow(any.extract_Object());
    }

    // --- type -----------------------------------------------------------------

    private static org.omg.CORBA.TypeCode _type;
	private static boolean _initializing = false;
    public static org.omg.CORBA.TypeCode type()
    {
		// The unlocked test avoids synchronisation after the first creation. The locked retest
		// stops two concurrent first callers from each creating a TypeCode.
		if (_type == null) {
			synchronized (org.omg.CORBA.TypeCode.class) {
			if (_type == null) {
					_type = _orb().create_interface_tc(id(),"SequencePushConsumer");
				}
			}
		}
		return _type;
    }

    // --- id -------------------------------------------------------------------

    public static String id()
    {
			return _id;
    }
    /**
     * Repository id used for the _is_a checks, bind by id and the interface TypeCode.
     */
    private final static String _id = "IDL:omg.org/CosNotifyComm/SequencePushConsumer:1.0";

} // end class
