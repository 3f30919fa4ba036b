package org.csapi;

/**
 * Encodes TpAddressScreening as its integer value on the wire and caches the enum type code.
 */
abstract public class TpAddressScreeningHelper
{
  private static String  _id = "IDL:org/csapi/TpAddressScreening:1.0";

  public static void insert (org.omg.CORBA.Any a, org.csapi.TpAddressScreening that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.TpAddressScreening extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Cached after the first build. __active marks construction in progress, so a nested call
   * returns a recursive type code instead of looping.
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
          // Names are listed in value order, 0 to 4. Reordering them would change the meaning of
          // every encoded value.
          __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (org.csapi.TpAddressScreeningHelper.id (), "TpAddressScreening", new String[] { "P_ADDRESS_SCREENING_UNDEFINED", "P_ADDRESS_SCREENING_USER_VERIFIED_PASSED", "P_ADDRESS_SCREENING_USER_NOT_VERIFIED", "P_ADDRESS_SCREENING_USER_VERIFIED_FAILED", "P_ADDRESS_SCREENING_NETWORK" } );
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

  public static org.csapi.TpAddressScreening read (org.omg.CORBA.portable.InputStream istream)
  {
    return org.csapi.TpAddressScreening.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.TpAddressScreening value)
  {
    // value must not be null, because value() is called on it.
    ostream.write_long (value.value ());
  }

}
