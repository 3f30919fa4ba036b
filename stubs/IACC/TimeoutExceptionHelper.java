// Stand-in for the IACC CORBA interface (a third-party prepaid credit-control API whose IDL is not
// available): the types the IACC front end calls, in the usual IDL-to-Java form.
package IACC;

abstract public class TimeoutExceptionHelper
{
  private static String  _id = "IDL:IACC/TimeoutException:1.0";

  public static void insert (org.omg.CORBA.Any a, IACC.TimeoutException that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static IACC.TimeoutException extract (org.omg.CORBA.Any a)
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [1];
          _members0[0] = new org.omg.CORBA.StructMember ("reason", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
          __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (IACC.TimeoutExceptionHelper.id (), "TimeoutException", _members0);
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

  public static IACC.TimeoutException read (org.omg.CORBA.portable.InputStream istream)
  {
    istream.read_string ();
    IACC.TimeoutException value = new IACC.TimeoutException ();
    value.reason = istream.read_string();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, IACC.TimeoutException value)
  {
    ostream.write_string (id ());
    ostream.write_string(value.reason);
  }

}
