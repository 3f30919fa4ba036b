/*
 * Converts generic CORBA object references to the PullConsumer interface, writes such references
 * to CORBA streams and Any values, and supplies the interface's repository id and TypeCode.
 * narrow, unchecked_narrow, read, extract and every bind form all end in the private narrow(obj,
 * uncheck). That method either returns an object that already implements PullConsumer or moves the
 * reference's delegate onto a new _PullConsumerStub. type() builds the TypeCode on first use and
 * then hands the same instance to insert, get_type and PullConsumerHolder.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyComm;

public final class PullConsumerHelper
{
  /**
   * Set only inside type(), under a lock on the TypeCode class; it stays null until the first
   * call.
   */
  private static org.omg.CORBA.TypeCode _type;
  public PullConsumerHelper()
  {
  }

  static private boolean _initializing = false;

  /**
   * Checked form: before a foreign reference is wrapped, it is asked through _is_a whether it
   * supports id(). A refusal throws BAD_PARAM.
   */
  public static PullConsumer narrow (org.omg.CORBA.Object obj)
  {
    return narrow(obj, false);
  }

  /**
   * Skips the _is_a query, so a reference of any type is wrapped in a stub without being verified.
   */
  public static PullConsumer unchecked_narrow (org.omg.CORBA.Object obj)
  {
    return narrow(obj, true);
  }

  /**
   * A null reference gives null. An object that already implements PullConsumer is returned as the
   * same instance. Anything else must be an ObjectImpl, because its delegate is taken over by the
   * new stub.
   */
  private static PullConsumer narrow (org.omg.CORBA.Object obj, boolean uncheck)
  {
                
    if (obj == null)
    {
      return null;
    }
    else if (obj instanceof PullConsumer)
    {
      return (PullConsumer)obj;
    }
    else if (!uncheck && !obj._is_a(id()))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    else
    {
      // A reference that is not an ObjectImpl fails this cast with ClassCastException.
      org.omg.CORBA.portable.ObjectImpl target = (org.omg.CORBA.portable.ObjectImpl)obj;
      _PullConsumerStub stub = new _PullConsumerStub();
      stub._set_delegate(target._get_delegate());
      return stub;
    }
  }

  /**
   * Passes null name, host and options, leaving the ORB's bind to pick any object with this
   * repository id.
   */
  public static PullConsumer bind (org.omg.CORBA.ORB orb)
  {
    return bind(orb, null, null, null);
  }

  public static PullConsumer bind (org.omg.CORBA.ORB orb, String name)
  {
    return bind(orb, name, null, null);
  }

  /**
   * Accepts only an ORB of the com.inprise.vbroker type and throws BAD_PARAM for any other. The
   * bind asks for id(), so its result is narrowed unchecked.
   */
  public static PullConsumer bind (org.omg.CORBA.ORB orb, String name, String host, com.inprise.vbroker.CORBA.BindOptions options)
  {
    if (!(orb instanceof com.inprise.vbroker.CORBA.ORB))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    return narrow(((com.inprise.vbroker.CORBA.ORB)orb).bind(id(), name, host, options), true);
  }

  public static PullConsumer bind (org.omg.CORBA.ORB orb, String name, byte[] objref)
  {
    return bind(orb, name, objref, null, null);
  }

  /**
   * Binds by name and serialized reference rather than by id(). The unchecked narrow means
   * objref's type is never compared with PullConsumer.
   */
  public static PullConsumer bind (org.omg.CORBA.ORB orb, String name, byte[] objref, String host, com.inprise.vbroker.CORBA.BindOptions options)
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
    * A null value fails the instanceof test, so null gets BAD_PARAM here, unlike the static write.
    */
   public void write_Object(org.omg.CORBA.portable.OutputStream output, java.lang.Object value)
   {
     if (!(value instanceof PullConsumer))
     {
       throw new org.omg.CORBA.BAD_PARAM();
     }
     write(output, (PullConsumer)value);
   }

   public String get_id()
   {
     return id();
   }

   public org.omg.CORBA.TypeCode get_type()
   {
     return type();
   }

  /**
   * Obtains the ORB from a no-argument ORB.init(); it is used only to create the TypeCode.
   */
  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  /**
   * Giving the stream _PullConsumerStub.class lets it build a stub of that class. The unchecked
   * narrow then returns that stub unchanged, since the stub is a PullConsumer.
   */
  public static PullConsumer read (org.omg.CORBA.portable.InputStream input)
  {
    return narrow(input.read_Object(_PullConsumerStub.class), true);
  }

  /**
   * null passes the check and goes straight to write_Object. A non-null value that is not an
   * ObjectImpl gets BAD_PARAM.
   */
  public static void write (org.omg.CORBA.portable.OutputStream output, PullConsumer value)
  {
    if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
    {
      throw new org.omg.CORBA.BAD_PARAM();
    }
    output.write_Object(value);
  }

  public static void insert (org.omg.CORBA.Any any, PullConsumer s)
  {
    any.insert_Object(s, type());
  }

  public static PullConsumer extract (org.omg.CORBA.Any any)
  {
    // Uses the checked narrow, so a reference of another interface taken from the Any throws
    // BAD_PARAM.
    return narrow(any.extract_Object());
  }

  /**
   * Double-checked creation: the outer test avoids taking the lock once _type is set, and the
   * inner test stops two first callers from both building it.
   */
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
        synchronized (org.omg.CORBA.TypeCode.class)
        {
            if (_type == null)
            {
                _type = _orb().create_interface_tc(id(), "PullConsumer");
            }
        }
    }
    return _type;
  }

  /**
   * Repository id used by the _is_a check, by bind and by the TypeCode.
   */
  public static String id ()
  {
    return "IDL:omg.org/CosNotifyComm/PullConsumer:1.0";
  }
}
