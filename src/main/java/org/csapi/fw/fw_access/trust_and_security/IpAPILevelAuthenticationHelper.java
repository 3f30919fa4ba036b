package org.csapi.fw.fw_access.trust_and_security;

abstract public class IpAPILevelAuthenticationHelper
{
  private static String  _id = "IDL:org/csapi/fw/fw_access/trust_and_security/IpAPILevelAuthentication:1.0";

  public static void insert (org.omg.CORBA.Any a, org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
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
          __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthenticationHelper.id (), "IpAPILevelAuthentication");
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
   * Asks the stream for a reference typed by the stub class. narrow then returns it unchanged if
   * it already implements the interface.
   */
  public static org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (_IpAPILevelAuthenticationStub.class));
  }

  /**
   * The value is cast to org.omg.CORBA.Object. An implementation that is not a CORBA object throws
   * ClassCastException.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  /**
   * null maps to null, and a local instance of the interface is returned unchanged. Any other
   * reference is first checked with _is_a, which may contact the target. A mismatch raises
   * BAD_PARAM.
   */
  public static org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication)
      return (org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      // The new stub shares the delegate of the given reference, so both address the same target
      // object.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      org.csapi.fw.fw_access.trust_and_security._IpAPILevelAuthenticationStub stub = new org.csapi.fw.fw_access.trust_and_security._IpAPILevelAuthenticationStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

  /**
   * Same as narrow but without the _is_a check, so a reference of the wrong type is not detected
   * here. A reference that is not an ObjectImpl throws ClassCastException.
   */
  public static org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication unchecked_narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication)
      return (org.csapi.fw.fw_access.trust_and_security.IpAPILevelAuthentication)obj;
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      org.csapi.fw.fw_access.trust_and_security._IpAPILevelAuthenticationStub stub = new org.csapi.fw.fw_access.trust_and_security._IpAPILevelAuthenticationStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
