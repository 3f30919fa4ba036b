package org.csapi.fw;

abstract public class TpDomainIDTypeHelper
{
  private static String  _id = "IDL:org/csapi/fw/TpDomainIDType:1.0";

  public static void insert (org.omg.CORBA.Any a, org.csapi.fw.TpDomainIDType that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.fw.TpDomainIDType extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Builds the enum TypeCode once and caches it. The labels must stay in the same order as the
   * integer constants, because a label's position is its wire value. For example, P_ENT_OP is
   * third and is sent as 2.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {
          // __active is true only while this method is building the TypeCode. A re-entrant call in
          // that window gets a recursive placeholder instead of recursing forever.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (org.csapi.fw.TpDomainIDTypeHelper.id (), "TpDomainIDType", new String[] { "P_FW", "P_CLIENT_APPLICATION", "P_ENT_OP", "P_SERVICE_INSTANCE", "P_SERVICE_SUPPLIER" } );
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

  public static org.csapi.fw.TpDomainIDType read (org.omg.CORBA.portable.InputStream istream)
  {
    // The enum travels as a 32-bit long. An out-of-range value makes from_int throw BAD_PARAM.
    return org.csapi.fw.TpDomainIDType.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.fw.TpDomainIDType value)
  {
    // A null value throws NullPointerException here.
    ostream.write_long (value.value ());
  }

}
