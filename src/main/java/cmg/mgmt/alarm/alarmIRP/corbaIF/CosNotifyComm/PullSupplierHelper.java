/*
 * Maps CORBA object references to PullSupplier, marshals them through streams and Any values, and
 * reports the interface's repository id and TypeCode. Each conversion path runs through the
 * private narrow(obj, uncheck): a ready PullSupplier is returned as is, and any other reference
 * lends its delegate to a fresh _PullSupplierStub. bind uses the vendor ORB's lookup, then narrows
 * without a check. type() creates the TypeCode lazily once, and insert, get_type and
 * PullSupplierHolder then share it.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class PullSupplierHelper
{
  /**
   * Written only by type() while holding the TypeCode class lock; null before the first call.
   */
  private static org.omg.CORBA.TypeCode _type;
  public PullSupplierHelper()
  {
  }

  static private boolean _initializing = false;

  /**
   * Queries _is_a(id()) on foreign references and throws BAD_PARAM when the object denies
   * supporting PullSupplier.
   */
  public static PullSupplier narrow (org.omg.CORBA.Object obj)
  {
    return narrow(obj, false);
  }

  /**
   * Leaves out the _is_a query, so the wrapping happens whatever the remote type is.
   */
  public static PullSupplier unchecked_narrow (org.omg.CORBA.Object obj)
  {
    return narrow(obj, true);
  }

  /**
   * Order matters: the null check comes first, then reuse of a local PullSupplier instance, then
   * the optional type check. Only then is the reference cast to ObjectImpl so its delegate can
   * back the new stub.
   */
  private static PullSupplier narrow (org.omg.CORBA.Object obj, boolean uncheck)
  {
                
    if (obj == null)
    {
      return null;
    }
    else if (obj instanceof PullSupplier)
    {
      return (PullSupplier)obj;
    }
    else if (!uncheck && !obj._is_a(id()))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    else
    {
      // Throws ClassCastException for references not derived from ObjectImpl.
      org.omg.CORBA.portable.ObjectImpl target = (org.omg.CORBA.portable.ObjectImpl)obj;
      _PullSupplierStub stub = new _PullSupplierStub();
      stub._set_delegate(target._get_delegate());
      return stub;
    }
  }

  public static PullSupplier bind (org.omg.CORBA.ORB orb)
  {
    return bind(orb, null, null, null);
  }

  public static PullSupplier bind (org.omg.CORBA.ORB orb, String name)
  {
    return bind(orb, name, null, null);
  }

  /**
   * Any ORB that is not the com.inprise.vbroker ORB is rejected with BAD_PARAM. Because the lookup
   * is made by id(), the result skips the _is_a check.
   */
  public static PullSupplier bind (org.omg.CORBA.ORB orb, String name, String host, com.inprise.vbroker.CORBA.BindOptions options)
  {
    if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(id(), name, host, options), true);
  }

  public static PullSupplier bind (org.omg.CORBA.ORB orb, String name, byte[] objref)
  {
    return bind(orb, name, objref, null, null);
  }

  /**
   * Lookup by name and serialized reference; objref's interface is not checked against
   * PullSupplier.
   */
  public static PullSupplier bind (org.omg.CORBA.ORB orb, String name, byte[] objref, String host, com.inprise.vbroker.CORBA.BindOptions options)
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
    * Throws BAD_PARAM for null as well as for non-PullSupplier values, because instanceof is false
    * for null.
    */
   public void write_Object(org.omg.CORBA.portable.OutputStream output, java.lang.Object value)
   {
     if (!(value instanceof PullSupplier))
     {
       throw new org.omg.CORBA.BAD_PARAM();
     }
     write(output, (PullSupplier)value);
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
   * The stream builds a _PullSupplierStub, and the unchecked narrow returns it unchanged because
   * it already is a PullSupplier.
   */
  public static PullSupplier read (org.omg.CORBA.portable.InputStream input)
  {
    return narrow(input.read_Object(_PullSupplierStub.class), true);
  }

  /**
   * Only non-null values are tested for ObjectImpl, so a null reference still reaches
   * write_Object.
   */
  public static void write (org.omg.CORBA.portable.OutputStream output, PullSupplier value)
  {
    if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    output.write_Object(value);
  }

  public static void insert (org.omg.CORBA.Any any, PullSupplier s)
  {
    any.insert_Object(s, type());
  }

  /**
   * Checked narrow: a reference to a different interface stored in the Any causes BAD_PARAM.
   */
  public static PullSupplier extract (org.omg.CORBA.Any any)
  {
    return narrow(any.extract_Object());
  }

  /**
   * The first test skips the lock once the TypeCode exists; the second, inside the lock, keeps a
   * concurrent caller from creating it twice.
   */
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
        synchronized (org.omg.CORBA.TypeCode.class)
        {
            if (_type == null)
            {
                _type = _orb().create_interface_tc(id(), "PullSupplier");
            }
        }
    }
    return _type;
  }

  public static String id ()
  {
    return "IDL:omg.org/CosNotifyComm/PullSupplier:1.0";
  }
}
