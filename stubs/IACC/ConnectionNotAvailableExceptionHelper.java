// Stand-in for the IACC CORBA interface (a third-party prepaid credit-control API whose IDL is not
// available): the types the IACC front end calls, in the usual IDL-to-Java form.
package IACC;

abstract public class ConnectionNotAvailableExceptionHelper
{
  private static String  _id = "IDL:IACC/ConnectionNotAvailableException:1.0";

  public static void insert (org.omg.CORBA.Any a, IACC.ConnectionNotAvailableException that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static IACC.ConnectionNotAvailableException extract (org.omg.CORBA.Any a)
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
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [0];
          __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (IACC.ConnectionNotAvailableExceptionHelper.id (), "ConnectionNotAvailableException", _members0);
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

  public static IACC.ConnectionNotAvailableException read (org.omg.CORBA.portable.InputStream istream)
  {
    istream.read_string ();
    IACC.ConnectionNotAvailableException value = new IACC.ConnectionNotAvailableException ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, IACC.ConnectionNotAvailableException value)
  {
    ostream.write_string (id ());
  }

}
