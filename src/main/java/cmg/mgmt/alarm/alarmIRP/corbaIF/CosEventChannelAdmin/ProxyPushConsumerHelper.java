package cmg.mgmt.alarm.alarmIRP.corbaIF.CosEventChannelAdmin;

public final class ProxyPushConsumerHelper
{

	/**
	 * Default Constructor
	 */
	public ProxyPushConsumerHelper()
	{
	}

	/**
	 * Returns the IDL type's TypeCode
	 * @return a TypeCode representing the IDL type's TypeCode
	 */
	public org.omg.CORBA.TypeCode get_type()
	{
		return type();
	}

	/**
	 * Returns the TypeCode associated with this helper
	 * @return a TypeCode representing the IDL type
	 */
	public static org.omg.CORBA.TypeCode type()
	{
		// Double-checked lazy creation: the outer check skips the lock once built, and the inner
		// check keeps two threads from both building it; the lock is shared by every helper
		// locking the TypeCode class.
		if (_type == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (_type == null)
				{
					_type = _orb().create_interface_tc(ProxyPushConsumerHelper.id(), "ProxyPushConsumer");
				}
			}
		}
		return _type;
	}
	private static org.omg.CORBA.TypeCode _type;
	/**
	 * Declared but not read by any code in this class.
	 */
	private static boolean _initializing;

	/**
	 * Returns the TypeCode's RepositoryId
	 * @return the IDL type's TypeCode RepositoryId
	 */
	public String get_id()
	{
		return id();
	}

	/**
	 * Read a ProxyPushConsumer from the input stream as a plain object
	 * @param i the input stream from which we read the value
	 * @return the value read from the input stream
	 */
	public Object read_Object(org.omg.CORBA.portable.InputStream i)
	{
		return read(i);
	}

	/**
	 * Write a ProxyPushConsumer given as a plain object into the output stream o
	 * @param o the output stream in which the value is written
	 * @param v the value to write into the stream
	 */
	public void write_Object(org.omg.CORBA.portable.OutputStream o, Object v)
	{
		// Rejects null as well as foreign types, because instanceof is false for null.
		if (!(v instanceof ProxyPushConsumer))
			throw new org.omg.CORBA.BAD_PARAM();
		write(o, (ProxyPushConsumer)v);
	}

	/**
	 * Returns the IDL type's RepositoryId
	 * @return the IDL type's RepositoryId
	 */
	public static String id()
	{
		return _id;
	}
	private final static String _id = "IDL:omg.org/CosEventChannelAdmin/ProxyPushConsumer:1.0";

	private static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}

	/**
	 * Read a ProxyPushConsumer from the input stream i
	 * @param i the input stream from which we read the value
	 * @return the value read from the input stream
	 */
	public static ProxyPushConsumer read(org.omg.CORBA.portable.InputStream i)
	{
		// Narrowed without a remote _is_a check, since the stream already tells which stub class
		// to build.
		return narrow(i.read_Object(_ProxyPushConsumerStub.class), true);
	}

	/**
	 * Write the ProxyPushConsumer value v into the output stream o
	 * @param o the output stream in which the value is written
	 * @param v the value to write into the stream
	 */
	public static void write(org.omg.CORBA.portable.OutputStream o, ProxyPushConsumer v)
	{
		// Null is let through to be written as a nil reference; any other value must be an
		// ObjectImpl to be marshalled.
		if (v != null && !(v instanceof org.omg.CORBA.portable.ObjectImpl))
			throw new org.omg.CORBA.BAD_PARAM();
		o.write_Object((org.omg.CORBA.portable.ObjectImpl)v);
	}

	/**
	 * Return a new ProxyPushConsumer narrowed from the object obj
	 * @param obj the object from which the narrow is done
	 * @return a ProxyPushConsumer
	 */
	public static ProxyPushConsumer narrow(org.omg.CORBA.Object obj)
	{
		return narrow(obj, false);
	}

	/**
	 * Return a new ProxyPushConsumer unchecked narrowed from the object obj
	 * @param obj the object from which the narrow is done
	 * @return a ProxyPushConsumer
	 */
	public static ProxyPushConsumer unchecked_narrow(org.omg.CORBA.Object obj)
	{
		return narrow(obj, true);
	}

	/**
	 * Null maps to null and a local instance of the type is returned as is; otherwise, unless is_a
	 * is true, the object must pass a remote _is_a check, or BAD_PARAM is thrown.
	 */
	private static ProxyPushConsumer narrow(org.omg.CORBA.Object obj, boolean is_a)
	{
		if (obj == null)
			return null;
		else
		if (obj instanceof ProxyPushConsumer)
			return (ProxyPushConsumer)obj;
		else
		if (!is_a && !obj._is_a(id()))
			throw new org.omg.CORBA.BAD_PARAM();
		org.omg.CORBA.portable.ObjectImpl o = (org.omg.CORBA.portable.ObjectImpl)obj;
		_ProxyPushConsumerStub stub = new _ProxyPushConsumerStub();
		// The new stub shares the delegate of the original reference, so both talk to the same
		// remote object.
		stub._set_delegate(o._get_delegate());
		return stub;
	}

	public static ProxyPushConsumer bind(org.omg.CORBA.ORB orb)
	{
		return ProxyPushConsumerHelper.bind(orb, null, null, null);
	}

	public static ProxyPushConsumer bind(org.omg.CORBA.ORB orb, String name)
	{
		return ProxyPushConsumerHelper.bind(orb, name, null, null);
	}

	/**
	 * Binding works only with a VisiBroker ORB; any other ORB gets BAD_PARAM.
	 */
	public static ProxyPushConsumer bind(org.omg.CORBA.ORB orb, String name, String host, com.inprise.vbroker.CORBA.BindOptions options)
	{
		if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
			throw new org.omg.CORBA.BAD_PARAM();
		com.inprise.vbroker.CORBA.ORB _orb = (com.inprise.vbroker.CORBA.ORB)orb;
		return ProxyPushConsumerHelper.narrow(_orb.bind(id(), name, host, options), true);
	}

	public static ProxyPushConsumer bind(org.omg.CORBA.ORB orb, String name, byte adapterId[])
	{
		return ProxyPushConsumerHelper.bind(orb, name, adapterId, null, null);
	}

	public static ProxyPushConsumer bind(org.omg.CORBA.ORB orb, String name, byte adapterId[], String host, com.inprise.vbroker.CORBA.BindOptions options)
	{
		if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
			throw new org.omg.CORBA.BAD_PARAM();
		com.inprise.vbroker.CORBA.ORB _orb = (com.inprise.vbroker.CORBA.ORB)orb;
		// Binds by name and adapter id instead of repository id, yet still narrows unchecked.
		return ProxyPushConsumerHelper.narrow(_orb.bind(name, adapterId, host, options), true);
	}

	/**
	 * Insert a new ProxyPushConsumer into an Any
	 * @param a the Any into which the ProxyPushConsumer is inserted
	 * @param v the ProxyPushConsumer to insert into the Any
	 */
	public static void insert(org.omg.CORBA.Any a, ProxyPushConsumer v)
	{
		a.insert_Object(v, type());
	}

	/**
	 * Extract a ProxyPushConsumer from an Any
	 * @param a the Any into which the ProxyPushConsumer is contained
	 * @return the ProxyPushConsumer contained in the Any
	 */
	public static ProxyPushConsumer extract(org.omg.CORBA.Any a)
	{
		// Checked narrow, which may go remote to ask _is_a when the extracted reference is not
		// already of this type.
		return narrow(a.extract_Object());
	}

}
