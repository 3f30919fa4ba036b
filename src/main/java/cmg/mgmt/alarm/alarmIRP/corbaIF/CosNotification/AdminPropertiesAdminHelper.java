/*
 * Converts generic CORBA object references into AdminPropertiesAdmin references and moves them
 * through streams and Any values. narrow and bind build a _AdminPropertiesAdminStub that takes
 * over the delegate of the incoming reference, so calls on the stub use that reference's
 * connection. read, write, insert and extract all go through narrow or the stream's object
 * methods. type() builds the interface TypeCode once from id() and then returns the cached copy.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.CORBA.portable.ObjectImpl;

public final class AdminPropertiesAdminHelper
{

	/**
	 * Checked narrowing: asks the remote object through _is_a whether it supports id(), and throws
	 * BAD_PARAM if it does not.
	 */
	public static AdminPropertiesAdmin narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, false);
	}

	/**
	 * Skips the remote _is_a check, so a stub is built whatever the target's real type is.
	 */
	public static AdminPropertiesAdmin unchecked_narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, true);
	}

	/**
	 * A null reference comes back as null, and an object that already implements
	 * AdminPropertiesAdmin is returned as it is; only other references get a new stub. When is_a
	 * is true the type check is skipped. The cast to ObjectImpl throws ClassCastException for a
	 * reference that is not an ObjectImpl.
	 */
	private static AdminPropertiesAdmin narrow(org.omg.CORBA.Object obj, boolean is_a) {
		if (obj == null)
			return null;
		if (obj instanceof AdminPropertiesAdmin)
			return (AdminPropertiesAdmin)obj;
		if (!is_a && !obj._is_a(id()))
			throw new org.omg.CORBA.BAD_PARAM();
		ObjectImpl o = (ObjectImpl)obj;
		_AdminPropertiesAdminStub stub = new _AdminPropertiesAdminStub();
		stub._set_delegate(o._get_delegate());
		return (AdminPropertiesAdmin)stub;
	}

	public static AdminPropertiesAdmin bind(org.omg.CORBA.ORB orb)
	{
		return bind(orb, null, null, null);
	}

	public static AdminPropertiesAdmin bind(org.omg.CORBA.ORB orb, String name) {
		return bind(orb, name, null, null);
	}

	/**
	 * Works only with a com.inprise.vbroker.CORBA.ORB; any other ORB gets BAD_PARAM. bind is given
	 * id() as the type to look up, and its result is narrowed without the _is_a check.
	 */
	public static AdminPropertiesAdmin bind(org.omg.CORBA.ORB orb, String name,
			String addr, com.inprise.vbroker.CORBA.BindOptions opts) {
		if (orb instanceof com.inprise.vbroker.CORBA.ORB)
			return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(id(), name, addr, opts), true);
		throw new org.omg.CORBA.BAD_PARAM();
	}

	public static AdminPropertiesAdmin bind(org.omg.CORBA.ORB orb, String name,
			byte[] addr_list) {
		return bind(orb, name, addr_list, null, null);
	}

	/**
	 * Binds by name and raw address list rather than by repository id; the result is still
	 * narrowed without a check.
	 */
	public static AdminPropertiesAdmin bind(org.omg.CORBA.ORB orb, String name,
			byte[] addr_list, String host, com.inprise.vbroker.CORBA.BindOptions opts) {
		if (orb instanceof com.inprise.vbroker.CORBA.ORB)
			return narrow(((com.inprise.vbroker.CORBA.ORB)orb)
					.bind(name, addr_list, host, opts), true);
		throw new org.omg.CORBA.BAD_PARAM();
	}

  /**
   * The instance methods read_Object, write_Object, get_id and get_type pass straight to the
   * static ones; write_Object rejects anything that is not an AdminPropertiesAdmin with BAD_PARAM.
   */
  public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream in) {
    return read(in);
  }

  public void write_Object(org.omg.CORBA.portable.OutputStream _out, java.lang.Object obj) {
     if (!(obj instanceof cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.AdminPropertiesAdmin))
     	throw new org.omg.CORBA.BAD_PARAM();
      write(_out, (cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.AdminPropertiesAdmin) obj);
  }

  public String get_id() {
    return id();
  }

  public org.omg.CORBA.TypeCode get_type() {
    return type();
  }

  private static org.omg.CORBA.ORB _orb() {
	  return org.omg.CORBA.ORB.init();
  }

  /**
   * Reads the reference with _AdminPropertiesAdminStub as the stub class, then narrows it without
   * a check.
   */
  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.AdminPropertiesAdmin read(org.omg.CORBA.portable.InputStream in) {
	  return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.AdminPropertiesAdminHelper.narrow((in.read_Object(cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification._AdminPropertiesAdminStub.class)), true);
  }

  /**
   * Null passes this check and goes straight to write_Object; a non-null value that is not an
   * ObjectImpl gets BAD_PARAM.
   */
  public static void write(org.omg.CORBA.portable.OutputStream out, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.AdminPropertiesAdmin val) {
	  if (val != null && !(val instanceof org.omg.CORBA.portable.ObjectImpl))
		throw new org.omg.CORBA.BAD_PARAM();
	  out.write_Object(val);
  }

  public static void insert(org.omg.CORBA.Any a, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.AdminPropertiesAdmin val) {
      a.insert_Object(val, cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.AdminPropertiesAdminHelper.type());
  }

  /**
   * Uses the checked narrow, so unlike read this makes a remote _is_a call.
   */
  public static cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.AdminPropertiesAdmin extract(org.omg.CORBA.Any a) {
	  return cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.AdminPropertiesAdminHelper.narrow(a.extract_Object());
  }

  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing;
  /**
   * Lazy initialisation checked twice and locked on TypeCode.class, so concurrent first callers
   * build the TypeCode once; later calls return the cached value without locking.
   */
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) {
      synchronized(org.omg.CORBA.TypeCode.class) {
          if (_type == null) {
              org.omg.CORBA.TypeCode tmpType;
	      tmpType = _orb().create_interface_tc(id(),"AdminPropertiesAdmin");
              _type = tmpType;
          }
      }

    }
    return _type;
  }

  /**
   * Repository id used by the _is_a check in narrow, by bind and by type().
   */
  public static String id() {
    return "IDL:omg.org/CosNotification/AdminPropertiesAdmin:1.0";
  }
}
