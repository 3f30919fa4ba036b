/*
 * Converts generic CORBA object references to and from StructuredProxyPullSupplier. narrow checks
 * references and wraps them in a _StructuredProxyPullSupplierStub, bind obtains them from the
 * com.inprise.vbroker ORB, read and write marshal them, and insert and extract use an Any. id()
 * and type() supply the repository id and the TypeCode these paths use.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

public final class StructuredProxyPullSupplierHelper
{
  private static org.omg.CORBA.TypeCode _type;

  /**
   * Checked narrow: a reference that is not already of this type must pass a remote _is_a test
   * against id(), or BAD_PARAM is thrown.
   */
  public static StructuredProxyPullSupplier narrow(org.omg.CORBA.Object obj)
  {
    return narrow(obj, false);
  }

  public static StructuredProxyPullSupplier unchecked_narrow(org.omg.CORBA.Object obj)
  {
    return narrow(obj, true);
  }

  /**
   * Order matters: null returns null, and an existing StructuredProxyPullSupplier is returned
   * unchanged before any remote check; only otherwise is a new stub built that shares the
   * original's delegate.
   */
  private static StructuredProxyPullSupplier narrow(org.omg.CORBA.Object obj, boolean is_a)
  {
    if (obj == null)
      return null;

    if (obj instanceof StructuredProxyPullSupplier)
      return (StructuredProxyPullSupplier) obj;

    if (!is_a && !obj._is_a(id()))
      throw new org.omg.CORBA.BAD_PARAM();

    org.omg.CORBA.portable.ObjectImpl o = (org.omg.CORBA.portable.ObjectImpl)obj;

    _StructuredProxyPullSupplierStub stub = new _StructuredProxyPullSupplierStub();
    stub._set_delegate(o._get_delegate());
    return stub;
  }
 
  public static StructuredProxyPullSupplier bind(org.omg.CORBA.ORB orb)
  {
    return bind(orb, (String)null, (String) null, (com.inprise.vbroker.CORBA.BindOptions)null);
  }

  public static StructuredProxyPullSupplier bind(org.omg.CORBA.ORB orb, String name)
  {
    return bind(orb, name, (String) null, (com.inprise.vbroker.CORBA.BindOptions)null);
  }

  public static StructuredProxyPullSupplier bind(org.omg.CORBA.ORB orb,
                                                 String name, String host,
                                                 com.inprise.vbroker.CORBA.BindOptions options)
  {
    // Binding needs the vendor ORB class; any other org.omg.CORBA.ORB is rejected with BAD_PARAM.
    if(!(orb instanceof com.inprise.vbroker.CORBA.ORB))
      throw new org.omg.CORBA.BAD_PARAM();

    org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB)orb).bind(id(), name, host, options);
    return narrow(obj, true);

  }


  public static StructuredProxyPullSupplier bind(org.omg.CORBA.ORB orb, java.lang.String name, byte[] adapterName)
  {
    return bind(orb, name, adapterName, (String) null, (com.inprise.vbroker.CORBA.BindOptions)null);
  }

  public static StructuredProxyPullSupplier bind(org.omg.CORBA.ORB orb,
                                                 String name, byte[] adapterName,
                                                 String host,
                                                 com.inprise.vbroker.CORBA.BindOptions options)
  {
    if(!(orb instanceof com.inprise.vbroker.CORBA.ORB))
      throw new org.omg.CORBA.BAD_PARAM();

    org.omg.CORBA.Object obj = ((com.inprise.vbroker.CORBA.ORB)orb).bind(name, adapterName, host, options);
    return narrow(obj, true);

  }


  public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream i)
  {
    return read(i);
  }

  public void write_Object(org.omg.CORBA.portable.OutputStream o, java.lang.Object obj)
  {
    // Rejects any object that is not a StructuredProxyPullSupplier, including null, before the
    // static write is reached.
    if ( !( obj instanceof StructuredProxyPullSupplier ) )
      throw new org.omg.CORBA.BAD_PARAM();
    write(o, (StructuredProxyPullSupplier)obj);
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

  public static StructuredProxyPullSupplier read(org.omg.CORBA.portable.InputStream i)
  {
    // Passing the stub class lets the stream build a _StructuredProxyPullSupplierStub; the
    // unchecked narrow then makes no _is_a call.
    org.omg.CORBA.Object obj = i.read_Object(_StructuredProxyPullSupplierStub.class);
    return narrow(obj, true);


  }

  public static void write(org.omg.CORBA.portable.OutputStream o, StructuredProxyPullSupplier val)
  {
    // A null value passes through to write_Object; a non-null one must be an ObjectImpl, or
    // BAD_PARAM is thrown.
    if ( val != null && !(val instanceof org.omg.CORBA.portable.ObjectImpl) )
      throw new org.omg.CORBA.BAD_PARAM();
    o.write_Object((org.omg.CORBA.portable.ObjectImpl)val);
  }

  public static void insert(org.omg.CORBA.Any a, StructuredProxyPullSupplier that)
  {
    a.insert_Object(that, type());
  }

  public static StructuredProxyPullSupplier extract(org.omg.CORBA.Any a)
  {
    // Uses the checked narrow, so a reference that is not already a StructuredProxyPullSupplier
    // costs a remote _is_a call.
    return narrow(a.extract_Object());
  }

  private static boolean _initializing;
  public static org.omg.CORBA.TypeCode type()
  {
    // The lock is taken only while _type is still null, and the second test inside it stops two
    // threads from each building the TypeCode.
    if (_type == null)
    {
       synchronized(org.omg.CORBA.TypeCode.class)
       {
         if (_type == null)
           _type = _orb().create_interface_tc(id(), "StructuredProxyPullSupplier");
       }
     }

    return _type;
  }

  public static String id()
  {
    return "IDL:omg.org/CosNotifyChannelAdmin/StructuredProxyPullSupplier:1.0";
  }
}
