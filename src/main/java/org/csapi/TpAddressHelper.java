package org.csapi;

/**
 * Marshalling and type code for TpAddress. Unlike the exception helpers, the struct carries no
 * leading repository id on the wire.
 */
abstract public class TpAddressHelper
{
  private static String  _id = "IDL:org/csapi/TpAddress:1.0";

  /**
   * Encodes the struct into a stream, and the Any reads it back under TpAddress's type code.
   */
  public static void insert (org.omg.CORBA.Any a, org.csapi.TpAddress that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.TpAddress extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Struct type code with six members in wire order: Plan, AddrString, Name, Presentation,
   * Screening, SubAddressString. Building it calls the three enum helpers' type() first.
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [6];
          _members0[0] = new org.omg.CORBA.StructMember ("Plan", org.csapi.TpAddressPlanHelper.type(), null);
          _members0[1] = new org.omg.CORBA.StructMember ("AddrString", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          _members0[2] = new org.omg.CORBA.StructMember ("Name", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          _members0[3] = new org.omg.CORBA.StructMember ("Presentation", org.csapi.TpAddressPresentationHelper.type(), null);
          _members0[4] = new org.omg.CORBA.StructMember ("Screening", org.csapi.TpAddressScreeningHelper.type(), null);
          _members0[5] = new org.omg.CORBA.StructMember ("SubAddressString", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (org.csapi.TpAddressHelper.id (), "TpAddress", _members0);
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
   * Fields are read in the same order write emits them and the type code lists them; changing one
   * order without the others misreads every later field.
   */
  public static org.csapi.TpAddress read (org.omg.CORBA.portable.InputStream istream)
  {
    org.csapi.TpAddress value = new org.csapi.TpAddress ();
    value.Plan = org.csapi.TpAddressPlanHelper.read(istream);
    value.AddrString = istream.read_string();
    value.Name = istream.read_string();
    value.Presentation = org.csapi.TpAddressPresentationHelper.read(istream);
    value.Screening = org.csapi.TpAddressScreeningHelper.read(istream);
    value.SubAddressString = istream.read_string();
    return value;
  }

  /**
   * Writes each field in declaration order and checks none of them for null.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.TpAddress value)
  {
    org.csapi.TpAddressPlanHelper.write(ostream, value.Plan);
    ostream.write_string(value.AddrString);
    ostream.write_string(value.Name);
    org.csapi.TpAddressPresentationHelper.write(ostream, value.Presentation);
    org.csapi.TpAddressScreeningHelper.write(ostream, value.Screening);
    ostream.write_string(value.SubAddressString);
  }

}
