package org.csapi;

/**
 * Marshals a String array as an unbounded sequence of strings, aliased under its own repository
 * id.
 */
abstract public class TpStringListHelper
{
  private static String  _id = "IDL:org/csapi/TpStringList:1.0";

  public static void insert (org.omg.CORBA.Any a, String[] that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static String[] extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Built once and cached. __active turns a nested call during construction into a recursive type
   * code.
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
          __typeCode = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
          // Bound 0 makes the sequence unbounded. The alias carries the TpStringList repository
          // id.
          __typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (0, __typeCode);
          __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (org.csapi.TpStringListHelper.id (), "TpStringList", __typeCode);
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

  public static String[] read (org.omg.CORBA.portable.InputStream istream)
  {
    // Zero gives an empty array. A negative length throws NegativeArraySizeException when the
    // array is created.
    int _len = istream.read_long ();
    String[] value = new String[_len];
    for (int _o0 = 0; _o0 < value.length; ++_o0)
      value[_o0] = istream.read_string();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, String[] value)
  {
    // Writes the count, then each string in order, matching read. A null array fails on
    // value.length.
    ostream.write_long (value.length);
    for (int _i0 = 0; _i0 < value.length; ++_i0)
      ostream.write_string(value[_i0]);
  }

}
