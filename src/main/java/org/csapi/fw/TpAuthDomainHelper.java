package org.csapi.fw;

abstract public class TpAuthDomainHelper
{
  private static String  _id = "IDL:org/csapi/fw/TpAuthDomain:1.0";

  public static void insert (org.omg.CORBA.Any a, org.csapi.fw.TpAuthDomain that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.fw.TpAuthDomain extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Builds the struct TypeCode on first use and caches it. If building re-enters for the same id
   * while __active is set, it returns a recursive placeholder.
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
          // Member order, DomainID then AuthInterface, must match the field order in read and
          // write.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          _members0[0] = new org.omg.CORBA.StructMember ("DomainID", org.csapi.fw.TpDomainIDHelper.type(), null);
          _members0[1] = new org.omg.CORBA.StructMember ("AuthInterface", org.csapi.IpInterfaceHelper.type(), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (org.csapi.fw.TpAuthDomainHelper.id (), "TpAuthDomain", _members0);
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
   * Unlike the exception helpers, no repository id precedes the fields. Decoding follows
   * declaration order only.
   */
  public static org.csapi.fw.TpAuthDomain read (org.omg.CORBA.portable.InputStream istream)
  {
    org.csapi.fw.TpAuthDomain value = new org.csapi.fw.TpAuthDomain ();
    value.DomainID = org.csapi.fw.TpDomainIDHelper.read(istream);
    value.AuthInterface = org.csapi.IpInterfaceHelper.read(istream);
    return value;
  }

  /**
   * Null fields are handed unchanged to the nested helpers. A null value throws
   * NullPointerException.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.fw.TpAuthDomain value)
  {
    org.csapi.fw.TpDomainIDHelper.write(ostream, value.DomainID);
    org.csapi.IpInterfaceHelper.write(ostream, value.AuthInterface);
  }

}
