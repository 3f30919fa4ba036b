/*
 * Narrows CORBA references to PushConsumer, streams them and stores them in Any values, and
 * exposes the interface's repository id and TypeCode. Public narrow, unchecked_narrow, read,
 * extract and bind all rely on the private narrow(obj, uncheck). That method keeps an object that
 * is already a PushConsumer, or gives a new _PushConsumerStub the delegate of the incoming
 * reference. The TypeCode is created on the first type() call and reused by insert, get_type and
 * PushConsumerHolder.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class PushConsumerHelper
{
  /**
   * Assigned only in type(), under the TypeCode class lock; null until then.
   */
  private static org.omg.CORBA.TypeCode _type;
  public PushConsumerHelper()
  {
  }

  static private boolean _initializing = false;

  /**
   * Checks foreign references with _is_a(id()) and throws BAD_PARAM if the object does not support
   * PushConsumer.
   */
  public static PushConsumer narrow (org.omg.CORBA.Object obj)
  {
    return narrow(obj, false);
  }

  /**
   * Wraps a reference without asking the remote side for its type.
   */
  public static PushConsumer unchecked_narrow (org.omg.CORBA.Object obj)
  {
    return narrow(obj, true);
  }

  /**
   * A null reference returns null, and a local PushConsumer is returned as the same object. Other
   * references need to be ObjectImpl instances, because the new stub takes over their delegate.
   */
  private static PushConsumer narrow (org.omg.CORBA.Object obj, boolean uncheck)
  {
                
    if (obj == null)
    {
      return null;
    }
    else if (obj instanceof PushConsumer)
    {
      return (PushConsumer)obj;
    }
    else if (!uncheck && !obj._is_a(id()))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    else
    {
      // The cast raises ClassCastException for a reference that is not an ObjectImpl.
      org.omg.CORBA.portable.ObjectImpl target = (org.omg.CORBA.portable.ObjectImpl)obj;
      _PushConsumerStub stub = new _PushConsumerStub();
      stub._set_delegate(target._get_delegate());
      return stub;
    }
  }

  public static PushConsumer bind (org.omg.CORBA.ORB orb)
  {
    return bind(orb, null, null, null);
  }

  public static PushConsumer bind (org.omg.CORBA.ORB orb, String name)
  {
    return bind(orb, name, null, null);
  }

  /**
   * Requires the com.inprise.vbroker ORB type and throws BAD_PARAM otherwise. The lookup already
   * names id(), so the result is narrowed without _is_a.
   */
  public static PushConsumer bind (org.omg.CORBA.ORB orb, String name, String host, com.inprise.vbroker.CORBA.BindOptions options)
  {
    if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(id(), name, host, options), true);
  }

  public static PushConsumer bind (org.omg.CORBA.ORB orb, String name, byte[] objref)
  {
    return bind(orb, name, objref, null, null);
  }

  /**
   * Lookup by name and serialized reference, narrowed unchecked, so the referenced object's
   * interface is not confirmed.
   */
  public static PushConsumer bind (org.omg.CORBA.ORB orb, String name, byte[] objref, String host, com.inprise.vbroker.CORBA.BindOptions options)
  {
    if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(name, objref, host, options), true);
  }

  public java.lang.Object read_Object (org.omg.CORBA.portable.InputStream input)
  {
    return read(input);
  }

   /**
    * A null value fails instanceof and so gets BAD_PARAM, while the static write accepts null.
    */
   public void write_Object(org.omg.CORBA.portable.OutputStream output, java.lang.Object value)
   {
     if (!(value instanceof PushConsumer))
     {
       throw new org.omg.CORBA.BAD_PARAM();
     }
     write(output, (PushConsumer)value);
   }

   public String get_id()
   {
     return id();
   }

   public org.omg.CORBA.TypeCode get_type()
   {
     return type();
   }

  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  /**
   * The stream creates a _PullConsumerStub-like _PushConsumerStub from the given class, which the
   * unchecked narrow returns unchanged.
   */
  public static PushConsumer read (org.omg.CORBA.portable.InputStream input)
  {
    return narrow(input.read_Object(_PushConsumerStub.class), true);
  }

  /**
   * The ObjectImpl requirement applies only to non-null values; null goes directly to
   * write_Object.
   */
  public static void write (org.omg.CORBA.portable.OutputStream output, PushConsumer value)
  {
    if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    output.write_Object(value);
  }

  public static void insert (org.omg.CORBA.Any any, PushConsumer s)
  {
    any.insert_Object(s, type());
  }

  /**
   * Because this uses the checked narrow, an Any holding another interface's reference leads to
   * BAD_PARAM.
   */
  public static PushConsumer extract (org.omg.CORBA.Any any)
  {
    return narrow(any.extract_Object());
  }

  /**
   * Lock taken only while _type is null; the repeated test inside prevents a second construction
   * by a concurrent first caller.
   */
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
        synchronized (org.omg.CORBA.TypeCode.class)
        {
            if (_type == null)
            {
                _type = _orb().create_interface_tc(id(), "PushConsumer");
            }
        }
    }
    return _type;
  }

  public static String id ()
  {
    return "IDL:omg.org/CosNotifyComm/PushConsumer:1.0";
  }
}
