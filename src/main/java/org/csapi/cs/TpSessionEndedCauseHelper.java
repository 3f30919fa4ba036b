package org.csapi.cs;

abstract public class TpSessionEndedCauseHelper
{
  private static String  _id = "IDL:org/csapi/cs/TpSessionEndedCause:1.0";

  /**
   * The value is marshalled to a scratch stream and read back, so the Any holds an encoded copy
   * tagged with the enum type code.
   */
  public static void insert (org.omg.CORBA.Any a, org.csapi.cs.TpSessionEndedCause that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.csapi.cs.TpSessionEndedCause extract (org.omg.CORBA.Any a)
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
          // Set only while the type code is being built; a re-entrant call gets a recursive
          // placeholder instead of looping.
          if (__active)
          {
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          __typeCode = org.omg.CORBA.ORB.init ().create_enum_tc (org.csapi.cs.TpSessionEndedCauseHelper.id (), "TpSessionEndedCause", new String[] { "P_CHS_CAUSE_UNDEFINED", "P_CHS_CAUSE_TIMER_EXPIRED" } );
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
   * Reads a 32-bit long; a number with no matching constant throws BAD_PARAM.
   */
  public static org.csapi.cs.TpSessionEndedCause read (org.omg.CORBA.portable.InputStream istream)
  {
    return org.csapi.cs.TpSessionEndedCause.from_int (istream.read_long ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.csapi.cs.TpSessionEndedCause value)
  {
    ostream.write_long (value.value ());
  }

}
