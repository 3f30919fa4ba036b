/*
 * Converts generic CORBA object references to and from the ProxyPullSupplier type. narrow and the
 * bind overloads produce typed references, read and write move them over CDR streams, insert and
 * extract move them through Any values, and type and id describe the interface. Every path that
 * yields a typed reference ends in the private narrow. It returns an object already of the type as
 * it is, or wraps the source's delegate in a new _ProxyPullSupplierStub. The TypeCode is built on
 * first demand and kept in a static field for later calls.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.portable.ObjectImpl;

public final class ProxyPullSupplierHelper {

    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing;
    public ProxyPullSupplierHelper() {}
    /**
     * Checked narrowing asks the object, through _is_a, whether it supports this interface id. A
     * reference of another type fails with BAD_PARAM instead of yielding a stub that would fail on
     * its first call.
     */
    public static ProxyPullSupplier narrow (org.omg.CORBA.Object _obj) {
	return narrow (_obj,false);
    }
    public static ProxyPullSupplier unchecked_narrow (org.omg.CORBA.Object _obj) {
	return narrow (_obj,true);
    }
    /**
     * A null reference maps to null. The new stub takes the source's delegate, so both references
     * reach the same remote object through the same transport. The unchecked path skips the _is_a
     * round trip entirely.
     */
    private static ProxyPullSupplier narrow (org.omg.CORBA.Object _obj, boolean unchecked) {
	if (_obj == null)
	    return null;
	else
	if (_obj instanceof ProxyPullSupplier)
	    return (ProxyPullSupplier)_obj;
	else {

	    if (!unchecked && !_obj._is_a(id()))
		throw new org.omg.CORBA.BAD_PARAM();
	    ObjectImpl obj = (ObjectImpl)_obj;
	    _ProxyPullSupplierStub stub = new _ProxyPullSupplierStub();
	    stub._set_delegate(obj._get_delegate());
	    return stub;

	}
    }

	public static ProxyPullSupplier bind(org.omg.CORBA.ORB orb) {
		return bind(orb,null,null,null);
	}

	public static ProxyPullSupplier bind(org.omg.CORBA.ORB orb,String POAname) {
		return bind(orb,POAname,null,null);
	}

	/**
	 * Only an ORB of type com.inprise.vbroker.CORBA.ORB offers bind, and any other ORB raises
	 * BAD_PARAM. The lookup is made by this interface id, so the result is narrowed without an
	 * _is_a check.
	 */
	public static ProxyPullSupplier bind(org.omg.CORBA.ORB orb,String POAname,String
host,com.inprise.vbroker.CORBA.BindOptions opts) {
		if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		org.omg.CORBA.Object obj =
((com.inprise.vbroker.CORBA.ORB)orb).bind(id(),POAname,host,opts);
		return
narrow(obj,true);
	}

	public static ProxyPullSupplier bind(org.omg.CORBA.ORB orb,String POAname,byte [] objectId) {
		return bind(orb,POAname,objectId,null,null);
	}

	/**
	 * Binds by POA name and object id without passing the interface id, and the result is still
	 * narrowed unchecked. The returned reference is therefore not type-checked here.
	 */
	public static ProxyPullSupplier bind(org.omg.CORBA.ORB orb,String POAname,byte[] objectId,
String host,com.inprise.vbroker.CORBA.BindOptions opts) {
		if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) {
			throw new org.omg.CORBA.BAD_PARAM();
		}
		org.omg.CORBA.Object obj =
((com.inprise.vbroker.CORBA.ORB)orb).bind(POAname,objectId,host,opts);
		return
narrow(obj,true);
	}


    public java.lang.Object read_Object (org.omg.CORBA.portable.InputStream istream) {
	return read(istream);
    }

    public void write_Object (org.omg.CORBA.portable.OutputStream ostream, java.lang.Object value) {
	if (!(value instanceof ProxyPullSupplier))
	    throw new org.omg.CORBA.BAD_PARAM();
	write(ostream,(ProxyPullSupplier)value);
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

    /**
     * Passing the stub class lets the stream build a _ProxyPullSupplierStub directly. The
     * unchecked narrow then returns it unchanged because it already implements the type.
     */
    public static ProxyPullSupplier read (org.omg.CORBA.portable.InputStream istream) {
	return narrow(istream.read_Object(_ProxyPullSupplierStub.class),true);
    }

    /**
     * A null value is allowed and is written as a null reference. Any other value must be an
     * ObjectImpl, otherwise BAD_PARAM is raised.
     */
    public static void write (org.omg.CORBA.portable.OutputStream ostream, ProxyPullSupplier value) {
	if (value != null && !(value instanceof ObjectImpl))
	    throw new org.omg.CORBA.BAD_PARAM();
	ostream.write_Object(value);
    }

    public static void insert (org.omg.CORBA.Any any, ProxyPullSupplier value) {
	any.insert_Object(value,type());
    }

    public static ProxyPullSupplier extract (org.omg.CORBA.Any any) {
	return narrow(any.extract_Object());
    }

    /**
     * The outer test skips the lock once the TypeCode is cached. The inner test, made under the
     * lock on TypeCode.class, stops two racing threads from both building it.
     */
    public static org.omg.CORBA.TypeCode type () {
	if (_type == null) {
	    synchronized (org.omg.CORBA.TypeCode.class) {
		if (_type == null)
		    _type = _orb().create_interface_tc (id(),"ProxyPullSupplier");
	    }
	}
	return _type;
    }

    public static java.lang.String id() {
	return "IDL:omg.org/CosNotifyChannelAdmin/ProxyPullSupplier:1.0";
    }

}
