package org.csapi.cs;

/**
 * Helper for the TpAppInformationSet alias, an unbounded sequence of TpAppInformation held as a
 * Java array.
 */
abstract public class TpAppInformationSetHelper
{
  private static String  _id = "IDL:org/csapi/cs/TpAppInformationSet:1.0";

  public static void insert (org.omg.CORBA.Any a, org.csapi.cs.TpAppInformation[] that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.cs.TpAppInformation[] extract (org.omg.CORBA.Any a)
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
          __typeCode = org.csapi.cs.TpAppInformationHelper.type();
          // Bound 0 makes the sequence unbounded. The alias then gives it its own repository id.
          __typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (0, __typeCode);
          __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (org.csapi.cs.TpAppInformationSetHelper.id (), "TpAppInformationSet", __typeCode);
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
   * The length prefix sizes the array; a prefix of 0 gives an empty array. Elements are read in
   * order.
   */
  public static org.csapi.cs.TpAppInformation[] read (org.omg.CORBA.portable.InputStream istream)
  {
    int _len = istream.read_long ();
    org.csapi.cs.TpAppInformation[] value = new org.csapi.cs.TpAppInformation[_len];
    for (int _o0 = 0; _o0 < value.length; ++_o0)
      value[_o0] = org.csapi.cs.TpAppInformationHelper.read(istream);
    return value;
  }

  /**
   * value must be non-null because its length is the prefix. Each element also needs a branch set.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.cs.TpAppInformation[] value)
  {
    ostream.write_long (value.length);
    for (int _i0 = 0; _i0 < value.length; ++_i0)
      org.csapi.cs.TpAppInformationHelper.write(ostream, value[_i0]);
  }

}
