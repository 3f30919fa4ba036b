/*
 * Converts between plain CORBA object references and the SequenceProxyPullConsumer interface type,
 * and carries such references through streams and Any values. The public narrow, unchecked_narrow,
 * bind, read and extract methods all end in the private two-argument narrow, so its null,
 * type-check and stub-wrapping rules hold for every path. The bind overloads need an ORB from the
 * com.inprise.vbroker package and resolve either by repository id or by name and object key. The
 * repository id from id() drives the _is_a check, the bind lookup and the TypeCode, which is built
 * once and cached in a static field shared by all callers.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class SequenceProxyPullConsumerHelper
{
	/**
	 * Cached interface TypeCode, filled on the first call to type() and reused afterwards.
	 */
	private static org.omg.CORBA.TypeCode _type;
	private static boolean            _initializing;
	public static SequenceProxyPullConsumer narrow(org.omg.CORBA.Object obj)
	 	{
		return narrow(obj, false);
	}


	public static SequenceProxyPullConsumer unchecked_narrow(org.omg.CORBA.Object obj)
	{
		return narrow(obj, true);
	}


	/**
	 * With allowNil false the remote object is asked _is_a(id()) and BAD_PARAM is thrown on a
	 * mismatch; with allowNil true that check is skipped. A null input yields null, and an object
	 * that already implements the interface is returned as it is.
	 */
	private static SequenceProxyPullConsumer narrow(org.omg.CORBA.Object obj, boolean allowNil)
	{
		if (obj == null)
		  return null;
		else if (obj instanceof SequenceProxyPullConsumer)
			return (SequenceProxyPullConsumer)obj;
		else if (!allowNil && !obj._is_a(id()))
			throw new org.omg.CORBA.BAD_PARAM();
		else {
		        // The reference must be an ObjectImpl here; the new stub shares its delegate, so
		        // both talk to the same remote object without a second lookup.
		        org.omg.CORBA.portable.ObjectImpl o = (org.omg.CORBA.portable.ObjectImpl)obj;
			_SequenceProxyPullConsumerStub stub = new _SequenceProxyPullConsumerStub();
			stub._set_delegate(o._get_delegate());
			return stub;
		}
	}


	public static SequenceProxyPullConsumer bind(org.omg.CORBA.ORB orb)
	{
		return bind(orb, null, null, null);
	}


	public static SequenceProxyPullConsumer bind(org.omg.CORBA.ORB orb, String name)
	{
		return bind(orb, name, null, null);
	}


	/**
	 * Looks up the object by repository id, with name, host and options passed through and
	 * possibly null, then narrows without the _is_a check.
	 */
	public static SequenceProxyPullConsumer bind(org.omg.CORBA.ORB orb, String name, String host, com.inprise.vbroker.CORBA.BindOptions options)
	{
		if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
			throw new org.omg.CORBA.BAD_PARAM();
		else
			return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(id(), name, host, options), true);
	}


	public static SequenceProxyPullConsumer bind(org.omg.CORBA.ORB orb, String name, byte[] key)
	{
		return bind(orb, name, key, null, null);
	}


	/**
	 * Looks up by name and object key instead of repository id, then narrows without the _is_a
	 * check.
	 */
	public static SequenceProxyPullConsumer bind(org.omg.CORBA.ORB orb, String name, byte[] key, String host, com.inprise.vbroker.CORBA.BindOptions options)
	{
		if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
			throw new org.omg.CORBA.BAD_PARAM();
		else
			return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(name, key, host, options), true);
	}


	public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream input)
	{
		return read(input);                
	}


	/**
	 * Rejects any value that is not a SequenceProxyPullConsumer with BAD_PARAM before writing.
	 */
	public void write_Object(org.omg.CORBA.portable.OutputStream output, java.lang.Object value)
	{
		if (!(value instanceof SequenceProxyPullConsumer))
			throw new org.omg.CORBA.BAD_PARAM();
		else
			write(output, (SequenceProxyPullConsumer)value);
	}


	public java.lang.String get_id()
	{
		return id();
	}


	public org.omg.CORBA.TypeCode get_type()
	{
		return type();
	}


	private static org.omg.CORBA.ORB _orb()
	{
		// The no-argument init returns the process-wide singleton ORB, which is enough to build a
		// TypeCode.
		return org.omg.CORBA.ORB.init();
	}


	public static SequenceProxyPullConsumer read(org.omg.CORBA.portable.InputStream input) 
	{
		// Passing the stub class lets the stream create a _SequenceProxyPullConsumerStub directly,
		// and the unchecked narrow then avoids a remote _is_a call.
		return narrow (input.read_Object(_SequenceProxyPullConsumerStub.class), true);
	}


	public static void write(org.omg.CORBA.portable.OutputStream out, SequenceProxyPullConsumer value) 
	{
		// Null may be written as a nil reference; a non-null value must be an ObjectImpl, or
		// BAD_PARAM is thrown.
		if ((value != null) && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
			throw new org.omg.CORBA.BAD_PARAM();
		else
			out.write_Object(value);
	}


	public static void insert (org.omg.CORBA.Any any, SequenceProxyPullConsumer value) 
	{
		any.insert_Object(value, type());
	}


	public static SequenceProxyPullConsumer extract(org.omg.CORBA.Any any) 
	{
		// Uses the checked narrow, so a reference that is not already typed costs a remote _is_a
		// call and may throw BAD_PARAM.
		return narrow(any.extract_Object());
	}


	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null) {
			// The second null test inside the lock stops two threads that both saw null from each
			// building a TypeCode.
			synchronized(org.omg.CORBA.TypeCode.class)	{
				if (_type == null)
				_type = _orb().create_interface_tc(id(), "SequenceProxyPullConsumer");
			}
		}
		return _type;
	}


	public static java.lang.String id() 
	{
		return "IDL:omg.org/CosNotifyChannelAdmin/SequenceProxyPullConsumer:1.0";
	}


}
