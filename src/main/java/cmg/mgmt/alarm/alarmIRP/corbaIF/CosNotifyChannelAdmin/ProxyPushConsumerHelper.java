/*
 * Maps CORBA object references to the ProxyPushConsumer type and back. References enter through
 * narrow, the bind overloads, read from a stream or extract from an Any, and they leave through
 * write or insert. Each entry route passes through the private narrow, which keeps an object
 * already of the type or builds a _ProxyPushConsumerStub sharing the source's delegate. id gives
 * the repository id used by checked narrowing and by bind. type lazily builds and caches the
 * interface TypeCode from that id.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.portable.ObjectImpl;

public final class ProxyPushConsumerHelper {

    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing;
    public ProxyPushConsumerHelper() {}
    /**
     * Makes a remote _is_a call before wrapping. unchecked_narrow avoids that call and trusts the
     * caller about the type.
     */
    public static ProxyPushConsumer narrow (org.omg.CORBA.Object _obj) {
	return narrow (_obj,false);
    }
    public static ProxyPushConsumer unchecked_narrow (org.omg.CORBA.Object _obj) {
	return narrow (_obj,true);
    }
    /**
     * Null input returns null. A reference already implementing ProxyPushConsumer is returned as
     * it is, with no new stub.
     */
    private static ProxyPushConsumer narrow (org.omg.CORBA.Object _obj, boolean unchecked) {
	if (_obj == null)
	    return null;
	else
	if (_obj instanceof ProxyPushConsumer)
	    return (ProxyPushConsumer)_obj;
	else {

	    if (!unchecked && !_obj._is_a(id()))
		throw new org.omg.CORBA.BAD_PARAM();
	    ObjectImpl obj = (ObjectImpl)_obj;
	    _ProxyPushConsumerStub stub = new _ProxyPushConsumerStub();
	    stub._set_delegate(obj._get_delegate());
	    return stub;

	}
    }

	public static ProxyPushConsumer bind(org.omg.CORBA.ORB orb) {
		return bind(orb,null,null,null);
	}

	public static ProxyPushConsumer bind(org.omg.CORBA.ORB orb,String POAname) {
		return bind(orb,POAname,null,null);
	}

	/**
	 * bind exists only on com.inprise.vbroker.CORBA.ORB, so any other ORB is rejected with
	 * BAD_PARAM. The lookup uses this interface id, which is why the result is narrowed unchecked.
	 */
	public static ProxyPushConsumer bind(org.omg.CORBA.ORB orb,String POAname,String host,com.inprise.vbroker.CORBA.BindOptions opts) {
		if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		org.omg.CORBA.Object obj =((com.inprise.vbroker.CORBA.ORB)orb).bind(id(),POAname,host,opts);
		return
narrow(obj,true);
	}

	public static ProxyPushConsumer bind(org.omg.CORBA.ORB orb,String POAname,byte [] objectId) {
		return bind(orb,POAname,objectId,null,null);
	}

	/**
	 * Finds the object by POA name and object id instead of by interface id, and it too is
	 * narrowed without a type check.
	 */
	public static ProxyPushConsumer bind(org.omg.CORBA.ORB orb,String POAname,byte[] objectId,String host,com.inprise.vbroker.CORBA.BindOptions opts) {
		if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		org.omg.CORBA.Object obj =((com.inprise.vbroker.CORBA.ORB)orb).bind(POAname,objectId,host,opts);
		return
narrow(obj,true);
	}


    public java.lang.Object read_Object (org.omg.CORBA.portable.InputStream istream) {
	return read(istream);
    }

    /**
     * Generic entry used through the helper instance. A value of another type raises BAD_PARAM
     * before anything is written.
     */
    public void write_Object (org.omg.CORBA.portable.OutputStream ostream, java.lang.Object value) {
	if (!(value instanceof ProxyPushConsumer))
	    throw new org.omg.CORBA.BAD_PARAM();
	write(ostream,(ProxyPushConsumer)value);
    }

    public java.lang.String get_id() {
	return id();
    }

    public org.omg.CORBA.TypeCode get_type() {
	return type();
    }

    private static org.omg.CORBA.ORB _orb () {
	return org.omg.CORBA.ORB.init();
    }

    public static ProxyPushConsumer read (org.omg.CORBA.portable.InputStream istream) {
	return narrow(istream.read_Object(_ProxyPushConsumerStub.class),true);
    }

    /**
     * Null passes through and is written as a null reference. Any non-null value must be an
     * ObjectImpl, otherwise BAD_PARAM is raised.
     */
    public static void write (org.omg.CORBA.portable.OutputStream ostream, ProxyPushConsumer value) {
	if (value != null && !(value instanceof ObjectImpl))
	    throw new org.omg.CORBA.BAD_PARAM();
	ostream.write_Object(value);
    }

    public static void insert (org.omg.CORBA.Any any, ProxyPushConsumer value) {
	any.insert_Object(value,type());
    }

    /**
     * Uses checked narrowing, so an Any holding another interface's reference raises BAD_PARAM.
     */
    public static ProxyPushConsumer extract (org.omg.CORBA.Any any) {
	return narrow(any.extract_Object());
    }

    /**
     * Double-checked creation under the TypeCode.class lock means the TypeCode is built only once
     * even when first calls race.
     */
    public static org.omg.CORBA.TypeCode type () {
	if (_type == null) {
	    synchronized (org.omg.CORBA.TypeCode.class) {
		if (_type == null)
		    _type = _orb().create_interface_tc (id(),"ProxyPushConsumer");
	    }
	}
	return _type;
    }

    public static java.lang.String id() {
	return "IDL:omg.org/CosNotifyChannelAdmin/ProxyPushConsumer:1.0";
    }

}
