// Stand-in for the IACC CORBA interface (a third-party prepaid credit-control API whose IDL is not
// available): the types the IACC front end calls, in the usual IDL-to-Java form.
package IACC;

abstract public class OneAttributeSeqHelper
{
  private static String  _id = "IDL:IACC/OneAttributeSeq:1.0";

  public static void insert (org.omg.CORBA.Any a, IACC.OneAttribute[] that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static IACC.OneAttribute[] extract (org.omg.CORBA.Any a)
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
          __typeCode = IACC.OneAttributeHelper.type();
          __typeCode = org.omg.CORBA.ORB.init ().create_sequence_tc (0, __typeCode);
          __typeCode = org.omg.CORBA.ORB.init ().create_alias_tc (IACC.OneAttributeSeqHelper.id (), "OneAttributeSeq", __typeCode);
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

  public static IACC.OneAttribute[] read (org.omg.CORBA.portable.InputStream istream)
  {
    int _len = istream.read_long ();
    IACC.OneAttribute[] value = new IACC.OneAttribute[_len];
    for (int _o0 = 0; _o0 < value.length; ++_o0)
      value[_o0] = IACC.OneAttributeHelper.read(istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, IACC.OneAttribute[] value)
  {
    ostream.write_long (value.length);
    for (int _i0 = 0; _i0 < value.length; ++_i0)
      IACC.OneAttributeHelper.write(ostream, value[_i0]);
  }

}
