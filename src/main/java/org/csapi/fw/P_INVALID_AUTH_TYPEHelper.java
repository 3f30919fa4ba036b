package org.csapi.fw;

abstract public class P_INVALID_AUTH_TYPEHelper
{
  /**
   * Written before ExtraInformation by write and skipped unchecked by read.
   */
  private static String  _id = "IDL:org/csapi/fw/P_INVALID_AUTH_TYPE:1.0";

  public static void insert (org.omg.CORBA.Any a, org.csapi.fw.P_INVALID_AUTH_TYPE that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // Marshals into a scratch stream, then reads it back into the Any under this TypeCode.
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.fw.P_INVALID_AUTH_TYPE extract (org.omg.CORBA.Any a)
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
        // Double check under a lock common to all helpers so the TypeCode is built once.
        if (__typeCode == null)
        {
          // Set only during the build; a reentrant call gets a recursive TypeCode rather than
          // recursing.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
          _members0[0] = new org.omg.CORBA.StructMember ("ExtraInformation", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (org.csapi.fw.P_INVALID_AUTH_TYPEHelper.id (), "P_INVALID_AUTH_TYPE", _members0);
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

  public static org.csapi.fw.P_INVALID_AUTH_TYPE read (org.omg.CORBA.portable.InputStream istream)
  {
    // Drops the id; keep before the member read to match write.
    istream.read_string ();
    org.csapi.fw.P_INVALID_AUTH_TYPE value = new org.csapi.fw.P_INVALID_AUTH_TYPE ();
    value.ExtraInformation = istream.read_string();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.fw.P_INVALID_AUTH_TYPE value)
  {
    ostream.write_string (id ());
    ostream.write_string(value.ExtraInformation);
  }

}
