package org.csapi;

/**
 * Marshals TpAddressPlan as its integer value and caches the enum type code that holders and Any
 * insertion share.
 */
abstract public class TpAddressPlanHelper
{
  private static String  _id = "IDL:org/csapi/TpAddressPlan:1.0";

  public static void insert (org.omg.CORBA.Any a, org.csapi.TpAddressPlan that)
  {
    // The output stream is only scratch space: the type is set on the Any first, then read_value
    // copies the encoded int back into it.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.TpAddressPlan extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Built once and cached. __active is set while the type code is being built, so a re-entrant
   * call gets a recursive placeholder instead of looping.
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
          // Member names must stay in the same order as the TpAddressPlan integer values, because
          // the wire carries only the position.
          __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (org.csapi.TpAddressPlanHelper.id (), "TpAddressPlan", new String[] { "P_ADDRESS_PLAN_NOT_PRESENT", "P_ADDRESS_PLAN_UNDEFINED", "P_ADDRESS_PLAN_IP", "P_ADDRESS_PLAN_MULTICAST", "P_ADDRESS_PLAN_UNICAST", "P_ADDRESS_PLAN_E164", "P_ADDRESS_PLAN_AESA", "P_ADDRESS_PLAN_URL", "P_ADDRESS_PLAN_NSAP", "P_ADDRESS_PLAN_SMTP", "P_ADDRESS_PLAN_MSMAIL", "P_ADDRESS_PLAN_X400", "P_ADDRESS_PLAN_SIP", "P_ADDRESS_PLAN_ANY", "P_ADDRESS_PLAN_NATIONAL" } );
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

  public static org.csapi.TpAddressPlan read (org.omg.CORBA.portable.InputStream istream)
  {
    return org.csapi.TpAddressPlan.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.TpAddressPlan value)
  {
    ostream.write_long (value.value ());
  }

}
