package org.csapi.cs;

/**
 * Marshals TpChargingPrice as Currency followed by Amount, with no tag or length in front.
 */
abstract public class TpChargingPriceHelper
{
  private static String  _id = "IDL:org/csapi/cs/TpChargingPrice:1.0";

  public static void insert (org.omg.CORBA.Any a, org.csapi.cs.TpChargingPrice that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.cs.TpChargingPrice extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Built once and cached. A nested call during the build gets a recursive type code for this id.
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
          // The member order here must match the field order used by read and write.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [2];
          _members0[0] = new org.omg.CORBA.StructMember ("Currency", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          _members0[1] = new org.omg.CORBA.StructMember ("Amount", org.csapi.cs.TpAmountHelper.type(), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (org.csapi.cs.TpChargingPriceHelper.id (), "TpChargingPrice", _members0);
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
   * Fields are read in the same order write emits them. Swapping the two lines would misparse
   * every price.
   */
  public static org.csapi.cs.TpChargingPrice read (org.omg.CORBA.portable.InputStream istream)
  {
    org.csapi.cs.TpChargingPrice value = new org.csapi.cs.TpChargingPrice ();
    value.Currency = istream.read_string();
    value.Amount = org.csapi.cs.TpAmountHelper.read(istream);
    return value;
  }

  /**
   * Writes Currency and then Amount. A null value throws NullPointerException.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.cs.TpChargingPrice value)
  {
    ostream.write_string(value.Currency);
    org.csapi.cs.TpAmountHelper.write(ostream, value.Amount);
  }

}
