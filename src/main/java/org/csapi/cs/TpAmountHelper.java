package org.csapi.cs;

abstract public class TpAmountHelper
{
  private static String  _id = "IDL:org/csapi/cs/TpAmount:1.0";

  /**
   * Marshals the value into a scratch stream and loads it back, so the Any holds its own encoded
   * copy under this type code.
   */
  public static void insert (org.omg.CORBA.Any a, org.csapi.cs.TpAmount that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.cs.TpAmount extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Builds the struct type code once and caches it. If building re-enters this method, __active
   * makes it return a recursive reference instead of recursing forever.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          _members0[0] = new org.omg.CORBA.StructMember ("Number", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long), null);
          _members0[1] = new org.omg.CORBA.StructMember ("Exponent", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (org.csapi.cs.TpAmountHelper.id (), "TpAmount", _members0);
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
   * Field order must match write and the type code members: Number first, then Exponent.
   */
  public static org.csapi.cs.TpAmount read (org.omg.CORBA.portable.InputStream istream)
  {
    org.csapi.cs.TpAmount value = new org.csapi.cs.TpAmount ();
    value.Number = istream.read_long();
    value.Exponent = istream.read_long();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.cs.TpAmount value)
  {
    ostream.write_long(value.Number);
    ostream.write_long(value.Exponent);
  }

}
