package org.csapi.cs;

/**
 * Marshals TpPriceVolume as the full Price struct followed by the full Volume struct.
 */
abstract public class TpPriceVolumeHelper
{
  private static String  _id = "IDL:org/csapi/cs/TpPriceVolume:1.0";

  public static void insert (org.omg.CORBA.Any a, org.csapi.cs.TpPriceVolume that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.cs.TpPriceVolume extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Built once and cached. Building it also builds the nested TpChargingPrice and TpVolume type
   * codes.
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
          _members0[0] = new org.omg.CORBA.StructMember ("Price", org.csapi.cs.TpChargingPriceHelper.type(), null);
          _members0[1] = new org.omg.CORBA.StructMember ("Volume", org.csapi.cs.TpVolumeHelper.type(), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (org.csapi.cs.TpPriceVolumeHelper.id (), "TpPriceVolume", _members0);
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
   * Price is read before Volume, matching write.
   */
  public static org.csapi.cs.TpPriceVolume read (org.omg.CORBA.portable.InputStream istream)
  {
    org.csapi.cs.TpPriceVolume value = new org.csapi.cs.TpPriceVolume ();
    value.Price = org.csapi.cs.TpChargingPriceHelper.read(istream);
    value.Volume = org.csapi.cs.TpVolumeHelper.read(istream);
    return value;
  }

  /**
   * A null value throws NullPointerException. The order must stay Price, then Volume.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.cs.TpPriceVolume value)
  {
    org.csapi.cs.TpChargingPriceHelper.write(ostream, value.Price);
    org.csapi.cs.TpVolumeHelper.write(ostream, value.Volume);
  }

}
