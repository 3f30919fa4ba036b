package org.csapi;

/**
 * Static marshalling, Any conversion and narrowing for IpService references, keyed by the
 * repository id in _id.
 */
abstract public class IpServiceHelper
{
  private static String  _id = "IDL:org/csapi/IpService:1.0";

  /**
   * Encodes the reference into a new stream, and the Any reads its value back from it under
   * IpService's type code.
   */
  public static void insert (org.omg.CORBA.Any a, org.csapi.IpService that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.IpService extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Cached interface type code built on first use. A nested call made while __active is set gets a
   * recursive type code rather than starting a second build.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (org.csapi.IpServiceHelper.id (), "IpService");
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Reads a reference with _IpServiceStub as the stub class and narrows it to IpService.
   */
  public static org.csapi.IpService read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (_IpServiceStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.IpService value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  /**
   * Null in, null out. A local IpService is returned directly. Anything else must pass _is_a for
   * this id, which can be a remote call, or BAD_PARAM is thrown.
   */
  public static org.csapi.IpService narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof org.csapi.IpService)
      return (org.csapi.IpService)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      org.csapi._IpServiceStub stub = new org.csapi._IpServiceStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  /**
   * Wraps the delegate without any _is_a check, so a reference of another type is wrapped just the
   * same.
   */
  public static org.csapi.IpService unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof org.csapi.IpService)
      return (org.csapi.IpService)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      org.csapi._IpServiceStub stub = new org.csapi._IpServiceStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
